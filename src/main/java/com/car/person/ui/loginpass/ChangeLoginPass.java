/*
 * Changes the login password after a verification code check. The verified phone arrives as the
 * "phone" extra, and setOthers masks it for display. Tapping getcode asks the server to text a
 * code (request id 1); its reply is shown and starts a 60-second countdown that locks the button,
 * driven by a background thread posting ticks to handler. Tapping next validates the code, the old
 * password and the new password entered twice, then posts them as request id 2; on success a
 * dialog tells the user to sign in again, and its callback, onSetting, clears the session and
 * closes the account screens registered with AppManager.
 */
package com.car.person.ui.loginpass;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.car.person.PersonMain;
import com.car.person.ui.AccountSecurity;
import com.car.person.ui.UserInfo;
import com.lidroid.xutils.http.RequestParams;

public class ChangeLoginPass extends BaseActivity implements
		InternetCallBack, DialogCallBack {
	private RelativeLayout back, cancel;
	private EditText phone, code, newpass1, newpass2, pass;
	private Button getcode, next;
	/**
	 * Verified phone taken from the intent; sent with both requests.
	 */
	private String number;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_login_pass);
		back = (RelativeLayout) findView(R.id.back);
		cancel = (RelativeLayout) findView(R.id.cancel);
		phone = (EditText) findView(R.id.phone);
		code = (EditText) findView(R.id.code);
		newpass1 = (EditText) findView(R.id.newpass1);
		newpass2 = (EditText) findView(R.id.newpass2);
		getcode = (Button) findView(R.id.getcode);
		pass=(EditText)findView(R.id.pass);
		next = (Button) findView(R.id.next);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
		getcode.setOnClickListener(clickListener);
		next.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		number = getIntent().getStringExtra("phone");
		// Masking keeps the first three characters and everything from index 7: "13800001234"
		// becomes "138****1234". The extra must be present and at least 7 characters long.
		String ss = "已验证手机" + number.substring(0, 3) + "****"
				+ number.substring(7, number.length());
		phone.setText(ss);
	}

	@Override
	public void addActivity() {
		// Registering here lets onSetting and other screens close this one through
		// AppManager.finishActivity.
		AppManager.getAppManager().addActivity(this);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.cancel:
				finish();
				break;
			case R.id.getcode:
				RequestParams params = new RequestParams();
				params.addBodyParameter("phone", number);
				// type "2" is the same value ChangePhone sends to this endpoint.
				params.addBodyParameter("type", "2");
				InternetInterface.request("https://www.carservice.example/Tourist/send_mobile_code",
						params, 1,
						ChangeLoginPass.this);
				break;
			case R.id.next:
				changepass();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Checks run in order and stop at the first failure with a toast; the two new-password fields
	 * must match exactly before anything is sent.
	 */
	private void changepass() {
		if (TextUtils.isEmpty(Utils.getText(code))) {
			toastMsg("请输入验证码");
			return;
		}
		if (TextUtils.isEmpty(Utils.getText(pass))) {
			toastMsg("请输入原密码");
			return;
		}
		if (TextUtils.isEmpty(Utils.getText(newpass1))) {
			toastMsg("请输入新密码");
			return;
		}
		if (TextUtils.isEmpty(Utils.getText(newpass2))) {
			toastMsg("请再次输入新密码");
			return;
		}
		if (!Utils.getText(newpass2).equals(Utils.getText(newpass1))) {
			toastMsg("两次输入密码不一致");
			return;
		}
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", number);
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("code", Utils.getText(code));
		params.addBodyParameter("password", Utils.getText(pass));
		// Only newpass1 is sent; newpass2 serves only for the match check.
		params.addBodyParameter("npassword", Utils.getText(newpass1));
		InternetInterface.request("https://www.carservice.example/Person/edit_password",
				params, 2, ChangeLoginPass.this);
	}

	@Override
	public void onGetting(String result, int requestId) {
		// Logs every raw reply before dispatching by request id.
		Log.e("debug", result);
		switch (requestId) {
		case 1:
			JsonGetCode(result);
			break;
		case 2:
			Jsonchangepass(result);
			break;
		default:
			break;
		}
	}

	/**
	 * Both outcomes show the server's msg; the countdown starts whatever the result, including
	 * when parsing throws.
	 */
	private void JsonGetCode(String result) {
		try {
			String sta = JsonParse.optCode(result, "sta");
			String msg = JsonParse.optCode(result, "msg");
			if (sta.equals("1")) {
				toastMsg(msg);
			} else {
				toastMsg(msg);
			}
		} catch (Exception e) {

		}
		dismissLoading();
		daojishi();
	}

	private void Jsonchangepass(String result) {
		try {
			// This endpoint reports with "status" and "info", unlike the code endpoint's "sta" and
			// "msg".
			String sta = JsonParse.optCode(result, "status");
			String msg = JsonParse.optCode(result, "info");
			if (sta.equals("1")) {
				// Action 1 from this dialog arrives at onSetting, which ends the session.
				ShowDialog.showModifySuccess(this, 1, "密码修改成功，请重新登录",
						ChangeLoginPass.this);
			} else {
				toastMsg(msg);
			}
		} catch (Exception e) {

		}
		dismissLoading();
	}

	/**
	 * A plain thread sleeps 1 s per step for i = 0..60 and posts i to handler, so the UI changes
	 * happen on the main thread; the first tick arrives after 1 s showing 60, and the last (i =
	 * 60) arrives after 61 s and re-enables the button.
	 */
	private void daojishi() {
		getcode.setClickable(false);
		getcode.setBackgroundColor(Color.parseColor("#eb3412"));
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
						// An interrupt ends the countdown early, and the button stays locked.
						break;
					}
				}
			}
		}.start();
	}

	@Override
	public void onSetting(String name, int action) {
		// Only the token and the login flag are cleared here; the uid is kept. Closing PersonMain
		// as well takes the user out of the person area.
		if (action == 1) {
			CarApplication.getInstance().setAccessToken(null);
			CarApplication.getInstance().setPersonLogin(false);
			AppManager.getAppManager().finishActivity(ChangeLoginPass.class);
			AppManager.getAppManager().finishActivity(AccountSecurity.class);
			AppManager.getAppManager().finishActivity(UserInfo.class);
			AppManager.getAppManager().finishActivity(PersonMain.class);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The label counts down as 60 - i; for example i = 15 shows 倒计时45.
			getcode.setText("倒计时" + (60 - msg.what));
			if (msg.what == 60) {
				getcode.setText("重新获取");
				getcode.setClickable(true);
				getcode.setBackgroundColor(Color.parseColor("#eb3412"));
			}
		}
	};
}
