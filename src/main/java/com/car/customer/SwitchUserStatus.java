/*
 * Lets the signed-in person choose between the merchant role and the user role. If the choice
 * differs from the role the screen opened with, it logs out on the server and restarts the app on
 * the chosen side. The intent action sets the starting role: merchant for the merchant action,
 * user for anything else. The person action also applies a green theme. Tapping a row only moves
 * the check mark and currentRole; the switch button asks for confirmation, then logout posts the
 * access token and doSuccess clears local login state and opens the next screen. initView must run
 * before setListener and setOthers, because both use the view fields it assigns.
 */
package com.car.customer;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Unit.SharePreference;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.dialog.PromptDialog;
import com.car.carexcellent.entity.LoginInfo;
import com.car.carexcellent.util.Utils;
import com.car.merchant.login.LoginActivity;
import com.car.person.PersonMain;
import com.car.person.ui.UserSetup;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 切换用户角色界面
 */
public class SwitchUserStatus extends BaseActivity implements View.OnClickListener {

	private TextView tv_title, tv_susm_merchant, tv_susu_user;
	private RelativeLayout rl_sus_merchant, rl_sus_user;
	private ImageView iv_susm_checked, iv_susu_checked;

	private RelativeLayout rl_title;
	private Button btn_sus_switch;

	/**
	 * Role codes: 0 is merchant, 1 is user, and -1 until setOthers runs. initialRole keeps the
	 * role the screen opened in; currentRole follows the rows the user taps.
	 */
	private int currentRole = -1, initialRole = -1;

	@Override
	public void initView() {
		setContentView(R.layout.activity_switch_user_status);
		tv_title = (TextView) findView(R.id.tv_title);
		tv_susm_merchant = (TextView) findView(R.id.tv_susm_merchant);
		tv_susu_user = (TextView) findView(R.id.tv_susu_user);
		rl_sus_merchant = (RelativeLayout) findView(R.id.rl_sus_merchant);
		rl_sus_user = (RelativeLayout) findView(R.id.rl_sus_user);
		iv_susm_checked = (ImageView) findView(R.id.iv_susm_checked);
		iv_susu_checked = (ImageView) findView(R.id.iv_susu_checked);

		rl_title = (RelativeLayout) findView(R.id.rl_title);
		btn_sus_switch = (Button) findView(R.id.btn_sus_switch);

	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		findView(R.id.btn_sus_switch).setOnClickListener(this);
		findView(R.id.btn_sus_cancel).setOnClickListener(this);
		rl_sus_merchant.setOnClickListener(this);
		rl_sus_user.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		// Any action other than the merchant one, including a missing action, falls into the user
		// branch below.
		String action = getIntent().getAction();

		if ("intent_action_person".equals(action)) {
			rl_sus_merchant.setBackgroundResource(R.drawable.bg_person_circle_switch);
			rl_sus_user.setBackgroundResource(R.drawable.bg_person_circle_switch);
			rl_title.setBackgroundResource(R.color.green_person);
			btn_sus_switch.setBackgroundResource(R.drawable.bg_circle_green_btn);
		}

		tv_title.setText(getResources().getString(R.string.switch_user_status));
		// Merchant action: the merchant row is labelled as current and both role fields start at
		// 0, so pressing switch without another pick sends no request.
		if ("intent_action_merchant".equals(action)) {
			tv_susm_merchant.setText(getResources().getString(R.string.i_am_merchant_now_status));
			tv_susu_user.setText(getResources().getString(R.string.i_am_user));
			switchStatus(false);
			initialRole = 0;
			currentRole = 0;
		} else {
			tv_susm_merchant.setText(getResources().getString(R.string.i_am_merchant));
			tv_susu_user.setText(getResources().getString(R.string.i_am_user_now_status));
			switchStatus(true);
			initialRole = 1;
			currentRole = 1;
		}

	}

	@Override
	public void addActivity() {
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_sus_merchant:
			switchStatus(false);
			currentRole = 0;
			break;
		case R.id.rl_sus_user:
			switchStatus(true);
			currentRole = 1;
			break;
		case R.id.btn_sus_switch:
			// Confirming is the only path to logout; cancel and back just close the screen without
			// touching login state.
			PromptDialog prompt = new PromptDialog(this, "确定要退出当前登录并切换版本吗？", new PromptDialog.PromptClickSureListener() {
				@Override
				public void onSure() {
					logout();
				}
			});
			prompt.show();

			break;
		case R.id.btn_sus_cancel:
			finish();
			break;
		}

	}

	/**
	 * Marks exactly one of the two rows and shows only its check icon: true marks the user row,
	 * false the merchant row. It does not change currentRole, so callers set that themselves.
	 */
	private void switchStatus(boolean isUser) {
		if (isUser) {
			rl_sus_merchant.setSelected(false);
			iv_susm_checked.setVisibility(View.INVISIBLE);
			rl_sus_user.setSelected(true);
			iv_susu_checked.setVisibility(View.VISIBLE);
		} else {
			rl_sus_merchant.setSelected(true);
			iv_susm_checked.setVisibility(View.VISIBLE);
			rl_sus_user.setSelected(false);
			iv_susu_checked.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 注销帐号
	 */
	protected void logout() {

		// An unchanged role means no request and no logout, even after the user confirms the
		// dialog.
		if (currentRole == initialRole) {
			return;
		}

		final String url = "https://service.example/Tourist/logout";
		RequestParams params = new RequestParams();
		// The server call sends only the current access token. onFailure is empty, so a failed
		// request changes nothing locally.
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Errors from parsing the JSON and any exception thrown inside doSuccess are
				// caught here and only printed.
				try {
					Log.e("BaseActivity", "==result:" + responseInfo.result);
					doSuccess(new JSONObject(responseInfo.result));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void doSuccess(JSONObject result) {
		// The server's msg is toasted whatever sta is; the local logout only follows when sta
		// equals 1.
		int STATUS_SUCCESS = 1;
		int sta = result.optInt("sta");
		toastMsg(result.optString("msg"));
		if (sta == STATUS_SUCCESS) {
			// Switching to merchant resets the saved login, the token, both login flags and the
			// stored LoginInfo. It then opens LoginActivity and finishes every activity tracked by
			// AppManager, plus the one held in UserSetup's static field.
			if (currentRole == 0) {
				if (initialRole != 0) {
					SharePreference.writeLogin(SwitchUserStatus.this, "", "");
					CarApplication.getInstance().setAccessToken(null);
					CarApplication.getInstance().setPersonLogin(false);
					CarApplication.getInstance().setMerchantLogin(false);
					Utils.saveUserLogin(new LoginInfo(), SwitchUserStatus.this);
					startActivity(new Intent(SwitchUserStatus.this, LoginActivity.class));
					AppManager.getAppManager().finishAllActivity();
					UserSetup.activity.finish();
				}

			} else if (currentRole == 1) {
				// Switching to user does the same reset, but opens PersonMain instead of the login
				// screen.
				if (initialRole != 1) {
					SharePreference.writeLogin(SwitchUserStatus.this, "", "");
					CarApplication.getInstance().setAccessToken(null);
					CarApplication.getInstance().setPersonLogin(false);
					CarApplication.getInstance().setMerchantLogin(false);
					Utils.saveUserLogin(new LoginInfo(), SwitchUserStatus.this);
					startActivity(new Intent(SwitchUserStatus.this, PersonMain.class));
					AppManager.getAppManager().finishAllActivity();
				}

			}

		}
	}
}
