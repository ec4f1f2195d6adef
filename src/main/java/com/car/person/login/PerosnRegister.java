/*
 * Runs phone-number registration and then signs the user straight in with the same credentials.
 * Taps on the code and register buttons validate the form and send requests tagged 1 (send code)
 * or 2 (register), and onGetting routes each response by that tag. A successful code request
 * starts a 60-second countdown thread that drives the button label through the shared handler. A
 * successful registration saves the credentials and posts message 123, which calls login() with
 * request tag 3; a successful login stores the token and uid in CarApplication, returns result
 * code 667 and closes the screen.
 */
package com.car.person.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.car.Interface.InternetCallBack;
import com.car.Unit.SharePreference;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.ChangeCharset;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.http.RequestParams;

public class PerosnRegister extends BaseActivity implements InternetCallBack{
	private RelativeLayout back;
	private RelativeLayout exit;
	
	private EditText apwd;
	private EditText phone;
	private EditText password;
	private EditText code;
	private Button register;
    private Button getcode;
    /**
     * Must be checked before register() will send anything; it is only read, never set, in this
     * class.
     */
    private CheckBox cb_auto_sign_in;
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_register);
		back = (RelativeLayout) findViewById(R.id.back);
		exit = (RelativeLayout) findViewById(R.id.exit);
		phone=(EditText) findViewById(R.id.phone);
		
		password=(EditText) findViewById(R.id.password);
		apwd=(EditText) findViewById(R.id.apassword);
		code=(EditText) findViewById(R.id.code);
		register=(Button) findViewById(R.id.register);
		getcode=(Button) findViewById(R.id.getcode);
		cb_auto_sign_in=(CheckBox) findViewById(R.id.cb_auto_sign_in);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(clickListener);
		exit.setOnClickListener(clickListener);
		getcode.setOnClickListener(clickListener);
		register.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		
	}

	@Override
	public void addActivity() {
		
	}
	
	
	/**
	 * Back and exit both just close the screen; only getcode and register start requests.
	 */
	OnClickListener clickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
				case R.id.getcode:
					obtainAuthCode();// 获取验证码
					break;
			case R.id.exit:
				finish();
				break;	
			case R.id.register:
				register();//注册
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Checks run in order and the first failure shows its toast and sends nothing: terms accepted,
	 * valid mobile number, non-empty code, non-empty password, at least 6 characters (a
	 * 5-character password is rejected), and a confirmation that matches exactly.
	 */
	private void register(){
		if (!cb_auto_sign_in.isChecked()) {
			toastMsg("请仔细阅读并接受相关条款协议");
		} else if(TextUtils.isEmpty(Utils.getText(phone))||!Utils.isMobileNO(Utils.getText(phone))){
			toastMsg("请输入正确的手机号");
		 }else if (TextUtils.isEmpty(Utils.getText(code))) {
			toastMsg("请输入验证码");
		}else if (TextUtils.isEmpty(Utils.getText(password))) {
			toastMsg("请输入密码");
		}else if(Utils.getText(password).length()<6){
			toastMsg("密码长度不得小于6位");
		}else if(!Utils.getText(apwd).equals(Utils.getText(password))){
			toastMsg("两次密码输入不一致");
		}else {
			showLoading();
			 RequestParams params = new RequestParams();
			 params.addBodyParameter("phone",Utils.getText(phone));
			 params.addBodyParameter("checkcode", Utils.getText(code));
			 params.addBodyParameter("password", Utils.getText(password));
			 params.addBodyParameter("juese", "1");
			 // Tag 2 makes onGetting hand the reply to jsonLogin.
			 InternetInterface.request("https://www.autotrade.example/Tourist/zhuce",params,2,this);
		}
	}
	/**
	 * Only the phone number is validated here; the terms checkbox is not needed to request a code.
	 */
	private void obtainAuthCode() {
		 if(TextUtils.isEmpty(Utils.getText(phone))||!Utils.isMobileNO(Utils.getText(phone))){
			 toastMsg("请输入正确的手机号");
		 }else{
			 showLoading();
			 RequestParams params = new RequestParams();
			 params.addBodyParameter("phone", Utils.getText(phone));
			 params.addBodyParameter("type", "1");
			 InternetInterface.request("https://www.autotrade.example/Tourist/send_mobile_code",params,1,this);
		 }
	}

	@Override
	public void onGetting(String json, int what) {
		switch (what) {
		case 1:
			getcode(json);
			break;
		case 2:
			jsonLogin(json);
			break;
		case 3:
			try {
				Log.e("login", "==login response received");
				String sta=JsonParse.optCode(json, "sta");
				
				// Any sta ending in "1" counts as success. The token is stored before the uid is
				// parsed in base 10, so a non-numeric uid throws after the token is already set,
				// and the catch leaves the screen open.
				if(sta.endsWith("1")){
					String uid=JsonParse.optCode(json, "uid");
					String access_token=JsonParse.optCode(json, "access_token");
					CarApplication.getInstance().setAccessToken(access_token);
					int pUid = Integer.parseInt(uid, 10);
					CarApplication.getInstance().setpUid(pUid);
					CarApplication.getInstance().setPersonLogin(true);
					Intent intent=new Intent();
					// Result code 667 with an empty intent tells the caller that registration and
					// login both succeeded.
					setResult(667,intent);
					finish();						
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		default:
			break;
		}
		
	}
	/**
	 * On success the phone and password are saved before message 123 is posted, so the follow-up
	 * login reads the same field values. The loading indicator is dismissed even when parsing
	 * throws.
	 */
	private void jsonLogin(String json) {
		try {
			String sta=JsonParse.optCode(json, "sta");
			String msg=JsonParse.optCode(json, "msg");
			if(sta.equals("1")){
				toastMsg(ChangeCharset.toUTF_8(msg));
				SharePreference.writeLogin(PerosnRegister.this, Utils.getText(phone),Utils.getText(password));
				handler.sendEmptyMessage(123);
				
			}else{
				toastMsg(ChangeCharset.toUTF_8(msg));
				
			}
		} catch (Exception e) {
		}
		dismissLoading();
	}
	/**
	 * Runs only from the handler after a successful registration and reuses the form fields; tag 3
	 * routes the reply to the login case in onGetting.
	 */
	private void login(){
		if(TextUtils.isEmpty(Utils.getText(phone))){
			toastMsg("请输入正确的手机号");
		}else if (TextUtils.isEmpty(Utils.getText(password))) {
			toastMsg("请输入密码");
		}else{
			showLoading();
			 RequestParams params = new RequestParams();
			 params.addBodyParameter("phone",Utils.getText(phone));
			 params.addBodyParameter("password", Utils.getText(password));
			 InternetInterface.request("https://www.autotrade.example/Tourist/denglu",params,3,this);	
		}
	}

	/**
	 * The countdown starts only when sta equals "1"; otherwise the server message is shown and the
	 * button stays clickable.
	 */
	private void getcode(String json) {
		try {
			String sta=JsonParse.optCode(json, "sta");
			String msg=JsonParse.optCode(json, "msg");
			if(sta.equals("1")){
				toastMsg("验证码获取成功");
				daojishi();
			}else{
				toastMsg(ChangeCharset.toUTF_8(msg));
			}
		} catch (Exception e) {
		}
		dismissLoading();
		
	}

	/**
	 * Disables the button, then a background thread sleeps one second before each of 61 messages
	 * with what = 0 to 60. UI changes go through the handler because this thread cannot touch
	 * views. An interrupt stops the loop early, and the button then stays disabled.
	 */
	private void daojishi(){
			getcode.setBackgroundColor(Color.parseColor("#dadada"));
			getcode.setClickable(false);
			new Thread(){
				@Override
				public void run() {
						for(int i = 0; i <= 60; i++){
					try {
						Thread.sleep(1000);
						Message message = new Message();
						message.what = i;
						handler.sendMessage(message);
						 
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				};
			}.start();
	}

	/**
	 * Message 123 triggers login. Any other value is a countdown tick shown as 60 minus what, so
	 * what = 15 shows 45. At 60 the label changes to a retry prompt and the button is clickable
	 * again. Tick values never go above 60, so they cannot collide with 123.
	 */
	Handler handler = new Handler(){
	public void handleMessage(android.os.Message msg) {
	       	 if(msg.what == 123){
	       		login();//登录
	        	}else{
	        		getcode.setText("倒计时"+(60-msg.what));
					if(msg.what == 60){
						getcode.setText("重新获取");
						getcode.setClickable(true);
						getcode.setBackgroundColor(Color.parseColor("#eb3412"));
					}
				}
	
	      }
	};
}
