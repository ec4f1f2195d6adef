/*
 * Runs the merchant login screen: it fills the phone and password fields from the "Logindata"
 * preferences and from the login saved through Utils, and it logs in on its own when that saved
 * login has both fields. login() checks the input and posts the phone, password and app version.
 * doSuccess reads the JSON reply and, on success, copies the returned ids, token and flags into
 * the CarApplication singleton and SharePreference before opening Merchant_Main. initView also
 * starts a version check, whose reply doSuccess2 compares with the installed version to decide on
 * an update prompt. logout() clears the stored credentials and login flags and returns to
 * PersonMain.
 */
package com.car.merchant.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.car.carexcellent.entity.Version;
import com.car.carexcellent.util.ChangeCharset;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.merchant.Merchant_Main;
import com.car.person.PersonMain;
import com.car.person.login.ForgetPassword;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private Button  login, register;
	private EditText et_login_phone;
	private EditText et_login_pwd;
	private ImageView iv_login_pwd;
	
	private RelativeLayout backLayout;
	private TextView forge;
	private RelativeLayout backLayout1;
	/**
	 * Holds the Version parsed by doSuccess2; the update dialog's onSure listener reads it later,
	 * when the user taps.
	 */
	private Version data;
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.merchant_login);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout1 = (RelativeLayout) findViewById(R.id.back1);
		login = (Button) findViewById(R.id.login);
		register = (Button) findViewById(R.id.register);
		
		forge=(TextView) findViewById(R.id.forget);
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		iv_login_pwd = (ImageView) findView(R.id.iv_login_pwd);
		// Mode 0 is private mode; missing keys return "", so the fields start empty.
		SharedPreferences sp1= getSharedPreferences("Logindata",0);
		String phone=sp1.getString("phone", "");
		String pwd=sp1.getString("pass", "");
	
		et_login_phone.setText(phone);
		et_login_pwd.setText(pwd);
		 // The request is asynchronous, so its reply reaches doSuccess2 after this screen is
		 // already shown.
		 getVersionkz(); //检查新版本
	}

	@Override
	public void setListener() {
		register.setOnClickListener(clickListener);
		forge.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		backLayout1.setOnClickListener(clickListener);
		login.setOnClickListener(clickListener);
		iv_login_pwd.setOnClickListener(clickListener);
		// This view has no field and is looked up each time listeners are set.
		findView(R.id.qiehuan).setOnClickListener(clickListener);//退出刷新按钮
	}

	@Override
	public void setOthers() {
		// 密码输入框初始化
		et_login_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The input type set here must match one of the two values the toggle in clickListener
		// compares against, or tapping the eye icon only moves the cursor.
		et_login_pwd.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		iv_login_pwd.setImageResource(R.drawable.icon_login_pwd_off);

		// Limits the phone field to 11 characters.
		et_login_phone.setFilters((new InputFilter[] { new InputFilter.LengthFilter(11) }));
		LoginInfo info = Utils.getUserLogin(LoginActivity.this);
		// Auto-login needs a stored LoginInfo with both phone and password non-empty; otherwise
		// the user logs in by hand.
		if (null != info && !TextUtils.isEmpty(info.getPhone())
				&& !TextUtils.isEmpty(info.getPwd())) {

			et_login_phone.setText(info.getPhone());
			et_login_pwd.setText(info.getPwd());
			login();// 商家自动登录
		}

	}

	@Override
	public void addActivity() {
		
	}
	
	/**
	 * One listener serves every clickable view and picks the action by view id; the Intent is used
	 * only by the register and forget cases.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.back://返回
				finish();
				break;
			case R.id.back1://返回
				finish();
				break;
			case R.id.login://登录
				login();
				break;
			case R.id.register://注册
				intent.setClass(LoginActivity.this,MerchantRegister.class);
				startActivity(intent);
				break;
			case R.id.iv_login_pwd:// 切换密码显示
				// The input type, transformation method and icon are switched together, so the
				// icon always shows the current state.
				if (et_login_pwd.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					et_login_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
					et_login_pwd.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					iv_login_pwd.setImageResource(R.drawable.icon_login_pwd_off);
				} else if (et_login_pwd.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
					et_login_pwd.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					et_login_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_login_pwd.setImageResource(R.drawable.icon_login_pwd);
				}
				// Puts the cursor back at the end of the password after its display mode changes.
				Selection.setSelection(et_login_pwd.getText(),et_login_pwd.getText().length());
				break;
			case R.id.forget://忘记密码
				intent.setClass(LoginActivity.this, ForgetPassword.class);
				// The "identity" extra tells ForgetPassword which kind of account is resetting its
				// password.
				intent.putExtra("identity", "商户");
				startActivity(intent);
				break;
			case R.id.qiehuan://退出刷新按钮
				logout(); 
				break;
			default:
				break;
			}
		}
	};
	
	// 退出刷新按钮
	protected void logout() {
		// Clears the stored phone and password, so the next launch shows empty fields.
		SharePreference.writeLogin(LoginActivity.this, "", "");

		CarApplication.getInstance().setAccessToken(null);// 清除缓存中个人登录信息
		CarApplication.getInstance().setPersonLogin(false);
		CarApplication.getInstance().setMerchantLogin(false);
		Utils.saveUserLogin(new LoginInfo(), LoginActivity.this);
			
		startActivity(new Intent(LoginActivity.this, PersonMain.class));// 跳转至个人首页
		// PersonMain is started first; then every tracked activity and this one are finished, so
		// no older screen stays behind it.
		AppManager.getAppManager().finishAllActivity();
		finish();
	}
	
	
	/**
	 * 登录
	 * 
	 */
	
	protected void login() {
		// Each check returns before showLoading, so invalid input never shows the spinner or sends
		// a request.
		if (TextUtils.isEmpty(Utils.getText(et_login_phone))
				|| !Utils.isMobileNO(Utils.getText(et_login_phone))) {
			Utils.toastError(this, "请输入正确的手机号");
			return;
		}
		
		
		if (TextUtils.isEmpty(Utils.getText(et_login_pwd))) {
			Utils.toastError(this, "请填写密码");
			return;
		}
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", Utils.getText(et_login_phone));
		params.addBodyParameter("password", Utils.getText(et_login_pwd));
		
		// Sends the client version as "android-" followed by the app version.
		params.addBodyParameter("version", "android-"+Utils.getVersion(this));
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.carservice.example/Tourist/denglu", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On a network failure the spinner is hidden and no message is shown.
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						try {
							dismissLoading();
							// A body that is not JSON throws here; the spinner has already been
							// hidden and the error is only logged.
							doSuccess(new JSONObject(data.result));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	private void doSuccess(JSONObject obj) {
		try {
			Log.e("BaseActivity", "==login sta:" + obj.optInt("sta"));
			int sta = obj.optInt("sta");
			String juese =obj.optString("juese");
			
			// A successful reply whose role "juese" is "1" is refused, and the user is asked to
			// log in with a merchant account.
			if(sta == 1 && "1".equals(juese)){
				toastMsg("请用商家账号登录");
				dismissLoading();
			}else{
				// Every other reply shows the server's msg, whether or not it succeeded, and the
				// name is stored even when sta is not 1.
				String msg = obj.optString("msg"); 
				String name=obj.optString("name");
				String renzheng=obj.optString("renzheng");
				String fendianids=obj.optString("fendianids");
				String mendianid=obj.optString("mendianid");
				String quanxianid=obj.optString("quanxianid");
				
				String qiyemingcheng = obj.optString("qiyemingcheng");
				CarApplication.getInstance().setSname(name);
				
				
				 try {
					 // The message goes through ChangeCharset.toUTF_8 before display; if that
					 // fails, nothing is shown.
					 Utils.toastError(LoginActivity.this,
							ChangeCharset.toUTF_8(msg));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				String access_token = obj.optString("access_token");
				// optInt returns 0 when a key is missing or not a number, so an incomplete reply
				// stores uid or sid as 0.
				int uid = obj.optInt("uid");
				int sid = obj.optInt("shangjiaid");

				// The session is stored only when sta is 1; any other value just leaves the toast
				// on screen.
				if (sta == 1) {
					Utils.saveUserLogin(new LoginInfo(Utils.getText(et_login_phone),
							Utils.getText(et_login_pwd)), LoginActivity.this);// 登录信息缓存

					CarApplication.getInstance().setUid(uid);// 设置uid到缓存文件
					CarApplication.getInstance().setSid(sid);// 设置sid到缓存文件
					// ssid is the string form of sid; for example, sid 42 becomes "42".
					CarApplication.getInstance().ssid = sid + "";
					CarApplication.getInstance().setAccessToken(access_token);
					CarApplication.getInstance().setMerchantLogin(true);
					CarApplication.getInstance().setJuese(juese);
					CarApplication.getInstance().setQiyemingcheng(qiyemingcheng);// 设置企业名称到缓存文件
					// pUid is reset to 0 and personal login is turned off, so only the merchant
					// session stays active.
					CarApplication.getInstance().setpUid(0);
					CarApplication.getInstance().setRenzheng(renzheng);
					CarApplication.getInstance().setFendianids(fendianids);

					CarApplication.getInstance().setMendianid(mendianid);
					CarApplication.getInstance().setQuanxianid(quanxianid);
					CarApplication.getInstance().setAlias(Utils.getText(et_login_phone));// 设置别名
					CarApplication.getInstance().setPersonLogin(false);
					// The two-argument overload stores the phone and password that logout clears;
					// the long overload below stores the whole session.
					SharePreference.writeLogin(LoginActivity.this, Utils.getText(et_login_phone),
							Utils.getText(et_login_pwd));
					
					SharePreference.writeLogin(LoginActivity.this,name,Utils.getText(et_login_phone),
							Utils.getText(et_login_pwd), uid, sid,
							access_token,true,0,renzheng,fendianids,
							mendianid,quanxianid,Utils.getText(et_login_phone),false,juese,qiyemingcheng);

					startActivity(new Intent(LoginActivity.this,
							Merchant_Main.class));// 跳转到商家首页
					// Finishing the login screen means Back from the merchant home does not return
					// here.
					finish();
				}
		}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	//检查新版本
	protected void getVersionkz() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "android");//android
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.carservice.example/index/get_last_version",params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							
						doSuccess2(new JSONObject(info.result));// 处理数据
							

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A failed version check is ignored and the screen works as normal.
					@Override
					public void onFailure(HttpException error, String msg) {

					}

				});
	}
	
	//检查新版本
		private void doSuccess2(JSONObject obj) {

			// sta is read outside the try; only sta 1 goes on to parse the "data" object.
			int sta = obj.optInt("sta");

			try {
				if (sta == 1) {
					data = (Version) JsonPraise.opt001ObjData(obj.toString(),
							Version.class, "data");

					String s1 = data.version;
					String s2 = Utils.getVersion(LoginActivity.this);
					boolean  istrue = false;
					// The versions are split on literal dots and compared part by part; for
					// example, server "2.1.0" against local "2.0.5" has equal first parts, then 1
					// > 0, so the prompt shows. A version with fewer than three parts, or a part
					// that is not a number, throws; the catch below logs it and no dialog appears.
					String[] ss1= s1.split("\\.");
					String[] ss2= s2.split("\\.");
					if((Integer.parseInt(ss1[0])) > (Integer.parseInt(ss2[0])))   {
			         istrue=true;
					}  else if((Integer.parseInt(ss1[1])) > (Integer.parseInt(ss2[1]))){
						istrue=true;
					}else if((Integer.parseInt(ss1[2])) > (Integer.parseInt(ss2[2]))){
						istrue=true;
					}else{
						istrue=false;
					}

					if (istrue) {
						PromptDialog prompt = new PromptDialog(LoginActivity.this, "您有新版本，是否更新", new PromptDialog.PromptClickSureListener() {
							 public void onSure() {
								 // With qiangzhi "1", every activity is finished before the
								 // browser opens, so the app cannot be used until it is updated.
								 if (data.qiangzhi.equals("1")) {
									 AppManager.getAppManager().finishAllActivity();
									 LoginActivity.this.finish();
								 }

							      Intent intent = new Intent();
							      intent.setAction(Intent.ACTION_VIEW);
							      // Opens data.url with ACTION_VIEW, so whatever app handles that
							      // URI carries out the download.
							      Uri content_url = Uri.parse(data.url);
							      intent.setData(content_url);
							      startActivity(intent);
							 }
							});
						// For a forced update the dialog shows one button and cannot be closed
						// with Back or by touching outside it.
						if (data.qiangzhi.equals("1")) {
							prompt.setOnlyInfo(true);    //只显示一个按钮
							prompt.setCancelable(false);//不可取消
							prompt.setCanceledOnTouchOutside(false);//点击屏幕 不消失
						}
						prompt.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
}
