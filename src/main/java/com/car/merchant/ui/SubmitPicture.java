/*
 * Shows one tappable image slot per entry of a resource array set chosen by the intent action,
 * lets the user fill each slot from the camera or the gallery, and returns the chosen local file
 * paths to the caller. setOthers builds the slots and pre-loads images whose URLs are found in the
 * JSON passed as the "cardetail" extra. Tapping a slot makes ImageClickListener record that slot's
 * key and view in shared fields before launching the picker, and onActivityResult reads those
 * fields to store the resolved path in the bundle and show a preview. Saving puts the bundle on
 * the launching intent and finishes with RESULT_OK.
 */
package com.car.merchant.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.dialog.SelectorDialog;
import com.car.carexcellent.util.Utils;

import org.json.JSONObject;

/**
 * 上传所需信息的照片
 */
public class SubmitPicture extends BaseActivity implements View.OnClickListener {

    /** 响应文件页面请求码*/
    private static final int REQUESTCODE = 0x123;

    /** 图片路径 */
    public String img_path;

    /**
     * Holds the image URI of the current pick: the camera branch sets it to a freshly inserted
     * MediaStore row before launching, and onActivityResult replaces it whenever the result
     * carries data; being static, it is shared by every instance of this screen.
     */
    public static Uri uri;

    private TextView tv_title;

    private String action;

    private String result;
    
    /**
     * Parallel resource arrays indexed by slot position, so slot i uses textIds[i], imageIds[i],
     * childIds[i], names[i] and keys[i]; drawables is loaded only for the body-photo action.
     */
    private TypedArray textIds, imageIds, drawables, childIds;

    /** 所有的名字数组*/
    private String[] names;

    /**
     * keys[i] serves both as the JSON field read for an existing image and as the bundle key under
     * which the newly picked path is returned.
     */
    private String[] keys;

    /**
     * Key of the slot tapped last; ImageClickListener writes it before starting the picker and
     * onActivityResult reads it, so only one pick can be in flight at a time.
     */
    private String key;
    
    private ImageView mClickedView;
    
    private SelectorDialog mSelectorDialog;

    /**
     * Collects slot key to local file path pairs; slots never picked have no entry, and picking
     * the same slot again overwrites its earlier path.
     */
    Bundle bundle = new Bundle();

    @Override
    public void initView() {
        setContentView(R.layout.activity_submit_picture);
        tv_title = (TextView)findView(R.id.tv_title);
    }

    @Override
    public void setListener() {
        findView(R.id.btn_back).setOnClickListener(this);
        findView(R.id.btn_sp_save).setOnClickListener(this);
    }

