/*
 * Binds a new phone number to the account. The user types a number and taps getcode to have a code
 * texted (request id 1); the reply is toasted and a 60-second countdown locks the button. Tapping
 * next sends the token, number and code as request id 2; on success a dialog appears whose action
 * 1 arrives at onSetting, which opens NewBindPass with the same number so a new password can be
 * set.
 */
package com.car.person.ui.loginpass;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.lidroid.xutils.http.RequestParams;

public class ChangePhone extends BaseActivity implements InternetCallBack,
		DialogCallBack {
	private RelativeLayout back;
	private EditText phone, code;
	private Button next, getcode;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.verification_phone);
		next = (Button) findViewById(R.id.next);
		back = (RelativeLayout) findViewById(R.id.back);
		getcode = (Button) findView(R.id.getcode);
		phone = (EditText) findView(R.id.phone);
		code = (EditText) findView(R.id.code);
	}

	@Override
	public void setListener() {
		next.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		getcode.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {
		AppManager.getAppManager().addActivity(this);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.getcode:
				// No request is made for an empty number, and no message is shown.
				if (!TextUtils.isEmpty(Utils.getText(phone))) {
					showLoading();
					RequestParams params1 = new RequestParams();
					params1.addBodyParameter("type", "2");
					// The raw field text is sent here, while the emptiness check used
					// Utils.getText.
					params1.addBodyParameter("phone", phone.getText()
							.toString());
					InternetInterface.request("https://www.carservice.example/Tourist/send_mobile_code",
							params1, 1,
							ChangePhone.this);
				}
				break;
			case R.id.next:// 绑定手机
				// A missing number or code makes the tap do nothing.
				if (TextUtils.isEmpty(Utils.getText(phone))
						|| TextUtils.isEmpty(Utils.getText(code))) {
					return;
				}
				showLoading();
				RequestParams params = new RequestParams();
				params.addBodyParameter("access_token", CarApplication
						.getInstance().getAccessToken());
				params.addBodyParameter("phone", phone.getText().toString());
				params.addBodyParameter("code", code.getText().toString());
				InternetInterface.request("https://www.carservice.example/Person/bangding",
						params, 2, ChangePhone.this);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onGetting(String result, int requestId) {
		switch (requestId) {
		case 1:
			JsonGetCode(result);
			break;
		case 2:
			jsonchange(result);
			break;
		default:
			break;
		}
	}

	/**
	 * Replies use "sta" and "msg"; the server's msg is toasted either way, and on success the
	 * dialog follows. Loading is dismissed inside each branch rather than after the try.
	 */
	private void jsonchange(String result) {
		try {
			String sta = JsonParse.optCode(result, "sta");
			String msg = JsonParse.optCode(result, "msg");
			if (sta.equals("1")) {
				dismissLoading();
				toastMsg(msg);
				ShowDialog.showModifySuccess(this, 1,
						"绑定成功，请为你的账号设置新的登录密码", ChangePhone.this);
			} else {
				dismissLoading();
				toastMsg(msg);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * While counting, the button is grey (#dadada); the handler restores red (#eb3412) when i
	 * reaches 60. Ticks come 1 s apart for i = 0..60.
	 */
	private void daojishi() {
		getcode.setClickable(false);
		getcode.setBackgroundColor(Color.parseColor("#dadada"));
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

	/**
	 * The countdown starts after any reply, success or not, so the button locks even when sending
	 * the code did not succeed.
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Shows 60 - i, so the label runs from 60 down to 0 before switching to 重新获取.
			getcode.setText("倒计时" + (60 - msg.what));
			if (msg.what == 60) {
				getcode.setText("重新获取");
				getcode.setClickable(true);
				getcode.setBackgroundColor(Color.parseColor("#eb3412"));
			}
		}
	};

	@Override
	public void onSetting(String name, int action) {
		// The number is read again from the field at this point, so any edit made after binding is
		// what gets passed on.
		if (action == 1) {
			Intent intent = new Intent(ChangePhone.this, NewBindPass.class);
			intent.putExtra("phone", Utils.getText(phone));
			startActivity(intent);
		}
	}
}
