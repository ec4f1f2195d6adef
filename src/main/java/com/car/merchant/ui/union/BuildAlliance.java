/*
 * Runs one screen in two modes, chosen by the launching intent's action: creating a merchant
 * alliance, or showing an existing one. In create mode it loads the current user's merchant
 * profile as the leader and keeps it first in the member list. It collects extra members from
 * MerchantSelect and a picture from the camera or gallery, then posts the name, description,
 * Base64 picture and comma-joined member ids. In detail mode it reads a Union extra, makes the
 * fields read-only, loads the union detail and member list, and turns picked merchants into
 * invitations and the save button into a quit action. Each parsed server reply goes to doSuccess
 * with a flag from 0 to 5 that names the request it answers.
 */
package com.car.merchant.ui.union;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.dialog.PromptDialog;
import com.car.carexcellent.dialog.SelectorDialog;
import com.car.carexcellent.entity.Merchant;
import com.car.carexcellent.entity.Union;
import com.car.carexcellent.util.BitmapUtil;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.merchant.ui.MerchantSelect;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildAlliance extends BaseActivity {

	private TextView tv_ba_name;
	private TextView tv_ba_lou;
	private ImageView iv_ba_aou;
	private EditText et_ba_descrip;
	private EditText et_ba_name;
	private Button btn_ba_save;
	private ListView lv_ba_merchant;
	/**
	 * Base64 text of the chosen picture, set by getAvatar for gallery picks or getbitmap for
	 * camera shots; saveUnion sends it as "pic" and it stays null if no picture was chosen.
	 */
	private String avatar;
	/**
	 * Adapter for create mode only; it is built in setOthers, so it is null in detail mode.
	 */
	private UnionMerchantAdapter mBuildAdapter;
	/**
	 * Built in initView for both modes; create mode then replaces it on the list view with
	 * mBuildAdapter.
	 */
	private MerchantAdapter1 mDetailAdapter;
	/**
	 * Intent action read in setOthers; the value "intent_action_union_detail" selects detail mode
	 * here, in onActivityResult and in the save button handler.
	 */
	private String action;
	private Union mUnion;
	/**
	 * Null when initView builds the detail adapter; filled later by the member-list reply (flag
	 * 5).
	 */
	private List<Union.UnionMerchant> list;
	/**
	 * Current user's merchant profile from getInfo (flag 0); saveUnion will not post until it is
	 * set, and it is sent as the leader and kept at the head of merchants.
	 */
	private Merchant merchant;
	/**
	 * Create-mode member list shown by mBuildAdapter, with the leader first; its ids are joined
	 * into the "lmsj" parameter.
	 */
	private List<Merchant> merchants = new ArrayList<Merchant>();
	private TextView tv_title;
	private SelectorDialog mSelectorDialog;
	/**
	 * Request codes: REQUESTCODE for the gallery pick, ACTION_CAMERA for a camera capture, and the
	 * literal 1000 for MerchantSelect.
	 */
	private static final int REQUESTCODE = 0x123;
	private final int ACTION_CAMERA = 4000;
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Static so the camera output Uri set in choosePic is still available when the capture result
	 * arrives; a gallery result overwrites it.
	 */
	public static Uri uri;
	/**
	 * Path of the last camera file, written by getOutputMediaFile and shown by Update; "/" until a
	 * capture is prepared.
	 */
	private static String uploadPath = "/";

	@Override
	public void initView() {
		// Window features must be requested before setContentView adds content, so this order is
		// required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.build_alliance);
		tv_title = (TextView) findView(R.id.tv_title);
		lv_ba_merchant = (ListView) findView(R.id.lv_ba_merchant);

		View header = View.inflate(this, R.layout.header_build_alliance, null);
		View footer = View.inflate(this, R.layout.footer_build_alliance, null);
		// The footer is not attached to the activity yet, so its views are looked up inside the
		// inflated footer itself.
		tv_ba_name = (TextView) findView(R.id.tv_ba_name, footer);
		tv_ba_lou = (TextView) findView(R.id.tv_ba_lou, footer);
		iv_ba_aou = (ImageView) findView(R.id.iv_ba_aou, footer);
		et_ba_descrip = (EditText) findView(R.id.et_ba_descrip, footer);
		et_ba_name = (EditText) findView(R.id.et_ba_name, footer);
		btn_ba_save = (Button) findView(R.id.btn_ba_save, footer);
		lv_ba_merchant.addHeaderView(header);
		lv_ba_merchant.addFooterView(footer);

		// list is still null at this point.
		mDetailAdapter = new MerchantAdapter1(list, this);
		lv_ba_merchant.setAdapter(mDetailAdapter);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(clickListener);
		btn_ba_save.setOnClickListener(clickListener);
		iv_ba_aou.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		tv_title.setText("创建联盟");
		action = getIntent().getAction();
		if ("intent_action_union_detail".equals(action)) {
			// 联盟详情
			mUnion = (Union) getIntent().getSerializableExtra("union");
			// Detail mode cannot work without the union, since its mid keys every request below.
			if (mUnion == null)
				throw new NullPointerException("union is null");

			tv_title.setText("联盟详情");
			btn_ba_save.setText("退出联盟");
			setData();
			// Both requests start at once; each shows and dismisses the loading indicator on its
			// own.
			getUnion();
			getLMChengYuan();
		} else {
			mBuildAdapter = new UnionMerchantAdapter(merchants, this);
			// Tapping the adapter's add control opens MerchantSelect with the current member list,
			// answered under code 1000.
			mBuildAdapter.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivityForResult(
							new Intent(BuildAlliance.this, MerchantSelect.class)
									.putExtra("merchants", (Serializable) merchants),
							1000);
				}

			});
			lv_ba_merchant.setAdapter(mBuildAdapter);
			getInfo();
		}
	}

	@Override
	public void addActivity() {
		
	}

	private void setData() {
		if (mUnion != null) {
			// Detail mode is view-only: the picture no longer opens the chooser and both text
			// fields stop taking focus.
			iv_ba_aou.setClickable(false);
			et_ba_descrip.setFocusable(false);
			et_ba_descrip.setFocusableInTouchMode(false);
			et_ba_name.setFocusable(false);
			et_ba_name.setFocusableInTouchMode(false);
			tv_ba_name.setText(mUnion.getName());
			tv_ba_lou.setText(mUnion.getMz_name());
			CarApplication.setImage(mUnion.getPic(), iv_ba_aou);
			et_ba_descrip.setText(mUnion.getMiaoshu());
			et_ba_name.setText(mUnion.getName());
			// In detail mode the selector receives the union's current members (getTwo) instead of
			// a merchant list.
			mDetailAdapter.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivityForResult(
							new Intent(BuildAlliance.this, MerchantSelect.class)
									.putExtra("unionmerchant", (Serializable) mUnion.getTwo()),
							1000);
				}

			});
		}
	}

	public String img_path;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode && requestCode == REQUESTCODE) {
			try {
				// If the result carries no Uri, the earlier static uri is used instead.
				if (null != data && null != data.getData()) {
					uri = data.getData();
				}
				String proj[] = { MediaStore.Images.Media.DATA };
				@SuppressWarnings("deprecation")
				Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
				if (null != actualimagecursor) {
					actualimagecursor.moveToFirst();
					int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
					img_path = actualimagecursor.getString(actual_image_column_index);
					actualimagecursor.close();
				} else {
					// Without a cursor the Uri path is used directly, but only if it contains
					// ".png"; otherwise the user is asked to pick again.
					if (!uri.getPath().contains(".png")) {
						Utils.toastError(this, "请重新选择图片");
						return;
					}
					img_path = uri.getPath();
				}
				CarApplication.setImage("file:///" + img_path, iv_ba_aou);
				getAvatar();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (requestCode == 1000 && data != null) {
			final List<Merchant> merchants = (List<Merchant>) data.getSerializableExtra("merchants");
			if (merchants != null && merchants.size() > 0) {
				// Detail mode confirms and invites the picked merchants; the prompt shows the
				// count, e.g. "这3个".
				if ("intent_action_union_detail".equals(action)) {
					PromptDialog prompt = new PromptDialog(this, "确定要邀请这" + merchants.size() + "个商家吗？", new PromptDialog.PromptClickSureListener() {

						@Override
						public void onSure() {
							inviteMerchant(merchants);
						}

					});
					prompt.show();
				} else {
					// Create mode drops the leader from the returned list and rebuilds merchants
					// with the leader first, e.g. leader id 7 and returned ids [3,7,9] give
					// [7,3,9]; the scan keeps the last match; with no leader loaded the selection
					// is ignored.
					if (merchant != null) {
						int position = -1;
						for (int i = 0; i < merchants.size(); i++) {
							if (merchants.get(i).getId().equals(merchant.getId())) {
								position = i;
							}
						}
						if (position != -1) {
							merchants.remove(position);
						}
						this.merchants.clear();
						this.merchants.add(merchant);
						this.merchants.addAll(merchants);
						mBuildAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		// A capture returns no Uri of its own, so the static uri set before launch is read.
		if (requestCode == ACTION_CAMERA) {
			Update(uri);
		}
	}

	public void Update(Uri uri) {
		ContentResolver cr = getContentResolver();
		try {
			// Decodes the captured file through the content resolver, shows it by uploadPath, and
			// stores its Base64 form in avatar.
			Bitmap tuxiang = BitmapFactory.decodeStream(cr.openInputStream(uri));
			CarApplication.setImage("file:///" + uploadPath, iv_ba_aou);
			getbitmap(tuxiang);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取联盟成员
	 * 
	 */
	private void getLMChengYuan() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// Members are looked up by the union's mid; the reply is handled as flag 5.
		params.addBodyParameter("mid", mUnion.getMid());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.carapp.example/Business/lianme_user_list", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.e("BaseActivity", "==result:" + responseInfo.result);
					JSONObject result = new JSONObject(responseInfo.result);
					doSuccess(result, 5);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoading();
				Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
			}

		});
	}

	protected void inviteMerchant(List<Merchant> merchants) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("mid", mUnion.getMid());
		if (merchants != null && merchants.size() > 0) {
			// Joins ids with commas and drops the trailing one, e.g. ids 3 and 9 give "3,9"; an
			// empty or null list sends nothing and only hides the loading indicator.
			StringBuilder sb = new StringBuilder();
			for (Merchant merchant : merchants) {
				sb.append(merchant.getId() + ",");
			}
			String lmsj = sb.substring(0, sb.length() - 1);
			params.addBodyParameter("uid", lmsj);
			new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.carapp.example/Business/lianmen_yaoqing", params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						dismissLoading();
						Log.e("BaseActivity", "==result:" + responseInfo.result);
						JSONObject result = new JSONObject(responseInfo.result);
						// Invite reply is handled as flag 3.
						doSuccess(result, 3);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismissLoading();
					Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
				}

			});
		} else
			dismissLoading();
	}

	private void getAvatar() {
		avatar = BitmapUtil.getBase64(img_path);
	}

	private void getbitmap(Bitmap tuxiang) {
		avatar = Utils.bitmapToBase64(tuxiang);
	}

	protected void choosePic() {
		if (mSelectorDialog == null)
			mSelectorDialog = new SelectorDialog(this);
		// Two options: index 0 takes a photo into a new file, index 1 picks from the gallery.
		mSelectorDialog.showSelectDialog(2, new String[] { "拍照", "相册" },
				new View.OnClickListener[] { new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Creates a timestamped file under Pictures/CYD and passes its Uri as
							// the camera's output target.
							uri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(intent, ACTION_CAMERA);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The dialog is dismissed only while the activity is alive and the dialog
						// is still showing.
						if (BuildAlliance.this != null && !BuildAlliance.this.isFinishing()
								&& mSelectorDialog.isShowing())
							mSelectorDialog.dismiss();
					}

				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, REQUESTCODE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (BuildAlliance.this != null && !BuildAlliance.this.isFinishing()
								&& mSelectorDialog.isShowing())
							mSelectorDialog.dismiss();
					}

				} });
	}

	private void quitUnion() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("mid", mUnion.getMid());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.carapp.example/Business/tuichu_lianmeng", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.e("BaseActivity", "==result:" + responseInfo.result);
					JSONObject result = new JSONObject(responseInfo.result);
					// Quit reply is handled as flag 4.
					doSuccess(result, 4);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoading();
				Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
			}

		});
	}

	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// Profile of the logged-in user; the reply (flag 0) becomes the leader.
		params.addBodyParameter("uid", String.valueOf(CarApplication.getInstance().getUid()));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.carapp.example/Person/mymsg", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.e("BaseActivity", "==result:" + responseInfo.result);
					JSONObject result = new JSONObject(responseInfo.result);
					doSuccess(result, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoading();
				Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
			}

		});
	}

	private void getUnion() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("mid", mUnion.getMid());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.carapp.example/Business/lianmeng_xiangqing", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.e("BaseActivity", "==result:" + responseInfo.result);
					JSONObject result = new JSONObject(responseInfo.result);
					// Detail reply is handled as flag 2.
					doSuccess(result, 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoading();
				Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
			}

		});
	}

	private void saveUnion() {
		// Checks name, then description, then the leader, and stops at the first failure.
		if (TextUtils.isEmpty(Utils.getText(et_ba_name))) {
			toastMsg("请填写联盟名称");
		} else if (TextUtils.isEmpty(Utils.getText(et_ba_descrip))) {
			toastMsg("请填写联盟描述");
		} else if (merchant == null) {
			// No post is made here; once the profile arrives the user must tap save again.
			getInfo();// 盟主信息没取到，先重新获取
		} else {
			showLoading();
			RequestParams params = new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			params.addBodyParameter("name", Utils.getText(et_ba_name));
			params.addBodyParameter("miaoshu", Utils.getText(et_ba_descrip));
			params.addBodyParameter("pic", avatar);
			params.addBodyParameter("mz_uid", this.merchant.getId());
			params.addBodyParameter("mz_name", this.merchant.getName());
			// The joined ids include the leader, since merchants holds it first.
			if (merchants != null && merchants.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (Merchant merchant : merchants) {
					sb.append(merchant.getId() + ",");
				}
				String lmsj = sb.substring(0, sb.length() - 1);
				params.addBodyParameter("lmsj", lmsj);
			}
			new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.carapp.example/Business/lianm_add", params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						dismissLoading();
						Log.e("BaseActivity", "==result:" + responseInfo.result);
						JSONObject result = new JSONObject(responseInfo.result);
						doSuccess(result, 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismissLoading();
					Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
				}

			});
		}
	}

	/**
	 * Routes each reply by flag: 0 profile, 1 create, 2 detail, 3 invite, 4 quit, 5 members.
	 * Create and profile success read "status"; the other flags read "sta".
	 */
	private void doSuccess(JSONObject result, int flag) {
		try {
			int status = result.optInt("status");
			if (status == 1 && flag == 1) {
				toastMsg("创建成功，等待审核");
				finish();
			} else if (status == 1 && flag == 0 && result.optJSONObject("info") != null) {
				merchant = (Merchant) JsonPraise.opt001ObjData(result.toString(), Merchant.class, "info");
				merchants.add(merchant);
				mBuildAdapter.notifyDataSetChanged();
				tv_ba_lou.setText(merchant.getName());
				tv_ba_name.setText(merchant.getName());
			} else {
				int sta = result.optInt("sta");
				if (flag == 3) {
					// A failed invite shows the text stored under key "0".
					if (sta != 1)
						toastMsg(result.optString("0"));
					else
						toastMsg("邀请成功，等待商家同意");
				}
				if (flag == 4 && sta == 1) {
					toastMsg("成功退出联盟");
					finish();
				}
				if (flag == 5) {
					list = (List) JsonPraise.opt001ListData(result.toString(), new TypeToken<List<Union.UnionMerchant>>() {
					}.getType(), "data");
					// The member list reaches the adapter only when the union has a non-null
					// getTwo.
					if (mUnion.getTwo() != null) {
						mDetailAdapter.setListForAdapter(list);
					}
				}
				if (sta == 1 && flag == 2) {
					try {
						// Replaces mUnion with the server copy, then moves the member whose uid
						// equals mz_uid to the front, e.g. uids [5,2,8] with mz_uid 2 become
						// [2,5,8]; setData then refreshes the views.
						mUnion = (Union) JsonPraise.opt001ObjData(result.toString(), Union.class, "data");
						if (mUnion != null) {
							int pos = -1;
							Union.UnionMerchant merchant = null;
							for (int i = 0; i < mUnion.getTwo().size(); i++) {
								if (((Union.UnionMerchant) mUnion.getTwo().get(i)).getUid().equals(mUnion.getMz_uid())) {
									pos = i;
									merchant = (Union.UnionMerchant) mUnion.getTwo().get(i);
									break;
								}
							}
							if (pos != -1 && merchant != null) {
								mUnion.getTwo().remove(pos);
								mUnion.getTwo().add(0, merchant);
							}
						}
						setData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// This branch always ends by showing the reply's "info" text, after any
				// flag-specific message.
				toastMsg(result.optString("info"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.btn_back:// 返回
				finish();
				break;
			case R.id.iv_ba_aou:// 头像
				choosePic();
				break;
			case R.id.btn_ba_save:// 退出联盟或创建联盟
				// Detail mode asks for confirmation before quitting; create mode validates and
				// posts.
				if ("intent_action_union_detail".equals(action)) {
					PromptDialog prompt = new PromptDialog(BuildAlliance.this, "确定要退出联盟吗？", new PromptDialog.PromptClickSureListener() {

						@Override
						public void onSure() {
							quitUnion();
						}

					});
					prompt.show();
				} else {
					saveUnion();
				}
				break;
			default:
				break;
			}
		}
	};

	/** Create a file Uri for saving an image */
	private static Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/** Create a File for saving an image */
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		// Camera files go into a CYD folder under the public Pictures directory, which is created
		// if missing; if that fails, null is returned.
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/CYD/");

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("CYD", "创建路径失败！");
				return null;
			}
		}

		// Only MEDIA_TYPE_IMAGE gets a file; any other type returns null.
		if (type == MEDIA_TYPE_IMAGE) {
			// The name is the current time in milliseconds plus ".jpg"; the same path is stored in
			// uploadPath for Update to show.
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg");
			uploadPath = mediaFile.getPath();
		}
		return mediaFile;
	}

}
