/*
 * Lets the user replace a contract photo with one taken by the camera or picked from the gallery.
 * The photo is shown in place, and Save returns its file path to the caller. The picture passed in
 * as "pic" is shown at first. Both sources use one request code, and onActivityResult turns the
 * returned content URI into a file path through the MediaStore data column.
 */
package com.car.carexcellent;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.Utils;

/**
 * 合同照片
 */

public class ContractActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared by camera and gallery, so onActivityResult handles both the same way.
	 */
	private static final int REQUESTCODE = 291;
	private ImageView iv_ac_pic;
	private Button btn_ac_camera;
	private Button btn_ac_album;
	private TextView tv_right,tv_title;
	/**
	 * Stays null until a picture is chosen here, so Save is rejected even though an incoming
	 * picture is shown.
	 */
	public String img_path;
	/**
	 * Static and set by camera() before the camera starts. When the result carries no data URI,
	 * this earlier value is what onActivityResult resolves.
	 */
	public static Uri uri;

	@Override
	public void initView() {
		
		setContentView(R.layout.activity_contract);

		tv_right = (TextView) findView(R.id.tv_right);
		tv_title  = (TextView) findView(R.id.tv_title);
		iv_ac_pic = (ImageView) findView(R.id.iv_ac_pic);

		btn_ac_camera = (Button) findView(R.id.btn_ac_camera);
		btn_ac_album = (Button) findView(R.id.btn_ac_album);

	}

	@Override
	public void setListener() {
		
		findView(R.id.btn_back).setOnClickListener(this);
		tv_right.setOnClickListener(this);
		btn_ac_camera.setOnClickListener(this);
		btn_ac_album.setOnClickListener(this);

	}

	@Override
	public void setOthers() {
	
		tv_title.setText("合同照片");
		tv_right.setText("保存");
        String picString = getIntent().getStringExtra("pic");
		// The incoming "pic" is only displayed and is not copied into img_path.
		CarApplication.setImage(picString, iv_ac_pic);
	}

	@Override
	public void addActivity() {
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_back:	
			finish();			
			break;
		case R.id.btn_ac_camera:
			camera();
			break;
		case R.id.btn_ac_album:
			album();
			break;
		case R.id.tv_right:
            if(TextUtils.isEmpty(img_path)){
            	toastMsg("请选择合同图片");
            	return;
            }
			// Sends back the caller's own intent with "pic" replaced by the new local file path.
			setResult(RESULT_OK, getIntent().putExtra("pic", img_path));
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode== RESULT_OK && requestCode == REQUESTCODE ) {
				if (data != null && data.getData() != null) {
					// A gallery pick replaces uri; a camera result without data keeps the entry
					// made in camera().
					uri = data.getData();
				}

					String[] proj = { MediaStore.Images.Media.DATA };
					// Asks the content provider for the file-system path of the image.
					Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
					
					if (actualimagecursor != null) {
						actualimagecursor.moveToFirst();
						int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
						img_path = actualimagecursor.getString(actual_image_column_index);
						actualimagecursor.close();
					} else {
						// Used when the query returns no cursor: the URI path is accepted only if
						// it contains ".png", otherwise the user is asked to choose again.
						if(uri.getPath().contains(".png")){
							img_path = uri.getPath(); //获取图片的路径
						}else{
							Utils.toastError(this, "请重新选择图片");
							return;
						}
						
					}
				
			CarApplication.setImage("file:///" + img_path, iv_ac_pic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拍照上传
	 */
	private void camera() {

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ContentValues values = new ContentValues();
		// Inserts an empty row into external images and gets back its URI, which EXTRA_OUTPUT
		// hands to the camera as the place to write the photo.
		uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		cameraIntent.putExtra("camerasensortype", 2); // 调用前置摄像头
		cameraIntent.putExtra("autofocus", true); // 自动对焦
		cameraIntent.putExtra("fullScreen", false); // 非全屏
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 指定调用相机拍照后照片的储存路径
		cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 1是高清，0是低清
		startActivityForResult(cameraIntent, REQUESTCODE);
	}

	/**
	 * 打开相册
	 */
	private void album() {

		// Catches the failure to start the picker, for example when no app handles ACTION_PICK;
		// the error is only printed.
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUESTCODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