    @Override
    public void setOthers() {
        action = getIntent().getAction();

        textIds = getResources().obtainTypedArray(R.array.textview_of_car_pic);
        imageIds = getResources().obtainTypedArray(R.array.imageview_of_car_pic);
        childIds = getResources().obtainTypedArray(R.array.child_of_car_pic);
        
        result = getIntent().getStringExtra("cardetail");

        // The action string decides the title and the name and key arrays, which in turn fix how
        // many slots the loop below turns on.
        if ("intent_action_submit_body_pic".equals(action)) {
            //提交车身照片
            tv_title.setText("上传车辆照片");
            names = this.getResources().getStringArray(R.array.name_of_car_body);
            keys = getResources().getStringArray(R.array.key_of_car_body);
            drawables = getResources().obtainTypedArray(R.array.bg_submit_body_pic);
        } else if ("intent_action_submit_id_pic".equals(action)) {
            //提交证件资料
            tv_title.setText("上传证件资料");
            names = this.getResources().getStringArray(R.array.name_of_id_pic);
            keys = getResources().getStringArray(R.array.key_of_id_pic);
        }
        
        // If parsing the extra throws, object stays null and the loop simply skips pre-loading
        // existing images.
        JSONObject object = null;
		try {
			object = new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Each slot is handled inside its own try, so a bad resource id or view cast for one index
        // is logged and the remaining slots are still set up.
        for (int i = 0; i < names.length; i++) {

            try {
            	
            	// The child containers start hidden in the layout, so only the first names.length
            	// of them become visible; for example, four names show slots 0 to 3.
            	findView(childIds.getResourceId(i, -1)).setVisibility(View.VISIBLE);
            	
                TextView textView = (TextView) findView(textIds.getResourceId(i, -1));
                ImageView imageView = (ImageView) findView(imageIds.getResourceId(i, -1));
                
                imageView.setOnClickListener(new ImageClickListener(keys[i]));

                textView.setText(names[i]);

                // Per-slot placeholder backgrounds are used only when their count matches the
                // names exactly; otherwise, including the ID action where drawables is null, every
                // slot gets the generic background.
                if (drawables != null && drawables.length() == names.length) {
                    imageView.setBackgroundResource(drawables.getResourceId(i, -1));
                } else {
                    imageView.setBackgroundResource(R.drawable.sczj_bg);
                }
                
                if (object != null) {
                	String img = object.optString(keys[i]);
                	// Only values ending in .png or .jpg are loaded, so an empty string or any
                	// other text leaves the placeholder in place.
                	if (!TextUtils.isEmpty(img) && (img.endsWith(".png") || img.endsWith(".jpg"))) {
                		CarApplication.setImage(img, imageView);
					}
				}
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addActivity() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (resultCode == RESULT_OK) {

                if (requestCode == REQUESTCODE) {

                    // For a camera capture written to EXTRA_OUTPUT the result may carry no data,
                    // so uri keeps the row inserted before launch; a gallery pick replaces it with
                    // the chosen item.
                    if(data != null && data.getData() != null) {
                        uri = data.getData();
                    }
                    String[] proj = { MediaStore.Images.Media.DATA };
                    // Asks the content provider for the DATA column, the on-disk path of the
                    // image, and reads it from the first row.
                    Cursor actualimagecursor = getContentResolver().query(uri, proj, null,
                            null, null);
                    if (actualimagecursor != null) {
						actualimagecursor.moveToFirst();
						int actual_image_column_index = actualimagecursor
								.getColumnIndex(proj[0]);
						img_path = actualimagecursor
								.getString(actual_image_column_index);
						actualimagecursor.close();
					} else {
						// Without a cursor, the URI path itself is used, but only when it contains
						// .png; otherwise the user is told to choose again and nothing is stored.
						if (!uri.getPath().contains(".png")) {
							Utils.toastError(SubmitPicture.this, "请重新选择图片");
							return;
						} else {
							img_path = uri.getPath();
						} 
					}
                    
                    // Stores the path under the slot key captured when the slot was tapped.
                    bundle.putString(key, img_path);
					
					// The file scheme prefix turns the plain path into a URI for the image loader.
					CarApplication.setImage("file:///" + img_path, mClickedView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the TypedArrays obtained in setOthers; each is null-checked because drawables
        // is loaded only for one action.
        if (textIds != null) {
            textIds.recycle();
        }
        if (imageIds != null) {
            imageIds.recycle();
        }
        if (drawables != null) {
            drawables.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sp_save:
                setResult();
                break;
        }
    }

    /**
     * Reuses the launching intent, so its original extras travel back together with the picked
     * paths.
     */
    private void setResult() {
        Intent intent = getIntent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        toastMsg("选择完成");
        finish();
    }
    
    /**
     * One instance per slot, each holding that slot's key so a tap can report which slot is being
     * filled.
     */
    class ImageClickListener implements View.OnClickListener{
        
        String key;
        
        public ImageClickListener(String key) {
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            mClickedView = (ImageView) v;
            SubmitPicture.this.key = key;
            // The selector dialog is created once on the first tap and reused for later taps.
            if (null == mSelectorDialog) {
                mSelectorDialog = new SelectorDialog(SubmitPicture.this);
            }
            
            // Shows two choices, camera then album, each paired with the listener at the same
            // array index.
            mSelectorDialog.showSelectDialog(
                    2, new String[] {
                            "拍照", "相册" }, new View.OnClickListener[] {
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    try {
                                        //拍照
                                    	Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										ContentValues values = new ContentValues();
										// Inserting an empty row into external images yields a URI
										// the camera app writes the photo into; it is kept in the
										// static uri so onActivityResult can resolve it.
										uri = getContentResolver().insert(
												MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												values);
										cameraIntent.putExtra(
												"camerasensortype", 2);
										cameraIntent.putExtra(
												"autofocus", true);
										cameraIntent.putExtra(
												"fullScreen", false);
										cameraIntent.putExtra(
												MediaStore.EXTRA_OUTPUT, uri);
										cameraIntent.putExtra(
												MediaStore.EXTRA_VIDEO_QUALITY, 1);
										// Camera and gallery share one request code, so
										// onActivityResult tells them apart only by whether the
										// result carries data.
										startActivityForResult(cameraIntent, REQUESTCODE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    
                                    // The dialog is dismissed after the launch attempt, even when
                                    // starting the activity threw, provided the activity is not
                                    // finishing.
                                    if (SubmitPicture.this != null
                                            && !SubmitPicture.this.isFinishing()
                                            && mSelectorDialog.isShowing()) {
                                        mSelectorDialog.dismiss();
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        //相册选择
                                        // 选择图片
                                        Intent intent = new Intent(
                                                Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        // ACTION_PICK on external images returns the chosen item's
                                        // content URI as the result data.
                                        startActivityForResult(intent,
                                                REQUESTCODE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    
                                    if (SubmitPicture.this != null
                                            && !SubmitPicture.this.isFinishing()
                                            && mSelectorDialog.isShowing()) {
                                        mSelectorDialog.dismiss();
                                    }
                                }
                            } });
            
        }
        
    }
}
