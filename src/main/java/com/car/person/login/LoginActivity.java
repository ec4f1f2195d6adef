/*
 * Personal account login shown as a fragment inside PersonMain: validates phone and password,
 * posts them to denglu, and on success stores credentials and session state in SharePreference and
 * CarApplication before asking the host to show the personal home page. The host is captured in
 * onAttach as the PersonCallBack used for that navigation, both after a login response and after
 * registration returns. One shared click listener also handles the show/hide password toggle,
 * opening password recovery, registering, and switching to the merchant login, which first clears
 * all stored login state.
 */
package com.car.person.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.Interface.PersonCallBack;
import com.car.Unit.SharePreference;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.entity.LoginInfo;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.car.person.PersonMain;
import com.car.person.PersonMyActivity;
import com.lidroid.xutils.http.RequestParams;

public class LoginActivity extends BaseFragment implements View.OnTouchListener, InternetCallBack {
	private View layoutView;
	private Button register, loginButton;
	private TextView forget;
	private EditText phone, password;
	PersonCallBack fragmentCallBack = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.person_login, null);
		// The root consumes every touch that reaches it, so those touches are not handed further
		// up the view tree.
		layoutView.setOnTouchListener(this);
		init();
		setListener();
		// Starts with input type TYPE_TEXT_VARIATION_PASSWORD and HideReturnsTransformationMethod,
		// so the text is readable at first. The toggle uses the input type as its state.
		password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		iv_login_pwd.setImageResource(R.drawable.icon_login_pwd_off);
		return layoutView;
	}

	private ImageView iv_login_pwd;

	private void init() {
		register = (Button) layoutView.findViewById(R.id.register);
		loginButton = (Button) layoutView.findViewById(R.id.login);
		forget = (TextView) layoutView.findViewById(R.id.forget);
		phone = findView(R.id.phone, layoutView);
		password = findView(R.id.password, layoutView);
		iv_login_pwd = findView(R.id.iv_login_pwd, layoutView);
	}

	private void setListener() {
		forget.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		register.setOnClickListener(clickListener);
		iv_login_pwd.setOnClickListener(clickListener);
		findView(R.id.qiehuan, layoutView).setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.iv_login_pwd:
				// Input type VISIBLE_PASSWORD is paired with PasswordTransformationMethod, which
				// masks the text, and PASSWORD with HideReturns, which leaves it readable. Any
				// other input type matches neither branch, and only the cursor moves.
				if (password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {// 当前是隐藏密码模式
					password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
					password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					iv_login_pwd.setImageResource(R.drawable.icon_login_pwd_off);
				} else if (password.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {// 当前是显示密码模式
					password.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置变换方法为隐藏密码
					password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_login_pwd.setImageResource(R.drawable.icon_login_pwd);
				}
				Selection.setSelection(password.getText(), password.getText().length());// 移动光标位置到末尾
				break;
			case R.id.forget:
				intent.setClass(getActivity(), ForgetPassword.class);
				startActivity(intent);
				break;
			case R.id.qiehuan:
				logout();
				break;
			case R.id.register:
				intent.setClass(getActivity(), PerosnRegister.class);
				// Request code 666 ties the registration result to onActivityResult.
				startActivityForResult(intent, 666);
				break;
			case R.id.login:
				login();
				break;

			}
		}

		// Clears the saved credentials, the token and both login flags, and saves an empty
		// LoginInfo. It then starts the merchant LoginActivity before finishing AppManager's
		// activities and the host.
		protected void logout() {
			SharePreference.writeLogin(getActivity(), "", "");
			CarApplication.getInstance().setAccessToken(null);
			CarApplication.getInstance().setPersonLogin(false);
			CarApplication.getInstance().setMerchantLogin(false);
			Utils.saveUserLogin(new LoginInfo(), getActivity());
			startActivity(new Intent(getActivity(), com.car.merchant.login.LoginActivity.class));
			AppManager.getAppManager().finishAllActivity();
			getActivity().finish();
		}

		// Only emptiness is checked here, unlike the recovery screen, which also runs isMobileNO.
		private void login() {
			if (TextUtils.isEmpty(Utils.getText(phone))) {
				toastMsg("请输入正确的手机号");
			} else if (TextUtils.isEmpty(Utils.getText(password))) {
				toastMsg("请输入密码");
			} else {
				showLoading();
				RequestParams params = new RequestParams();
				params.addBodyParameter("phone", Utils.getText(phone));
				params.addBodyParameter("password", Utils.getText(password));
				InternetInterface.request("https://www.vehicle-app.example/Tourist/denglu", params, 1, LoginActivity.this);
			}
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when registration returns data and CarApplication already reports a personal
		// login. Otherwise the login form stays.
		if (data != null) {
			switch (requestCode) {
			case 666:
				if (CarApplication.getInstance().isPersonLogin()) {
					fragmentCallBack.intentNotFragment(new PersonMyActivity(), "个人首页");
				}
				break;
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be PersonMain, or it throws ClassCastException.
		// fragmentCallBack stays null until attach.
		fragmentCallBack = (PersonMain) activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onGetting(String res, int requestCode) {
		switch (requestCode) {
		case 1: {
			jsonLogin(res);
			break;
		}
		}
	}

	/**
	 * sta 1 with juese 2 is a merchant account, refused with a prompt. Any other role stores the
	 * phone and password and the access token, sets pUid parsed in base 10, resets Uid to 0 and
	 * clears the merchant flag before navigating. Exceptions are printed, and loading is dismissed
	 * in every case.
	 */
	private void jsonLogin(String res) {
		try {
			String sta = JsonParse.optCode(res, "sta");
			String msg = JsonParse.optCode(res, "msg");
			if (sta.equals("1")) {
				String juese = JsonParse.optCode(res, "juese");
				String uid = JsonParse.optCode(res, "uid");
				if (juese.equals("2")) {
					toastMsg("请选择商家账号登录");
				} else {
					SharePreference.writeLogin(getActivity(), Utils.getText(phone), Utils.getText(password));
					String access_token = JsonParse.optCode(res, "access_token");
					CarApplication.getInstance().setPersonLogin(true);
					CarApplication.getInstance().setAccessToken(access_token);
					CarApplication.getInstance().setpUid(Integer.parseInt(uid, 10));
					CarApplication.getInstance().setUid(0);
					CarApplication.getInstance().setMerchantLogin(false);
					fragmentCallBack.intentNotFragment(new PersonMyActivity(), "个人首页");
				}
			} else {
				toastMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismissLoading();
	}

}
