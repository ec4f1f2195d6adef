/*
 * Account-security screen that shows the user's name and a masked phone number taken from the
 * intent, and opens the change-password or change-phone flow. onCreate looks up views, then
 * attaches listeners, then fills the text. The raw phone number kept in number is passed as the
 * "phone" extra to both follow-up screens, while only the masked copy is displayed.
 */
package com.car.person.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.carexcellent.AppManager;
import com.car.carexcellent.R;
import com.car.person.ui.loginpass.ChangeLoginPass;
import com.car.person.ui.loginpass.VerifiPass;

/***
 * 账户安全
 * 
 */
public class AccountSecurity extends Activity {

	private RelativeLayout changepassword;// 修改密码
	private RelativeLayout changephone;// 修改手机号
	private RelativeLayout back;
	private TextView tel;
	private TextView name;// 用户名
	private String phone;//电话
	/**
	 * Unmasked phone from the intent; phone holds the masked display copy.
	 */
	private String number;
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent();

			switch (v.getId()) {
			case R.id.changepassword:// 修改密码
				intent.setClass(AccountSecurity.this, ChangeLoginPass.class);
				intent.putExtra("phone", number);

				startActivity(intent);
				break;
			case R.id.changephone:// 修改手机号码
				intent.setClass(AccountSecurity.this, VerifiPass.class);
				intent.putExtra("phone", number);

				startActivity(intent);
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(AccountSecurity.this);
		setContentView(R.layout.account_security);
		// init must run before setListener and setOther, since both use the views it looks up.
		init();
		setListener();
		setOther();
	}

	private void setOther() {
		// 接收传递过来的参数
		name.setText(getIntent().getStringExtra("name"));
		number = getIntent().getStringExtra("phone");
		// Keeps the first three characters and everything from index 7 on, e.g. "12345678901"
		// becomes "123****8901"; the extra must be non-null and at least 7 characters long or
		// substring throws.
		phone = number.substring(0, 3) + "****" + number.substring(7,number.length());
		tel.setText(phone);
		
	}

	private void init() {

		changepassword = (RelativeLayout) findViewById(R.id.changepassword);
		changephone = (RelativeLayout) findViewById(R.id.changephone);
		name = (TextView) findViewById(R.id.name);
		back = (RelativeLayout) findViewById(R.id.back);
		tel = (TextView) findViewById(R.id.phone);
	}

	private void setListener() {

		changepassword.setOnClickListener(clickListener);
		changephone.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
	}
}
