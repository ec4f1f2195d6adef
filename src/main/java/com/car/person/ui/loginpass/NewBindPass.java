/*
 * Sets a login password for the newly bound phone. The number comes from the "phone" extra set by
 * ChangePhone; tapping ok with a non-empty password posts the token, phone and password as request
 * id 1. A "sta" of "1" shows a success dialog, and its action 1 reaches onSetting, which clears
 * the token and login flag and closes every screen of the binding flow and the person area through
 * AppManager.
 */
package com.car.person.ui.loginpass;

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
import com.car.person.PersonMain;
import com.car.person.ui.AccountSecurity;
import com.car.person.ui.UserInfo;
import com.lidroid.xutils.http.RequestParams;

public class NewBindPass extends BaseActivity implements View.OnClickListener,
		InternetCallBack, DialogCallBack {
	private RelativeLayout back;
	private RelativeLayout cancel;
	private Button ok;
	private EditText password;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_bindpass);
		back = (RelativeLayout) findView(R.id.back);
		cancel = (RelativeLayout) findView(R.id.cancel);
		ok = (Button) findView(R.id.ok);
		password = (EditText) findView(R.id.password);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {
		// Registration is what lets onSetting close this screen by class.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.ok:
			// Only emptiness is checked; this screen has no confirmation field.
			if (TextUtils.isEmpty(Utils.getText(password))) {
				toastMsg("请输入密码");
				return;
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication
					.getInstance().getAccessToken());
			params.addBodyParameter("phone",
					getIntent().getStringExtra("phone"));
			params.addBodyParameter("password", Utils.getText(password));
			InternetInterface.request("https://www.carservice.example/Person/bangdingmima",
					params, 1, NewBindPass.this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetting(String result, int requestId) {
		switch (requestId) {
		case 1:
			Jsonbangding(result);
			break;
		default:
			break;
		}
	}

	/**
	 * Any reply whose "sta" is not "1" shows the server's msg; dismissLoading runs after the try
	 * in every case.
	 */
	private void Jsonbangding(String result) {
		try {
			String sta = JsonParse.optCode(result, "sta");
			String msg = JsonParse.optCode(result, "msg");
			if (sta.equals("1")) {
				ShowDialog.showModifySuccess(this, 1, "修改成功，请重新登录",
						NewBindPass.this);
			} else {
				toastMsg(msg);
			}
		} catch (Exception e) {

		}
		dismissLoading();
	}

	@Override
	public void onSetting(String name, int action) {
		// Closing order: this screen first, then back through ChangePhone, VerifiPass and
		// AccountSecurity to UserInfo and PersonMain, so no screen of the flow stays open.
		if (action == 1) {
			CarApplication.getInstance().setAccessToken(null);
			CarApplication.getInstance().setPersonLogin(false);
			AppManager.getAppManager().finishActivity(NewBindPass.class);
			AppManager.getAppManager().finishActivity(ChangePhone.class);
			AppManager.getAppManager().finishActivity(VerifiPass.class);
			AppManager.getAppManager().finishActivity(AccountSecurity.class);
			AppManager.getAppManager().finishActivity(UserInfo.class);
			AppManager.getAppManager().finishActivity(PersonMain.class);
		}
	}
}
