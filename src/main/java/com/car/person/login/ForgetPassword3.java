/*
 * Final step of password recovery: validates a new password entered twice and posts it to
 * zhaohuimima3 with the phone and SMS code that ForgetPassword2 forwarded. A successful reply
 * calls finishAllActivity on the ActivityManage instance that each recovery screen registered
 * with, so the whole recovery chain is targeted at once. Clicks go through one anonymous listener
 * rather than the activity itself.
 */
package com.car.person.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.car.Interface.InternetCallBack;
import com.car.Unit.ActivityManage;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 找回密码界面（设置新密码）
 */
public class ForgetPassword3 extends BaseActivity implements InternetCallBack {

	/**
	 * Kept as a field because JsonResult reuses it after the request returns.
	 */
	ActivityManage mam;
	private Button nextButton;
	private RelativeLayout title, back;
	private EditText password1, password2;
	private String number;
	private String code;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_forgetpassword3);
		mam = ActivityManage.getInstance();
		mam.pushOneActivity(this);
		title = (RelativeLayout) findViewById(R.id.title);
		nextButton = (Button) findViewById(R.id.next);
		password1 = findView(R.id.password1);
		password2 = findView(R.id.password2);
		back = findView(R.id.back);
	}

	@Override
	public void setListener() {
		nextButton.setOnClickListener(onClickListener);
		back.setOnClickListener(onClickListener);
	}

	@Override
	public void setOthers() {

		if (getidentity() == 2) {
			title.setBackgroundColor(Color.parseColor("#0076ca"));
			nextButton.setBackgroundResource(R.drawable.merchant_solid_rect);
		}
		number = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
	}

	
	@Override
	public void addActivity() {
	}

	/**
	 * Same mapping as the earlier screens: 2 for 商户, and 1 for anything else or a missing extra.
	 * Only the styling uses it here.
	 */
	private int getidentity() {
		int i = 0;
		try {
			String dates = getIntent().getStringExtra("identity");
			if (dates.equals("商户")) {
				i = 2;
			} else {
				i = 1;
			}
		} catch (Exception e) {
			i = 1;
		}
		return i;
	}

	/**
	 * 点击的观察者
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back: {
				finish();
				break;
			}
			case R.id.next: {
				ChangePass();
				break;
			}

			}
		}
	};

	protected void ChangePass() {
		// Each field must be 6 to 12 characters, checked before equality. For example, abc12 is
		// rejected as too short, while abc123 entered twice passes.
		if (TextUtils.isEmpty(Utils.getText(password1)) || Utils.getText(password1).length() < 6 || Utils.getText(password1).length() > 12) {
			toastMsg("请输入6-12位密码");
		} else if (TextUtils.isEmpty(Utils.getText(password2)) || Utils.getText(password2).length() < 6 || Utils.getText(password2).length() > 12) {
			toastMsg("请再次输入6-12位密码");
		} else if (!Utils.getText(password1).equals(Utils.getText(password2))) {
			toastMsg("两次输入密码不一致");
		} else {
			showLoading();
			 RequestParams params = new RequestParams();
			 params.addBodyParameter("phone", number);
			 params.addBodyParameter("checkcode", code);
			 params.addBodyParameter("password", Utils.getText(password1));
			 // Request code 1 is the only one onGetting handles.
			 InternetInterface.request("https://www.vehicle-app.example/Tourist/zhaohuimima3", params, 1, this);
		}

	}

	@Override
	public void onGetting(String res, int requestCode) {
		switch (requestCode) {
		case 1: {
			JsonResult(res);
			 break;
		}

		}
	}

	/**
	 * sta equal to 1 means success. msg is shown either way, and loading is dismissed after any
	 * outcome, including a swallowed parse exception.
	 */
	private void JsonResult(String res) {
		try {
			String sta = JsonParse.optCode(res, "sta");
			String msg = JsonParse.optCode(res, "msg");
			if (sta.equals("1")) {
				toastMsg(msg);
				mam.finishAllActivity();
			} else {
				toastMsg(msg);
			}

		} catch (Exception e) {

		}
		dismissLoading();

	}
}
