/*
 * Start screen that offers a personal entry and a business entry. On creation it reads the integer
 * "sj" from the "first" preferences, and if it is 1 it goes straight to the merchant side through
 * shangjia, which picks the merchant main screen or the merchant login screen from the
 * application-wide merchant flag. The business button reloads saved login values into the fields
 * and picks its target from the "MerchantLogin" preference instead. login posts phone and password
 * and hands the parsed reply to doSuccess, which records uid, token and merchant login in
 * CarApplication only when sta is 1.
 */
package com.car.carexcellent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.ChangeCharset;
import com.car.carexcellent.util.Utils;
import com.car.merchant.Merchant_Main;
import com.car.merchant.login.LoginActivity;
import com.car.person.PersonMain;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

	private int first = -1;
	@Override
	public void initView() {
		// Android requires window features to be requested before setContentView adds content, so
		// this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main1);
		// first must be loaded before the check below; with no stored value the default 0 keeps
		// the user on this screen.
		getUserFirst();
		if (first==1) {
			shangjia();
		}
	}

	private void getUserFirst() {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences preferences = getSharedPreferences("first", 0);
		first = preferences.getInt("sj", 0);

	}
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.person:
				Intent intent = new Intent(MainActivity.this, PersonMain.class);
				startActivity(intent);
				break;
			case R.id.business:
				
				SharedPreferences sp = getSharedPreferences("Logininfo",
						MODE_PRIVATE);
				SharedPreferences data = getSharedPreferences("Logindata",
						MODE_PRIVATE);
				phone = data.getString("phone", "");
				pwd = data.getString("pass", "");
				name = sp.getString("name", "");
				uid = sp.getInt("uid", 0);
				sid = sp.getInt("sid", 0);
				access_token = sp.getString("access_token", "");
				// This branch decides by the "Logininfo" preference, while shangjia decides by the
				// flag held in CarApplication, so the two paths can disagree.
				MerchantLogin = sp.getBoolean("MerchantLogin", false);
				puid = sp.getInt("pUid", 0);
				renzheng = sp.getString("renzheng", "");
				fendianids = sp.getString("fendianids", "");
				mendianid = sp.getString("mendianid", "");
				quanxianid = sp.getString("quanxianid", "");
				alias = sp.getString("alias", "");
				PersonLogin = sp.getBoolean("PersonLogin", false);
				juese = sp.getString("juese", "");
				qiyemingcheng = sp.getString("qiyemingcheng", "");

				Intent intent1 = new Intent();
				if (MerchantLogin) {
					intent1.setClass(MainActivity.this, Merchant_Main.class);

				} else {
					intent1.setClass(MainActivity.this, LoginActivity.class);

				}
				startActivity(intent1);
				break;
			default:
				break;
			}
		}
	};

	boolean MerchantLogin;
	boolean PersonLogin ;
	String phone, pwd, name, access_token ,renzheng,fendianids,mendianid,quanxianid,alias,juese,qiyemingcheng;
	int uid, sid,puid;

	@Override
	public void setListener() {
		findView(R.id.person).setOnClickListener(clickListener);
		findView(R.id.business).setOnClickListener(clickListener);

	}

	/**
	 * The loading indicator is dismissed in both callbacks; onSuccess dismisses before parsing, so
	 * a malformed reply only prints a stack trace and leaves the user on this screen.
	 */
	protected void login(String phone, String pwd) {
		showLoading();
		RequestParams param = new RequestParams();
		param.addBodyParameter("phone", phone);
		param.addBodyParameter("password", pwd);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "https://www.dealer.example/Tourist/denglu", param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							dismissLoading();
							doSuccess(new JSONObject(arg0.result));
						} catch (JSONException e) {
							e.printStackTrace();

						}
					}
				});
	}

	protected void doSuccess(JSONObject obj) {

		try {
			// optInt yields 0 when "sta" is missing, so such a reply is treated as not logged in.
			int sta = obj.optInt("sta");
			String juese = obj.optString("juese");

			// A successful login with a role other than "2" is rejected. Example: sta 1, juese "1"
			// gives the toast and returns before anything is stored.
			if (sta == 1 && !"2".equals(juese)) {
				toastMsg("请用商家账号登录");
				return;
			}

			String msg = obj.optString("msg");
			String name = obj.optString("name");

			// The name is stored before sta is checked, so it is also kept after a failed login.
			CarApplication.getInstance().setSname(name);

			// The server message is shown as an error toast whatever sta is, including on success.
			try {
				msg = ChangeCharset.toUTF_8(msg);
				Utils.toastError(this, msg);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String access_token = obj.optString("access_token");
			int uid = obj.optInt("uid");
			// Only sta 1 stores the session and finishes this screen, so Back from the merchant
			// main screen does not return here.
			if (sta == 1) {
				CarApplication.getInstance().setUid(uid);
				CarApplication.getInstance().setAccessToken(access_token);
				CarApplication.getInstance().setMerchantLogin(true);
				startActivity(new Intent(this, Merchant_Main.class));
				finish();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}

	private void shangjia() {
		Intent intent1 = new Intent();
		if (CarApplication.getInstance().isMerchantLogin()) {
			intent1.setClass(MainActivity.this, Merchant_Main.class);

		} else {
			intent1.setClass(MainActivity.this, LoginActivity.class);

		}
		startActivity(intent1);
	}
	
}
