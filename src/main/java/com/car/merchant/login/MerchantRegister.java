/*
 * Runs the merchant sign-up screen. It loads a picture captcha tied to a random token, then sends
 * that captcha with the phone number to request an SMS code, and finally validates the whole form
 * and posts the registration. The token held in random is shared between getPicCode and
 * obtainAuthCode, so a picture must be loaded before a code is requested; setOthers does this at
 * start. Both network replies go through doSuccess, whose flag picks the branch. A sent code
 * starts a button countdown driven by a background thread and a handler, and a successful
 * registration closes the screen.
 */
package com.car.merchant.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.ChangeCharset;
import com.car.carexcellent.util.Utils;
import com.car.person.ui.CityChoose;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantRegister extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request codes that let onActivityResult tell which picker screen returned a result.
	 */
	private static final int REQ_CODE_AREA = 0x111;
	private static final int REQ_CODE_SRC = 0x112;

	private EditText et_reg_phone;
	private EditText et_reg_pic_code;
	private ImageView iv_reg_pic_code;
	private Button btn_reg_obtain;
	private EditText et_reg_pwd;
	private EditText again_pwd;
	private EditText et_reg_code;

	private TextView tv_reg_area;
	private TextView tv_reg_src;
	private EditText et_reg_enterprise;
	private EditText et_reg_username;
	private EditText et_reg_contact;

	// 是否同意版权说明及隐私条款协议
	private CheckBox cb_auto_sign_in;

	/**
	 * Captcha token set by getPicCode and sent as pic_token in obtainAuthCode, so the server can
	 * pair the typed picture code with the image it served; it is replaced on every image refresh.
	 */
	private String random;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.car.carexcellent.basic.BaseActivity#initView()
	 */
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.merchant_register);

		tv_reg_area = findView(R.id.tv_reg_area);
		tv_reg_src = findView(R.id.tv_reg_src);
		et_reg_enterprise = findView(R.id.et_reg_enterprise);
		et_reg_username = findView(R.id.et_reg_username);
		et_reg_contact = findView(R.id.et_reg_contact);
		et_reg_phone = findView(R.id.et_reg_phone);
		et_reg_code = findView(R.id.et_reg_code);
		et_reg_pic_code = findView(R.id.et_reg_pic_code);
		iv_reg_pic_code = findView(R.id.iv_reg_pic_code);
		btn_reg_obtain = findView(R.id.btn_reg_obtain);
		et_reg_pwd = findView(R.id.et_reg_pwd);
		again_pwd = findView(R.id.again_pwd);

		cb_auto_sign_in = findView(R.id.cb_auto_sign_in);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.car.carexcellent.basic.BaseActivity#setListener()
	 */
	@Override
	public void setListener() {
		findView(R.id.btn_reg_back).setOnClickListener(this);
		findView(R.id.btn_reg_exit).setOnClickListener(this);
		findView(R.id.btn_reg_submit).setOnClickListener(this);
		btn_reg_obtain.setOnClickListener(this);
		tv_reg_area.setOnClickListener(this);
		tv_reg_src.setOnClickListener(this);
		iv_reg_pic_code.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.car.carexcellent.basic.BaseActivity#setOthers()
	 */
	@Override
	public void setOthers() {
		// Caps the phone field at 11 characters; the format is still checked with Utils.isMobileNO
		// before each request.
		et_reg_phone.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(11), });
		// Loads the first captcha so random is set before the user can ask for an SMS code.
		getPicCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.car.carexcellent.basic.BaseActivity#addActivity()
	 */
	@Override
	public void addActivity() {
		// 加入Activity
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no child view consumed, so a press on empty
		// space hides the keyboard; the event is still passed on to the superclass.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 点击空白处，隐藏键盘
			hideKeyboard();
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result gives null data, so the field keeps its old text.
		if (null != data) {
			switch (requestCode) {
			case REQ_CODE_AREA:
				// The city picker returns its choice in the city extra; submit later requires this
				// text to be non-empty.
				tv_reg_area.setText(data.getStringExtra("city"));
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_reg_back:
		case R.id.btn_reg_exit:
			finish();
			break;

		case R.id.tv_reg_area:

			// 跳转至城市选择
			intent.setClass(this, CityChoose.class);
			intent.putExtra("identityinfo", "商户");
			startActivityForResult(intent, REQ_CODE_AREA);

			break;

		case R.id.iv_reg_pic_code:
			// Tapping the image fetches a new captcha under a fresh token, so a code already typed
			// for the old image no longer matches the token that will be sent.
			getPicCode();
			break;

		case R.id.btn_reg_obtain:

			obtainAuthCode();

			break;

		case R.id.btn_reg_submit:

			submit();

			break;
		}

	}

	/**
	 * 获取图片验证码
	 */
	private void getPicCode() {
		// The token is the current milliseconds followed by a random int from 0 to 9999999; for
		// example, 1234 and 56 would give 123456.
		random = String.valueOf(System.currentTimeMillis())
				+ String.valueOf((int) (Math.random() * 10000000));
		// Putting the token in the URL makes each refresh a distinct image request.
		CarApplication.setImageWithoutMemory(
				"http://www.autotrade.example/tourist/get_code?pic_token=" + random,
				iv_reg_pic_code);
	}

	/**
	 * 获取验证码
	 */

	private void obtainAuthCode() {

		// The checks stop at the first failure with a toast, so no request is sent until both the
		// phone and the captcha are filled.
		if (TextUtils.isEmpty(Utils.getText(et_reg_phone))
				|| !Utils.isMobileNO(Utils.getText(et_reg_phone))) {
			toastMsg("请输入正确的手机号");
			return;
		}

		if (TextUtils.isEmpty(Utils.getText(et_reg_pic_code))) {
			toastMsg("请输入图片验证码");
			return;
		}

		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", Utils.getText(et_reg_phone));
		params.addBodyParameter("code", Utils.getText(et_reg_pic_code));
		params.addBodyParameter("type", "1");
		// Must be the same token that was used to load the image on screen.
		params.addBodyParameter("pic_token", random);
		HttpUtils obtainAuthCode = new HttpUtils();
		obtainAuthCode
				.send(HttpRequest.HttpMethod.POST,
						"https://www.autotrade.example/Tourist/send_mobile_code",
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								dismissLoading();
							}

							@Override
							public void onSuccess(ResponseInfo<String> result) {
								try {
									dismissLoading();
									// Flag 1 routes the reply to the SMS-code branch of doSuccess;
									// a body that is not JSON is only logged.
									doSuccess(new JSONObject(result.result), 1);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	private void submit() {

		// Each check toasts and returns on the first failure, so the user sees one problem at a
		// time, and the agreement checkbox is checked last.
		if (TextUtils.isEmpty(Utils.getText(et_reg_phone))
				|| !Utils.isMobileNO(Utils.getText(et_reg_phone))) {
			toastMsg("请输入正确的手机号");
			return;
		}

		if (TextUtils.isEmpty(Utils.getText(et_reg_code))) {
			toastMsg("请填写验证码");
			return;
		}

		if (TextUtils.isEmpty(Utils.getText(et_reg_pwd))) {
			toastMsg("请填写密码");
			return;
		}

		// Compares the two fields exactly; both cannot be empty here because the password was
		// already required above.
		if (!Utils.getText(again_pwd).equals(Utils.getText(et_reg_pwd))) {
			toastMsg("两次密码输入不一致");
			return;
		}

		if (TextUtils.isEmpty(Utils.getText(tv_reg_area))) {
			toastMsg("请选择地址");
			return;
		}

		if (TextUtils.isEmpty(Utils.getText(et_reg_enterprise))) {
			toastMsg("请填写企业名称");
			return;
		}

		if (TextUtils.isEmpty(Utils.getText(et_reg_username))) {
			toastMsg("请填写管理员用户名");
			return;
		}

		if (TextUtils.isEmpty(Utils.getText(et_reg_contact))) {
			toastMsg("请填写联系人");
			return;
		}

		if (!cb_auto_sign_in.isChecked()) {
			toastMsg("请仔细阅读相关版权说明及隐私条款协议");
			return;
		}

		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", Utils.getText(et_reg_phone));
		params.addBodyParameter("checkcode", Utils.getText(et_reg_code));
		params.addBodyParameter("password", Utils.getText(et_reg_pwd));
		params.addBodyParameter("area", Utils.getText(tv_reg_area));
		// The source field is sent without validation, so it may be empty.
		params.addBodyParameter("chelianglaiyuan", Utils.getText(tv_reg_src));
		params.addBodyParameter("qiyemingcheng",
				Utils.getText(et_reg_enterprise));
		params.addBodyParameter("guanliyuan", Utils.getText(et_reg_username));
		params.addBodyParameter("lianxiren", Utils.getText(et_reg_contact));
		params.addBodyParameter("juese", "2");
		HttpUtils register = new HttpUtils();
		register.send(HttpRequest.HttpMethod.POST,
				"https://www.autotrade.example/Tourist/zhuce", params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				dismissLoading();
				try {
					// Flag 2 routes the reply to the registration branch of doSuccess.
					doSuccess(new JSONObject(result.result), 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Handles both server replies; a reply without sta reads as 0 and counts as failure. With flag
	 * 1, the message is passed through ChangeCharset.toUTF_8 and shown, and the countdown starts
	 * only when sta is 1. With flag 2, sta 1 closes the screen; otherwise the raw message is
	 * shown.
	 */
	private void doSuccess(JSONObject result, int flag) {
		if (result == null) {
			return;
		}
		try {
			int sta = result.optInt("sta");
			String msg = result.optString("msg");
			if (flag == 1) {
				try {
					toastMsg(ChangeCharset.toUTF_8(msg));
					if (sta == 1) {
						daojishi();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (flag == 2) {
				if (sta == 1) {
					finish();
				} else {
					toastMsg(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread, so it may change the button; msg.what is the number of seconds
	 * elapsed. With what 0 the label shows 60, and with 59 it shows 1. At 60 the label is replaced
	 * by the retry text and the button is enabled again.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			btn_reg_obtain.setText("倒计时" + (60 - msg.what));
			if (msg.what == 60) {
				btn_reg_obtain.setText("重新获取");
				btn_reg_obtain.setClickable(true);
				btn_reg_obtain.setBackgroundColor(Color.parseColor("#0077c9"));
			}
		};
	};

	/**
	 * Disables the button and starts a background thread that posts one message per second for i
	 * from 0 to 60, 61 messages in all, so the countdown lasts about 61 seconds; an interrupt ends
	 * the loop early.
	 */
	private void daojishi() {
		btn_reg_obtain.setClickable(false);
		btn_reg_obtain.setBackgroundColor(Color.parseColor("#dadada"));

		new Thread() {

			public void run() {
				for (int i = 0; i <= 60; i++) {
					try {
						Thread.sleep(1000);
						Message msg = new Message();
						msg.what = i;
						handler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}.start();
	}

}
