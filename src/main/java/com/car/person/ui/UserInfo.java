/*
 * Profile screen that shows the avatar, nickname and area, loads them from the server, and lets
 * the user change each one. Nickname and area are edited in child screens that return a "value"
 * extra, under request codes 1000 and 2000. A new avatar comes from the gallery (3000) or the
 * camera (4000) and is uploaded as base64. Network replies arrive in onGetting: id 1 carries the
 * profile and id 2 the avatar result. myBitmap holds the picked image between the pick and the
 * upload reply. The avatar cached in SharePreference under person_info/icon is shown first and
 * replaced only when the server sends a different value.
 */
package com.car.person.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.CircleImageView;
import com.car.Unit.Format;
import com.car.Unit.SharePreference;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 个人中心 个人信息界面
 * 
 */
public class UserInfo extends BaseActivity implements DialogCallBack,
		InternetCallBack {

	private CircleImageView circleimage;
	private View back;
	private View nickname;
	private View personarea;
	private TextView name;
	private TextView area;
	BitmapUtils bitmapUtils;
	/**
	 * Last picked or captured image; jsonicon puts it into the avatar view once the upload reply
	 * arrives.
	 */
	private Bitmap myBitmap = null;
	private ImageView message;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_userinfo);
		back = (RelativeLayout) findViewById(R.id.back);
		// 图像加载
		bitmapUtils = new BitmapUtils(this);
		nickname = (RelativeLayout) findViewById(R.id.nickname);
		personarea = findViewById(R.id.personarea);
		area = (TextView) findViewById(R.id.area);
		name = (TextView) findViewById(R.id.name);
		message = (ImageView) findView(R.id.message);
		circleimage = (CircleImageView) findViewById(R.id.circleImage);
	}

	@Override
	public void setListener() {
		nickname.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		nickname.setOnClickListener(clickListener);
		personarea.setOnClickListener(clickListener);
		message.setOnClickListener(clickListener);
		circleimage.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		// The cached avatar is shown at once, before the profile request returns.
		CarApplication.setImage(SharePreference.read(this, "person_info",
				"icon"), circleimage);
		getInfo();
	}

	@Override
	public void addActivity() {
		AppManager.getAppManager().addActivity(this);
	}

	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// The current text is passed along; the edited value comes back through
			// onActivityResult under the same request code.
			case R.id.nickname:
				intent.setClass(UserInfo.this, NiceName.class);
				intent.putExtra("name", name.getText().toString());
				startActivityForResult(intent, 1000);
				break;
			case R.id.personarea:
				intent.setClass(UserInfo.this, PersonalProfile.class);
				intent.putExtra("area", area.getText().toString());
				startActivityForResult(intent, 2000);
				break;
			case R.id.back:
				finish();
				break;
			case R.id.circleImage:
				// The new ShowDialog registers this activity as listener, then the static call
				// shows the chooser; the user's choice arrives in onSetting.
				ShowDialog sd = new ShowDialog();
				sd.setOnSettingListener(UserInfo.this);
				ShowDialog.showImageDialog(UserInfo.this);
				break;
			case R.id.message:
				intent.setClass(UserInfo.this, UserSetup.class);
				startActivity(intent);
			default:
				break;
			}
		}
	};

	/**
	 * 回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no data Intent is ignored, whatever its code.
		if (data != null) {
			switch (requestCode) {
			case 1000:
				name.setText(data.getStringExtra("value"));
				break;
			case 2000:
				area.setText(data.getStringExtra("value"));
				break;
			case 3000:
				// 从相册选取图片
				Uri orginalUri = data.getData();
				// The gallery Uri is resolved to a file path through the MediaStore DATA column. A
				// thumbnail is built from that path and uploaded as base64; the avatar view
				// changes only when the reply reaches jsonicon.
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(orginalUri,
						filePathColumns, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				myBitmap = Format.createThumbnail(picturePath, 10);
				try {
					String base64 = Format.bitmapToBase64(myBitmap);
					updateIcon(base64);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4000:
				// 拍照获取图片
				myBitmap = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				circleimage.setImageBitmap(myBitmap);
				String base64 = Format.bitmapToBase64(myBitmap);
				updateIcon(base64);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 加载个人信息
	 */
	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		// The uid is concatenated with an empty string to send it as a text parameter.
		params.addBodyParameter("uid", CarApplication.getInstance().getpUid()
				+ "");
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		InternetInterface.request("https://www.autoportal.example/Person/mymsg",
				params, 1, this);
	}

	/**
	 * 更新个人头像
	 * 
	 * @param base64
	 */
	private void updateIcon(String base64) {
		// The loading indicator started here is dismissed in jsonicon.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("pic", base64);
		InternetInterface.request("https://www.autoportal.example/Person/huiyuanedit",
				params, 2, this);
	}

	/**
	 * 字节数组转换成Bitmap
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		// Returns null when bytes is null; options are applied only when given.
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	/**
	 * 流转换成字节流byte[]
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		// Copies in 1024-byte chunks until read returns -1, then closes both the buffer and the
		// source stream.
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inputStream.close();
		return data;
	}

	/**
	 * 回调方式
	 */
	@Override
	public void onSetting(String tag, int id) {
		// The int id is widened to compare with 0f, so id 0 or a null tag does nothing. The tag
		// "相册" opens the gallery picker; any other tag opens the camera.
		if (id != 0f && tag != null) {
			if (tag.equals("相册")) {
				Intent getImage = new Intent(Intent.ACTION_PICK,
						Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(getImage, 3000);
			} else {
				Intent getImageByCamera = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				startActivityForResult(getImageByCamera, 4000);
			}
		}
	}

	@Override
	public void onGetting(String result, int requestId) {
		switch (requestId) {
		case 1:
			// 获取个人信息
			jsoninfo(result);
			dismissLoading();
			break;
		case 2:
			jsonicon(result);
			break;
		default:
			break;
		}
	}

	/**
	 * 更新图片
	 * 
	 * @param result
	 */
	private void jsonicon(String result) {
		try {
			// Both branches show myBitmap in the avatar view and open the same dialog, differing
			// only in the message: success for sta "1", failure otherwise.
			if (JsonParse.optCode(result, "sta").equals("1")) {
				dismissLoading();
				circleimage.setImageBitmap(myBitmap);
				ShowDialog.showModifySuccess(this, 0, "头像更改成功", this);
			} else {
				dismissLoading();
				circleimage.setImageBitmap(myBitmap);
				ShowDialog.showModifySuccess(this, 0, "头像更改失败", this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismissLoading();
	}

	private String[] infos;

	/**
	 * 获取到个人信息回调
	 * 
	 * @param result
	 */
	private void jsoninfo(String result) {
		try {
			// When status is "1", info is split into infos in the order touxiang, nicheng, area,
			// phone. Any other status shows a toast and closes the screen.
			if (JsonParse.optCode(result, "status").equals("1")) {
				String info = JsonParse.optCode(result, "info");
				infos = JsonParse.getstrings(info, new String[] { "touxiang",
						"nicheng", "area", "phone" });
				addToView();
			} else {
				toastMsg("个人信息加载失败");
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismissLoading();
		Log.e("qyh", "qyh" + result);
	}

	private void addToView() {
		// The avatar is cached and reloaded only when the server's value differs from the cache.
		// The phone value in infos[3] is not shown on this screen.
		if (!SharePreference.read(this, "person_info", "icon").equals(infos[0])) {
			SharePreference.write(this, "person_info", "icon", infos[0]);
			CarApplication.setImage(infos[0], circleimage);
		}
		name.setText(infos[1]);
		area.setText(infos[2]);
	}
}
