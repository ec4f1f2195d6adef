/*
 * Settings screen for the signed-in person: on start it loads the profile from the server, keeps
 * the nickname and phone, and routes taps to account security, identity switching, about, back or
 * logout. Profile loading goes out as request id 1 and comes back through onGetting into jsoninfo,
 * which fills infos, name and phone; the account security entry stays closed until that has
 * succeeded. Logout is confirmed through a dialog whose callback, onSetting, sends the logout
 * request, clears the session held in CarApplication and the saved login, and closes the person
 * screens.
 */
package com.car.person.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.SharePreference;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.customer.SwitchUserStatus;
import com.car.person.PersonMain;
import com.lidroid.xutils.http.RequestParams;

public class UserSetup extends BaseActivity implements View.OnClickListener,
		DialogCallBack, InternetCallBack {
	private RelativeLayout accountsecurity;// 账号安全
	private RelativeLayout change_sv;// 切换身份
	private RelativeLayout aboutus;// 关于我们
	private RelativeLayout exit;// 退出登录
	private RelativeLayout back;
	/**
	 * Set to the latest instance in initView so other code can reach this screen statically.
	 */
	public static UserSetup activity;
	/**
	 * Profile fields in the order requested in jsoninfo: avatar, nickname, area, phone; null until
	 * a successful load.
	 */
	private String[] infos;
	private String name, phone;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_setup);
		accountsecurity = (RelativeLayout) findView(R.id.accountsecurity);

		change_sv = (RelativeLayout) findView(R.id.change_sv);
		aboutus = (RelativeLayout) findView(R.id.aboutus);
		exit = (RelativeLayout) findView(R.id.exit);
		back = (RelativeLayout) findView(R.id.back);
		activity = this;
	}

	@Override
	public void setListener() {
		accountsecurity.setOnClickListener(this);
		change_sv.setOnClickListener(this);
		aboutus.setOnClickListener(this);
		exit.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		getInfo();
	}

	@Override
	public void addActivity() {

	}

	/**
	 * Request id 1 is the only id onGetting handles; the uid is turned into a string by appending
	 * "".
	 */
	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", CarApplication.getInstance().getpUid()
				+ "");
		params.addBodyParameter("access_token",
				CarApplication.getInstance().getAccessToken());
		InternetInterface.request("https://www.carservice.example/Person/mymsg",
				params, 1, this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.exit:
			ShowDialog sd = new ShowDialog();
			// The listener set here is what lets the dialog's choice reach onSetting, which treats
			// action 999 as logout.
			sd.setOnSettingListener(this);
			ShowDialog.showExitDialog(this);
			break;
		case R.id.accountsecurity:
			// phone is only set by a successful profile load, so an empty value here means the
			// load has not finished or did not succeed.
			if (TextUtils.isEmpty(phone)) {
				toastMsg("请先登录");
				return;
			}
			if (infos != null) {
				intent.setClass(UserSetup.this, AccountSecurity.class);
				intent.putExtra("name", name);
				intent.putExtra("phone", phone);
				startActivity(intent);
			}
			break;
		case R.id.change_sv:
			startActivity(new Intent(UserSetup.this, SwitchUserStatus.class)
					.setAction("intent_action_person"));
			break;
		case R.id.aboutus:
			intent.setClass(UserSetup.this, AboutUs.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	public void onSetting(String name, int action) {
		if (action == 999) {// 退出登录
			// The params copy the token before it is cleared below, so the logout call still
			// carries it; its reply (id 999) is not handled by onGetting.
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication
					.getInstance().getAccessToken());
			InternetInterface.request("https://www.carservice.example/Tourist/logout",
					params, 999, this);
			CarApplication.getInstance().setpUid(0);
			CarApplication.getInstance().setAccessToken(null);
			CarApplication.getInstance().setPersonLogin(false);
			AppManager.getAppManager().finishActivity(UserSetup.this);

			AppManager.getAppManager().finishActivity(UserInfo.class);
			 AppManager.getAppManager().finishActivity(PersonMain.class);
			// Blank saved credentials so no stored login remains for the next start.
			SharePreference.writeLogin(UserSetup.this, "", "");
		}
	}

	/**
	 * 解析数据
	 **/
	private void jsoninfo(String result) {
		try {
			if (JsonParse.optCode(result, "status").equals("1")) {
				String info = JsonParse.optCode(result, "info");
				String[] needstr = { "touxiang", "nicheng", "area", "phone" };
				infos = JsonParse.getstrings(info, needstr);
				// Indexes follow needstr: 1 is the nickname, 3 is the phone.
				name = infos[1];
				phone = infos[3];
			} else {
				toastMsg("个人信息加载失败");
				finish();
			}
		} catch (Exception e) {
			// A parse error leaves infos, name and phone as they were; loading is still dismissed
			// below.
			e.printStackTrace();
		}
		dismissLoading();
		Log.e("debug", "debug" + result);
	}

	@Override
	public void onGetting(String result, int requestId) {
		if (requestId == 1) {
			jsoninfo(result);
			dismissLoading();
		}
	}
}
