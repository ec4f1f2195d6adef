/*
 * Settings screen for a merchant account. On creation it reads a token and uid from its arguments
 * and posts them to fetch the profile, then fills the avatar, the contact name, four
 * push-notification checkboxes and the permissions entry from the reply. Taps open other screens,
 * pick or shoot a new avatar, import a contact, or confirm logout, and the results return through
 * onActivityResult, keyed by request code. Network replies go to doSuccess with a flag: 0 for
 * logout, 1 for the profile and 2 for the avatar upload. Checkbox changes are ignored until
 * cancheck is set after the profile is applied, so filling in the boxes sends no push updates.
 */
package com.car.customer;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.Unit.CircleImageView;
import com.car.Unit.SharePreference;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.dialog.PromptDialog;
import com.car.carexcellent.dialog.PromptDialog.PromptClickSureListener;
import com.car.carexcellent.dialog.SelectorDialog;
import com.car.carexcellent.entity.LoginInfo;
import com.car.carexcellent.entity.Merchant;
import com.car.carexcellent.util.BitmapUtil;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.customer.ui.AddCustomer;
import com.car.merchant.AboutUsActivity;
import com.car.merchant.login.LoginActivity;
import com.car.merchant.myaccount.MyBalance;
import com.car.merchant.quanxian.DeplistManager;
import com.car.merchant.quanxian.StoreManager;
import com.car.merchant.ui.unknow.MerchantCertification;
import com.car.person.ui.FeedBack;
import com.car.person.ui.MyCollection;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUp extends BaseFragment implements OnClickListener,OnCheckedChangeListener,InternetCallBack{

	/**
	 * Holds the hosting activity. It is assigned in onCreateView after the views are built and the
	 * profile request has started.
	 */
	public static FragmentActivity activity;
	private View layoutView;
	private CircleImageView iv_set_avatar;
	private TextView tv_set_changeid, tv_set_import, tv_set_edpwd,
			tv_set_myclt, tv_set_feedback, tv_set_function, tv_set_version
			, tv_set_authentication,tv_set_store,tv_set_sv,tv_set_quanxian;
	private CheckBox tv_set_mpoic,tv_set_mpoim,tv_set_mpol,tv_set_mpos;
	private SelectorDialog mSelectorDialog;
	private TextView tv_set_sm;
	private static final int REQUESTCODE = 291;
	/**
	 * Static so that it keeps the camera output location set in choosePic. onActivityResult reads
	 * it when the result Intent carries no data URI.
	 */
	public static Uri uri;
	private String avatar;
	public String img_path;
	private Merchant mMerchant;
	private String token;
	private String uid;
	/**
	 * Push switch states sent to the server: 1 means on and 2 means off. All four start at 2.
	 */
	private int ck1=2,ck2=2,ck3=2,ck4=2;
	/**
	 * Stays false until doSuccess has applied the profile, so the setChecked calls made there do
	 * not reach onCheckedChanged's upload branch.
	 */
	private Boolean cancheck=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.setup, null);
		initView();
		setListener();
		setOthers();
		activity=getActivity();
		return layoutView;
	}


	/**
	 * Looks up every view once into fields. The balance entry is not kept as a field and gets its
	 * click listener right here.
	 */
	private void initView() {
		iv_set_avatar = (CircleImageView) findView(R.id.iv_set_avatar, layoutView);
		tv_set_changeid = (TextView) findView(R.id.tv_set_changeid, layoutView);
		tv_set_import = (TextView) findView(R.id.tv_set_import, layoutView);
		tv_set_edpwd = (TextView) findView(R.id.tv_set_edpwd, layoutView);
		tv_set_myclt = (TextView) findView(R.id.tv_set_myclt, layoutView);
		tv_set_feedback = (TextView) findView(R.id.tv_set_feedback, layoutView);
		tv_set_function = (TextView) findView(R.id.tv_set_function, layoutView);
		tv_set_version = (TextView) findView(R.id.tv_set_version, layoutView);
		tv_set_mpoic = (CheckBox) findView(R.id.tv_set_mpoic, layoutView);
		tv_set_mpoim = (CheckBox) findView(R.id.tv_set_mpoim, layoutView);
		tv_set_mpol = (CheckBox) findView(R.id.tv_set_mpol, layoutView);
		tv_set_mpos = (CheckBox) findView(R.id.tv_set_mpos, layoutView);
		tv_set_sm = (TextView) findView(R.id.tv_set_sm, layoutView);
		tv_set_sv = (TextView) findView(R.id.tv_set_sv, layoutView);
		tv_set_store = (TextView) findView(R.id.tv_set_store, layoutView);
		tv_set_authentication = (TextView) findView(R.id.tv_set_authentication, layoutView);
		tv_set_quanxian = (TextView) findView(R.id.tv_set_quanxian, layoutView);

		findView(R.id.my_balance,layoutView).setOnClickListener(this);
	}

	/**
	 * Routes every tappable row to onClick and the four switches to onCheckedChanged.
	 */
	private void setListener() {
		iv_set_avatar.setOnClickListener(this);
		tv_set_changeid.setOnClickListener(this);
		tv_set_import.setOnClickListener(this);
		tv_set_edpwd.setOnClickListener(this);
		tv_set_myclt.setOnClickListener(this);
		tv_set_feedback.setOnClickListener(this);
		tv_set_function.setOnClickListener(this);
		tv_set_version.setOnClickListener(this);
		tv_set_sm.setOnClickListener(this);
		tv_set_sv.setOnClickListener(this);
		tv_set_store.setOnClickListener(this);
		tv_set_mpoic.setOnCheckedChangeListener(this);
		tv_set_mpoim.setOnCheckedChangeListener(this);
		tv_set_mpol.setOnCheckedChangeListener(this);
		tv_set_mpos.setOnCheckedChangeListener(this);
		tv_set_authentication.setOnClickListener(this);
		tv_set_quanxian.setOnClickListener(this);

	}

	/**
	 * The fragment must be created through this method, because onCreate calls getArguments() and
	 * reads its values with no null check on the bundle.
	 */
	public static SetUp getInstance(String token,String uid) {
		SetUp setup = new SetUp();
		Bundle bundle = new Bundle();
		bundle.putString("token", token);
		bundle.putString("uid",uid);
		setup.setArguments(bundle);
		return setup;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// A missing or empty token or uid becomes "", so the profile request always sends both
		// fields.
		token = !TextUtils.isEmpty(bundle.getString("token")) ? bundle
				.getString("token") : "";
		uid = !TextUtils.isEmpty(bundle.getString("uid")) ? bundle
				.getString("uid") : "";
		}

	private void setOthers() {
		// Inserts the app version into the version_code format string and then starts the profile
		// load.
		tv_set_version.setText(getResources().getString(R.string.version_code,
				Utils.getVersion(getActivity())));
		getInfo();
		
	}

	/**
	 * 获取用户信息
	 */
	private void getInfo() {
		// The loading indicator is shown here and hidden in both callbacks. On success it is
		// hidden before the JSON is parsed, so a parse failure does not leave it showing.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",token);
		params.addBodyParameter("uid", uid);
		new HttpUtils().send(HttpMethod.POST, "https://www.autoshop.example/Person/mymsg",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							// Flag 1 sends the reply to the profile branch of doSuccess.
							doSuccess(new JSONObject(responseInfo.result), 1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
						Log.e("BaseFragment", "==error:" + msg + "; error code="
								+ error.getExceptionCode());
					}
				});
	}
	@Override
	public void onClick(View v) {
		// Each row opens its screen. Change password uses request code 1000, which
		// onActivityResult handles, and switch user status uses 2000.
		switch (v.getId()) {
			case R.id.my_balance:

				startActivity(new Intent(getActivity(),MyBalance.class));
				break;
		case R.id.iv_set_avatar:
			choosePic();
			break;
		case R.id.tv_set_changeid:
			PromptDialog changeIdDialog = new PromptDialog(getActivity(),
					"确定要退出登录吗？", new PromptClickSureListener() {
						@Override
						public void onSure() {
							// 退出登录操作
							logout();
						}
					});
			changeIdDialog.show();
			break;

		case R.id.tv_set_import:
			// When the permission is missing, this asks for it and returns false. Contacts are
			// then opened from onRequestPermissionsResult once the user grants access.
			if (verficationPermission()) {
				startGetContacts();
			}
			break;
		case R.id.tv_set_edpwd:
			startActivityForResult(new Intent(getActivity(),
					ChangePassword.class),1000);
			break;
		case R.id.tv_set_myclt:
			startActivity(new Intent(getActivity(), MyCollection.class)
					.putExtra("identity", true));
			break;
		case R.id.tv_set_authentication:
			startActivity(new Intent(getActivity(), MerchantCertification.class));
			break;
		case R.id.tv_set_quanxian:
			startActivity(new Intent(getActivity(), DeplistManager.class));
			break;
		case R.id.tv_set_store:
			startActivity(new Intent(getActivity(), StoreManager.class));
			break;
		case R.id.tv_set_sm:
			startActivity(new Intent(getActivity(), StaffManagement.class));
			break;
		case R.id.tv_set_feedback:
			startActivity(new Intent(getActivity(), FeedBack.class)
					.setAction("intent_action_merchant"));
			break;
		case R.id.tv_set_function:
			startActivity(new Intent(getActivity(), AboutUsActivity.class));
			break;
		case R.id.tv_set_sv:
			startActivityForResult(new Intent(getActivity(), SwitchUserStatus.class)
					.setAction("intent_action_merchant"),2000);
			break;
		default:
			break;
		}
	}

	/**
	 * 验证读取联系人的权限
	 */
	public boolean verficationPermission() {
		// Returns true only when READ_CONTACTS is already granted. Otherwise it asks for the
		// permission with request code 322 and returns false.
		boolean flag = false;
		int permissionState = ContextCompat.checkSelfPermission(getContext(),
				PERMISSIONS_PHONE[0]);
		if (permissionState != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(PERMISSIONS_PHONE, 322);
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 322:
			// An empty grantResults array, as when the request is cancelled, counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startGetContacts();
			} else {
				toastMsg("未获取到读取联系人列表的权限");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only the first entry is checked in verficationPermission, so adding more permissions here
	 * would not change that check.
	 */
	private static String[] PERMISSIONS_PHONE = {
			Manifest.permission.READ_CONTACTS };

	private void startGetContacts() {
		// Asks the user to pick a single phone entry. The chosen row returns under request code
		// 0x1111.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		startActivityForResult(intent, 0x1111);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0x1111 && data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				ContentResolver cr = getContext().getContentResolver();
				Cursor cursor = cr.query(uri, new String[] {
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME },
						null, null, null);
				// The projection order puts the number at column 0 and the name at column 1. Each
				// returned row opens AddCustomer prefilled with both.
				while (cursor.moveToNext()) {
					String number = cursor.getString(0);
					String name = cursor.getString(1);
					startActivity(new Intent(getContext(), AddCustomer.class)
							.putExtra("number", number).putExtra("name", name));
				}
			}
		}

		// -1 is Activity.RESULT_OK. Camera and gallery both use REQUESTCODE, so both end up here.
		if (resultCode == -1 && requestCode == REQUESTCODE) {
			try {
				// The gallery returns the picked image in data. When data or its URI is null, the
				// URI stored in choosePic before the camera launched is used.
				if (data != null) {
					if (data.getData() != null) {
						uri = data.getData();
					}
				}
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualimagecursor = getActivity().getContentResolver()
						.query(uri, proj, null, null, null);
				// With a cursor, the file path comes from the MediaStore DATA column. Without one,
				// the URI path is accepted only if it contains ".png"; any other path shows an
				// error and returns before the upload.
				if (actualimagecursor != null) {
					actualimagecursor.moveToFirst();
					int actual_image_column_index = actualimagecursor
							.getColumnIndex(proj[0]);
					img_path = actualimagecursor
							.getString(actual_image_column_index);
					actualimagecursor.close();
				} else {
					if (uri.getPath().contains(".png")) {
						img_path = uri.getPath();
					} else {
						Utils.toastError(getActivity(), "请重新选择图片");
						return;
					}
				}
				// Shows the local file right away, before the upload finishes.
				CarApplication.setImage("file:///" + img_path, iv_set_avatar);
				getAvatar();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A result with data from change password (code 1000) closes the host activity.
		if (data != null && requestCode == 1000) {
			getActivity().finish();
		}
	}

	// 提交新头像
	private void getAvatar() {
		// Reading the file and encoding it to Base64 run on a background thread, not the UI
		// thread. HttpUtils then delivers its callbacks as usual.
		new Thread(new Runnable() {
			@Override
			public void run() {
				avatar = BitmapUtil.getBase64(img_path);
				RequestParams params = new RequestParams();
				params.addBodyParameter("access_token", CarApplication
						.getInstance().getAccessToken());
				// The image is sent as a Base64 string. The token comes from the application, not
				// from this fragment's arguments.
				params.addBodyParameter("pic", avatar);
				new HttpUtils().send(HttpMethod.POST,
						"https://www.autoshop.example/Person/huiyuanedit", params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									dismissLoading();
									Log.e("BaseFragment", "==result:"+ responseInfo.result);
									// With flag 2, doSuccess only shows the server's msg text,
									// because neither the logout nor the profile branch matches.
									doSuccess(new JSONObject(responseInfo.result), 2);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								dismissLoading();
								Log.e("BaseFragment", "==error:" + msg + "; error code="
										+ error.getExceptionCode());
							}
						});
			}
		}).start();
	}

	// 修改头像
	protected void choosePic() {
		// The dialog is created on first use and reused afterwards.
		if (mSelectorDialog == null) {
			mSelectorDialog = new SelectorDialog(getActivity());
		}

		// The two labels match the two listeners in order: the first takes a photo and the second
		// picks from the gallery.
		mSelectorDialog.showSelectDialog(2, new String[] { "拍照", "相册" },
				new OnClickListener[] { new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Intent cameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 调用android自带的照相机
							ContentValues values = new ContentValues();
							// Inserts an empty MediaStore row and passes its URI as EXTRA_OUTPUT,
							// so the camera writes the photo there. The URI is kept in the static
							// field for onActivityResult.
							uri = getActivity()
									.getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
							cameraIntent.putExtra("camerasensortype", 2);
							cameraIntent.putExtra("autofocus", true);
							cameraIntent.putExtra("fullScreen", false);
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							cameraIntent.putExtra(
									MediaStore.EXTRA_VIDEO_QUALITY, 1);
							startActivityForResult(cameraIntent,
									REQUESTCODE);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Dismisses only while the activity is alive and the dialog is showing, so
						// a finishing activity's window is not touched.
						if (getActivity() != null && !getActivity().isFinishing()
								&& mSelectorDialog.isShowing()) {
							mSelectorDialog.dismiss();
						}
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, REQUESTCODE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (getActivity() != null && !getActivity().isFinishing()
								&& mSelectorDialog.isShowing()) {
							mSelectorDialog.dismiss();
						}
					}
				} });
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignored until the profile has set the initial states. Each box maps to one server key,
		// e.g. unchecking tv_set_mpol sends lnews=2.
		if(cancheck)
		{
		if(buttonView.equals(tv_set_mpoic)){
			if(isChecked) {
				ck1=1;
			}else {
				ck1=2;
			}
			// Each change sends only the key of the box that changed, not all four.
			Push("gnews",ck1);
		}
		if(buttonView.equals(tv_set_mpoim)){
			if(isChecked) {
				ck2=1;
			}else {
				ck2=2;
			}
			Push("snews",ck2);
		}if(buttonView.equals(tv_set_mpol)){
			if(isChecked) {
				ck3=1;
			}else {
				ck3=2;
			}
			Push("lnews",ck3);
		}if(buttonView.equals(tv_set_mpos)){
			if(isChecked) {
				ck4=1;
			}else {
				ck4=2;
			}
			Push("dnews",ck4);
		}
		}
	}

	/**
	 * 设置消息推送开关（1 开启，2 关闭）
	 * @param key
	 * @param value
     */
	private void Push(String key, int value) {
		// The reply arrives in onGetting with flag 1 and is only logged there.
		RequestParams params=new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		params.addBodyParameter(key,value+"");
		InternetInterface.request("https://www.autoshop.example/Person/xiaoxituisong", params,1,SetUp.this);
	}

	/**
	 * 退出登录操作
	 */
	protected void logout() {
		// Runs only after the user confirms in the prompt dialog from onClick.
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		new HttpUtils().send(HttpMethod.POST, "https://www.autoshop.example/Tourist/logout",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.e("BaseFragment", "==result:" + responseInfo.result);
							// Flag 0 sends the reply to the logout branch of doSuccess.
							doSuccess(new JSONObject(responseInfo.result), 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("BaseFragment", "==error:" + msg + ";" + error.getExceptionCode());

					}
				});
	}

	/**
	 * flag:0 登出，flag:1 获取个人信息
	 * @param result
	 * @param flag
     */
	private void doSuccess(JSONObject result, int flag) {
		try {
			// Logout success is read from "sta" and profile success from "status". optInt returns
			// 0 when the key is missing, so a missing key counts as a failure. The msg text is
			// shown for every flag.
			int sta = result.optInt("sta");
			toastMsg(result.optString("msg"));
			if (sta == 1 && flag == 0) {
				// Clears the token, the merchant login flag, the stored preferences, the alias and
				// the saved LoginInfo. It then starts LoginActivity before finishAllActivity
				// closes the existing activities.
				CarApplication.getInstance().setAccessToken(null);
				CarApplication.getInstance().setMerchantLogin(false);
				SharePreference.writeLogin(getActivity(), "", "", "", 0, 0, "", false, 0,
						"", "", "", "", "",false,"","");
				CarApplication.getInstance().setAlias("");
				LoginInfo loginInfo = new LoginInfo();
				Utils.saveUserLogin(loginInfo, getActivity());
				startActivity(new Intent(getActivity(), LoginActivity.class));
				AppManager.getAppManager().finishAllActivity();
			}
			int status = result.optInt("status");
			if (status == 1&&flag==1) {
				// Builds a Merchant from the reply's "info" object.
				mMerchant = (Merchant) JsonPraise.opt001ObjData(
						result.toString(), Merchant.class, "info");
				CarApplication.setImage(mMerchant.getTouxiang(), iv_set_avatar);
				if (!TextUtils.isEmpty(mMerchant.getLianxiren())) {
					tv_set_changeid.setText(getResources().getString(
							R.string.change_id, mMerchant.getLianxiren()));
				} else {
					tv_set_changeid.setText(getResources().getString(
							R.string.change_id, " "));
				}
				// Only the value "1" checks a box. Any other value leaves the box as it is,
				// because nothing here unchecks it.
				if(mMerchant.getGnews().equals("1")){
					tv_set_mpoic.setChecked(true);
				}
				if(mMerchant.getSnews().equals("1")){
					tv_set_mpoim.setChecked(true);
				}
				if(mMerchant.getLnews().equals("1")){
					tv_set_mpol.setChecked(true);
				}
				if(mMerchant.getDnews().equals("1")){
					tv_set_mpos.setChecked(true);
				}
				// Set after all four setChecked calls, so none of them triggers a Push.
				cancheck=true;

				// The permissions entry is shown only when quanxian is "1" and hidden otherwise.
				if(mMerchant.quanxian.equals("1")){
					tv_set_quanxian.setVisibility(View.VISIBLE);
				}else {
					tv_set_quanxian.setVisibility(View.GONE);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetting(String result, int flag) {
		Log.e("qyh",result+"");
	}
}
