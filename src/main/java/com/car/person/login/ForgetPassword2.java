/*
 * Second step of password recovery: shows the masked phone, requests an SMS code for it and
 * verifies the code the user types. Phone, image code and image token arrive as extras from
 * ForgetPassword. getcode posts them to send_mobile_code with request code 1, NextStep posts the
 * phone and the typed SMS code with request code 2, and onGetting routes each response by that
 * code. A verified code moves on to ForgetPassword3 with identity, phone and the typed code. After
 * each SMS response, a background thread and the handler run a 60-second countdown that disables
 * the button.
 */
package com.car.person.login;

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
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.Unit.ActivityManage;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 找回密码界面（短信验证码）
 */
public class ForgetPassword2 extends BaseActivity implements View.OnClickListener, InternetCallBack {

	private Button nextButton;
	private RelativeLayout title, back;
	private Button getcode;
	private TextView phone;
	private EditText code;
	private String identity;
	private String number, phone1;
	
	private String piccode;
	private String random;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_forgetpassword2);

		title = findView(R.id.title);
		nextButton = findView(R.id.next);
		back = findView(R.id.back);
		getcode = findView(R.id.getcode);
		phone = findView(R.id.phone);
		code = findView(R.id.code);
	}

	@Override
	public void setListener() {
		nextButton.setOnClickListener(this);
		back.setOnClickListener(this);
		getcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: {
			finish();
			break;
		}
		case R.id.next: {
			NextStep();
			break;
		}
		case R.id.getcode: {
			getcode();
			break;
		}

		}

	}

	/**
	 * Empty input is rejected locally. Otherwise the loading indicator stays up until JsonNextStep
	 * dismisses it.
	 */
	private void NextStep() {
		if (TextUtils.isEmpty(Utils.getText(code))) {
			toastMsg("请输入验证码");
		} else {
			 showLoading();
			 RequestParams params = new RequestParams();
			 params.addBodyParameter("phone", number);
			 params.addBodyParameter("checkcode", Utils.getText(code));
			 InternetInterface.request("https://www.vehicle-app.example/Tourist/zhaohuimima2", params, 2, this);
		}
	}

	@Override
	public void setOthers() {
		ActivityManage mam = ActivityManage.getInstance();
		mam.pushOneActivity(this);
		// Reads title and nextButton found in initView, so this must run after it.
		if (getidentity() == 2) {
			title.setBackgroundColor(Color.parseColor("#0076ca"));
			nextButton.setBackgroundResource(R.drawable.merchant_solid_rect);
		}
		number = getIntent().getStringExtra("phone");
		piccode = getIntent().getStringExtra("code");
		random = getIntent().getStringExtra("pic_token");
		// Masks the characters from index 3 up to index 7, e.g. 13812345678 becomes 138****5678.
		phone1 = number.substring(0, 3) + "****" + number.substring(7, number.length());
		phone.setText("已验证手机" + phone1);
	}

	@Override
	public void addActivity() {
	}

	private int getidentity() {
		int i = 0;
		try {
			String dates = getIntent().getStringExtra("identity");
			if (dates.equals("商户")) {
				identity = "商户";
				i = 2;
			} else {
				identity = "个人";
				i = 1;
			}
		} catch (Exception e) {
			i = 1;
			identity = "个人";
		}
		return i;

	}

	@Override
	public void onGetting(String res, int requestCode) {
		switch (requestCode) {
		case 1: {
			JsonGetCode(res);
			 break;
		}
		case 2: {
			JsonNextStep(res);
			break;
		}

		}

	}

	/**
	 * Only sta equal to 1 advances, and the server's msg is shown in both outcomes. Any parse
	 * exception is swallowed, and dismissLoading runs after the try either way.
	 */
	private void JsonNextStep(String res) {
		try {
			String sta = JsonParse.optCode(res, "sta");
			String msg = JsonParse.optCode(res, "msg");
			if (sta.equals("1")) {
				toastMsg(msg);
				Intent intent = new Intent(this, ForgetPassword3.class);
				intent.putExtra("identity", identity);
				intent.putExtra("phone", number);
				intent.putExtra("code", Utils.getText(code) + "");
				startActivity(intent);
			} else {
				toastMsg(msg);
			}

		} catch (Exception e) {

		}
		dismissLoading();

	}

	/**
	 * Sends type 2 along with the image code and its token. The token must match the image the
	 * user read on the previous screen.
	 */
	private void getcode() {
		showLoading();
		RequestParams params = new RequestParams();
		 params.addBodyParameter("phone", number);
		 params.addBodyParameter("type", "2");
		 params.addBodyParameter("pic_token", random);
		 params.addBodyParameter("code", piccode);/*图片验证码*/
		 InternetInterface.request("https://www.vehicle-app.example/Tourist/send_mobile_code", params, 1, this);
	}

	private void JsonGetCode(String res) {

		try {
			String sta = JsonParse.optCode(res, "sta");
			String msg = JsonParse.optCode(res, "msg");
			if (sta.equals("1")) {
				toastMsg(msg);
			} else {
				toastMsg(msg);
			}

		} catch (Exception e) {

		}

		// The countdown starts after every response, including failures and parse errors, so the
		// button locks either way.
		dismissLoading();
		daojishi();
	}

	/**
	 * Disables and greys the button. A worker thread then sleeps one second before each of 61
	 * messages carrying 0 through 60, and it touches the UI only through handler.
	 */
	private void daojishi() {
		getcode.setClickable(false);
		getcode.setBackgroundColor(Color.parseColor("#dadada"));
		// 倒计时
		new Thread() {
			public void run() {
				for (int i = 0; i <= 60; i++) {
					try {
						Thread.sleep(1 * 1000);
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
	 * Created on the activity's thread, so handleMessage runs there. Message i shows 60 - i:
	 * message 0 shows 60 one second after the start, and message 60 restores the label,
	 * clickability and red background after about 61 seconds.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			getcode.setText("倒计时" + (60 - msg.what));
			if (msg.what == 60) {
				getcode.setText("重新获取");
				getcode.setClickable(true);
				getcode.setBackgroundColor(Color.parseColor("#eb3412"));
			}
		}
	};
}
