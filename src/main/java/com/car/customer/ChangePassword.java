/*
 * Lets a logged-in user change their password, confirmed by an SMS code that is itself unlocked by
 * an image captcha. The random token made in getPicCode ties the captcha image to the pic_token
 * sent with the SMS request, so refreshing the image replaces the token the next request uses.
 * obtainAuthCode and save both post and pass the JSON reply to doSuccess, which tells them apart
 * by flag. Success on the SMS path starts a 60-second countdown, and success on the save path
 * clears the stored login and finishes with result 667.
 */
package com.car.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.Unit.SharePreference;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.LoginInfo;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePassword extends BaseActivity implements View.OnClickListener {
	/**
	 * Confirmation field for the new password; save compares it with et_set_npwd.
	 */
	private EditText apwd;
	private TextView tv_title, et_set_num;
	private EditText et_set_auth, et_set_opwd, et_set_npwd, et_set_pic_code;
	private ImageView iv_set_pic_code;
	private Button btn_set_save, btn_set_obtain;
	/**
	 * phone comes from the stored login in setOthers; random is the current captcha token.
	 */
	private String phone, random;

	@Override
	public void initView() {
		setContentView(R.layout.activity_change_password);
		tv_title = (TextView) findView(R.id.tv_title);
		et_set_num = (TextView) findView(R.id.et_set_num);
		et_set_auth = (EditText) findView(R.id.et_set_auth);
		et_set_opwd = (EditText) findView(R.id.et_set_opwd);
		et_set_npwd = (EditText) findView(R.id.et_set_npwd);
		et_set_pic_code = (EditText) findView(R.id.et_set_pic_code);
		iv_set_pic_code = (ImageView) findView(R.id.iv_set_pic_code);
		apwd = (EditText) findView(R.id.apwd);
		btn_set_save = (Button) findView(R.id.btn_set_save);
		btn_set_obtain = (Button) findView(R.id.btn_set_obtain);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		btn_set_save.setOnClickListener(this);
		btn_set_obtain.setOnClickListener(this);
		iv_set_pic_code.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		tv_title.setText(getResources().getString(R.string.change_password));
		LoginInfo info = Utils.getUserLogin(this);
		phone = info.getPhone();
		et_set_num.setText(getResources().getString(R.string.have_verified_phone,
				phone));
		getPicCode();
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_set_pic_code:
			getPicCode();
			break;
		case R.id.btn_set_obtain:
			if (TextUtils.isEmpty(Utils.getText(et_set_pic_code))) {
				toastMsg("请输入图片验证码");
				return;
			}
			obtainAuthCode();
			break;
		case R.id.btn_set_save:
			save();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * The token is the current millis followed by a random int from 0 to 9,999,999, joined with no
	 * separator. For example, 1234567890123 and 4821 give "12345678901234821".
	 */
	private void getPicCode() {
		random = String.valueOf(System.currentTimeMillis())
				+ String.valueOf((int) (Math.random() * 10000000));
		CarApplication.setImageWithoutMemory(
				"http://www.carapp.example/tourist/get_code?pic_token=" + random,
				iv_set_pic_code);
	}

	/**
	 * Posts the phone, type "2", the typed captcha and the token that fetched the shown image.
	 */
	private void obtainAuthCode() {
		showLoading();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("phone", phone);
		requestParams.addBodyParameter("type", "2");
		requestParams.addBodyParameter("code", Utils.getText(et_set_pic_code));
		requestParams.addBodyParameter("pic_token", random);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.carapp.example/Tourist/send_mobile_code", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// dismissLoading runs before parsing, so the spinner closes even if
							// the reply is not valid JSON.
							dismissLoading();
							JSONObject result = new JSONObject(
									responseInfo.result);
							doSuccess(result, -2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}
				});
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: SMS code, old password, new
	 * password, then the confirmation match. An empty confirmation against a filled new password
	 * counts as a mismatch.
	 */
	private void save() {
		if (TextUtils.isEmpty(Utils.getText(et_set_auth))) {
			toastMsg("请填写验证码");
		} else if (TextUtils.isEmpty(Utils.getText(et_set_opwd))) {
			toastMsg("请填写旧密码");
		} else if (TextUtils.isEmpty(Utils.getText(et_set_npwd))) {
			toastMsg("请填写新密码");
		} else if (!Utils.getText(apwd).equals(Utils.getText(et_set_npwd))) {
			toastMsg("两次密码输入不一致");
		} else {
			showLoading();
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("access_token", CarApplication
					.getInstance().getAccessToken());
			requestParams.addBodyParameter("phone", phone);
			requestParams.addBodyParameter("code",
					Utils.getText(et_set_auth));
			requestParams.addBodyParameter("password",
					Utils.getText(et_set_opwd));
			requestParams.addBodyParameter("npassword",
					Utils.getText(et_set_npwd));
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"https://www.carapp.example/Person/edit_password", requestParams,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								dismissLoading();
								JSONObject result = new JSONObject(
										responseInfo.result);
								doSuccess(result, -1);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							dismissLoading();
						}
					});
		}
	}

	/**
	 * flag -2 marks the SMS request and -1 the password change. A missing "sta" reads as 0, so it
	 * takes the error branch and shows "msg", which may be empty.
	 */
	private void doSuccess(JSONObject result, int flag) {
		Log.e("BaseActivity", "http-->" + result.toString());
		int sta = result.optInt("sta");
		String msg = result.optString("msg");
		if (sta == 1) {
			switch (flag) {
			case -2:
				toastMsg(msg);
				daojishi();
				break;
			case -1:
				toastMsg("密码修改成功，请重新登录");
				// Blanks the saved login and clears the merchant-login flag, so the user must sign
				// in again.
				SharePreference.writeLogin(this, "", "");
				CarApplication.getInstance().setMerchantLogin(false);
				Intent intent = new Intent();
				setResult(667, intent);
				finish();
				break;
			}
		} else {
			toastMsg(msg);
		}
	}

	/**
	 * Disables and greys the button, then a background thread sends 61 messages, i = 0 to 60, one
	 * second apart. An interrupt ends the loop early.
	 */
	private void daojishi() {
		btn_set_obtain.setClickable(false);
		btn_set_obtain.setBackgroundColor(Color.parseColor("#dadada"));
		new Thread() {
			public void run() {
				int time = 60;
				for (int i = 0; i <= time; i++) {
					try {
						Thread.sleep(1000);
						Message m = new Message();
						m.what = i;
						handler.sendMessage(m);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			};
		}.start();
	}

	/**
	 * Created on the main thread by the field initializer, so handleMessage runs on the UI thread
	 * and may touch the button. Message i shows 60 - i, so after 1 second the label reads 倒计时60.
	 * At i = 60 it shows 重新获取 and restores clickability and the red background.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message m) {
			btn_set_obtain.setText("倒计时" + (60 - m.what));
			if (m.what == 60) {
				btn_set_obtain.setText("重新获取");
				btn_set_obtain.setClickable(true);
				btn_set_obtain.setBackgroundColor(Color.parseColor("#eb3412"));
			}
		};
	};
}
