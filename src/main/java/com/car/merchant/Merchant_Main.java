/*
 * Main merchant screen: a RadioGroup of four tabs swaps fragments in the content container, and
 * the activity also checks the server for a newer app version. Each checked button maps to a tag
 * in tabs, and switchFragmentSupport reuses the fragment with that tag or creates it, then
 * replaces the container. onCreate restores token and uid from saved state, selects the first tab
 * and starts the version check, whose reply can show an optional or forced update prompt.
 * getMerchantInfo and logout post requests handled by doSuccess (certification prompt or storing
 * user info) and doSuccess1 (clearing login state and returning to PersonMain).
 */
package com.car.merchant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.car.Unit.SharePreference;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.dialog.PromptDialog;
import com.car.carexcellent.entity.LoginInfo;
import com.car.carexcellent.entity.UserInfo;
import com.car.carexcellent.entity.Version;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.customer.SetUp;
import com.car.merchant.ui.unknow.MerchantCertification;
import com.car.person.PersonMain;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "unused" })
public class Merchant_Main extends FragmentActivity {
	Fragment destFragment;
	FragmentManager manager;

	// Each string is both the fragment tag and the key that picks the fragment class; the order
	// matches radio buttons 1 to 4.
	private String[] tabs = new String[] { "首页", "报表", "车辆订阅", "设置" };
	private RadioGroup navGroup;
	private Version data;
	// Read from the application when the activity is built; onCreate overrides them with saved
	// values, and only the settings tab receives them.
	private String token = CarApplication.getInstance().getAccessToken();
	private String uid = String.valueOf(CarApplication.getInstance().getUid());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// A saved value wins only when non-empty; otherwise the value from the application
			// stays.
			if (!TextUtils.isEmpty(savedInstanceState.getString("token"))) {
				token = savedInstanceState.getString("token");
			}
			if (!TextUtils.isEmpty(savedInstanceState.getString("uid"))) {
				uid = savedInstanceState.getString("uid");
			}
		}
		// Must come before setContentView, or the window feature cannot be set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.merchant_main);
		manager = getSupportFragmentManager();
		navGroup = (RadioGroup) findViewById(R.id.navgroup);
		navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton1:// 主页
					switchFragmentSupport(tabs[0]);
					break;
				case R.id.radioButton2:// 报表
					switchFragmentSupport(tabs[1]);
					break;
				case R.id.radioButton3:// 车辆订阅
					switchFragmentSupport(tabs[2]);
					break;
				case R.id.radioButton4:// 设置
					switchFragmentSupport(tabs[3]);
					break;
				}
			}
		});

		// Toggling the first button fires the listener set above, which loads the home fragment,
		// so the listener must be attached first.
		RadioButton btn = (RadioButton) navGroup.getChildAt(0);
		btn.toggle();
		getVersionkz();
	}

	/**
	 * 获取商家信息
	 */
	@SuppressWarnings("unchecked")
	protected void getMerchantInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("sid", String.valueOf(CarApplication
				.getInstance().getSid()));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.autoshop.example/Business/getshangjia", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							doSuccess(new JSONObject(arg0.result));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * 加载认证数据
	 * 
	 * @param result
	 */
	@SuppressWarnings("unused")
	protected void doSuccess(JSONObject result) {
		int status = result.optInt("status");
		String info = result.optString("info");
		// The prompt appears only for status 0 with exactly this info text; confirming opens
		// MerchantCertification.
		if (status == 0 && "未通过商家认证".equals(info)) {
			PromptDialog prompt = new PromptDialog(this, "您的商家账号尚未认证，是否立即认证？",
					new PromptDialog.PromptClickSureListener() {

						@Override
						public void onSure() {
							startActivity(new Intent(Merchant_Main.this,
									MerchantCertification.class));
						}
					});
			prompt.show();
		}
		if (status == 1) {
			try {
				// On status 1 the "info" object becomes the application's UserInfo; a parse
				// failure is printed and nothing is stored.
				UserInfo merchant = (UserInfo) JsonPraise.opt001ObjData(
						result.toString(), UserInfo.class, "info");
				CarApplication.getInstance().setUserInfo(merchant);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		// Only request code 1000 with a non-null result switches to the second tab, and the
		// toggle's listener loads the report fragment.
		if (data != null) {
			switch (arg0) {
			case 1000:
				RadioButton btn = (RadioButton) navGroup.getChildAt(1);
				btn.toggle();
				break;
			}
		}
	}

	// 切换到标签对应的Fragment
	public void switchFragmentSupport(String tag) {
		FragmentManager manager = getSupportFragmentManager();
		// Reusing a fragment by tag keeps one instance per tab; a new one is created only when
		// none is found.
		destFragment = manager.findFragmentByTag(tag);
		if (destFragment == null) {
			if (tag.equals(tabs[0])) {
				destFragment = new Merchant_Hone();
			}
			if (tag.equals(tabs[1])) {
				destFragment = new Report();
			}
			if (tag.equals(tabs[2])) {
				destFragment = new SubscribeList();
			}
			if (tag.equals(tabs[3])) {
				// The settings fragment comes from a factory taking the token and uid kept by this
				// activity.
				destFragment = SetUp.getInstance(token, uid);
			}

		}
		FragmentTransaction ft = manager.beginTransaction();
		// replace removes whatever fragment holds the container and adds this one under its tag.
		ft.replace(R.id.content, destFragment, tag);
		ft.commit();
	}

	protected void logout() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.autoshop.example/Tourist/logout",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							doSuccess1(new JSONObject(arg0.result));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	private void doSuccess1(JSONObject result) {
		int sta = result.optInt("sta");
		// The server's message is shown on every reply, success or not.
		Toast.makeText(this, result.optString("msg"), Toast.LENGTH_SHORT)
				.show();
		if (sta == 1) {
			// On sta 1 the stored login, token, both login flags and saved LoginInfo are cleared,
			// then PersonMain starts before all tracked activities finish.
			SharePreference.writeLogin(this, "", "");
			CarApplication.getInstance().setAccessToken(null);
			CarApplication.getInstance().setPersonLogin(false);
			CarApplication.getInstance().setMerchantLogin(false);
			Utils.saveUserLogin(new LoginInfo(), this);
			startActivity(new Intent(this, PersonMain.class));
			AppManager.getAppManager().finishAllActivity();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved before super so these values are in the bundle onCreate reads back.
		outState.putString("token", token);
		outState.putString("uid", uid);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 检查更新
	 */
	protected void getVersionkz() {
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("type", "android");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.autoshop.example/index/get_last_version", rp,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					doSuccess2(new JSONObject(arg0.result));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void doSuccess2(JSONObject jo) {
		// Update check: only sta 1 is parsed, and any exception, parse or comparison, is printed
		// and no prompt appears.
		int sta = jo.optInt("sta");
		try {
			if (sta == 1) {
				data = (Version) JsonPraise.opt001ObjData(jo.toString(),
						Version.class, "data");
				String dataVersion = data.version;
				String myVersion = Utils.getVersion(this);
				String[] versionArea = dataVersion.split("\\.");
				String[] myVersionArea = myVersion.split("\\.");
				// Compares major, then minor, then patch numerically: server 2.1.0 against local
				// 2.0.9 gives equal majors and 1 > 0, so up; 2.0.9 against 2.1.0 gives no update.
				// If the comparison reaches a part one string lacks, the exception is caught
				// below.
				int temp1 = Integer.parseInt(versionArea[0]);
				int temp2 = Integer.parseInt(myVersionArea[0]);
				boolean up = false;
				if (temp1 > temp2) {
					up = true;
				} else if ((temp1 == temp2)
						&& ((Integer.parseInt(versionArea[1]) > (Integer
								.parseInt(myVersionArea[1]))))) {
					up = true;
				} else if ((temp1 == temp2)
						&& ((Integer.parseInt(versionArea[1]) == (Integer
								.parseInt(myVersionArea[1]))))
						&& ((Integer.parseInt(versionArea[2]) > (Integer
								.parseInt(myVersionArea[2]))))) {
					up = true;
				}
				if (up) {
					PromptDialog prompt = new PromptDialog(this, "您有新版本，是否更新",
							new PromptDialog.PromptClickSureListener() {

								@Override
								public void onSure() {
									// For a forced update ("1"), every tracked activity is
									// finished before the download page opens.
									if (data.qiangzhi.equals("1")) {
										AppManager.getAppManager()
												.finishAllActivity();
									}
									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");
									// Opens the server's URL with a VIEW intent, leaving it to
									// whatever app handles that link.
									Uri content_url = Uri.parse(data.url);
									intent.setData(content_url);
									startActivity(intent);
								}
							});
					// A forced update makes the dialog impossible to dismiss with back or an
					// outside touch.
					if (data.qiangzhi.equals("1")) {
						prompt.setOnlyInfo(true);
						prompt.setCancelable(false);
						prompt.setCanceledOnTouchOutside(false);
					}
					prompt.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
