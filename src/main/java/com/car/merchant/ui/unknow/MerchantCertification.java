/*
 * Collects a merchant's name, contact, phone, region and address plus a licence photo, and posts
 * them as a certification request. The BaseActivity hooks initView, setListener and setOthers bind
 * the views and click handlers, and onClick sends each click to the city picker, the photo chooser
 * or save. A photo taken with the camera or picked from the gallery comes back to
 * onActivityResult, which resolves it to a file path in img_path. A background thread then encodes
 * that path to Base64 in avatar, and save sends it as pic_zhizhao. The static uri is set when the
 * camera is launched and read again when its result arrives.
 */
package com.car.merchant.ui.unknow;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.dialog.SelectorDialog;
import com.car.carexcellent.util.BitmapUtil;
import com.car.carexcellent.util.Utils;
import com.car.person.ui.CityChoose;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户认证
 */
public class MerchantCertification extends BaseActivity implements OnClickListener {
    private EditText et_mc_name;
    private EditText et_mc_contact;
    private EditText et_mc_phone;
    private TextView tv_mc_area;
    private EditText et_mc_address;
    private TextView tv_mc_submit;
    private Button btn_mv_save;
    private SelectorDialog mSelectorDialog;
    /**
     * 相机
     */
    public static Uri uri;
    /**
     * Request code shared by the camera and gallery launches, so onActivityResult handles both
     * through the same branch.
     */
    private final static int REQUESTCODE = 0x123;
    /**
     * Filesystem path of the chosen licence image, set in onActivityResult and read by the
     * encoding thread in getAvatar.
     */
    public String img_path;
    /**
     * Base64 form of the licence image, written by the getAvatar thread and read by save; it stays
     * null until that thread has run.
     */
    private String avatar;

    @Override
    public void initView() {

        // requestWindowFeature has to be called before setContentView, otherwise Android throws
        // when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.merchant_certification);
        et_mc_name = (EditText) findView(R.id.et_mc_name);
        et_mc_contact = (EditText) findView(R.id.et_mc_contact);
        et_mc_phone = (EditText) findView(R.id.et_mc_phone);
        tv_mc_area = (TextView) findView(R.id.tv_mc_area);
        et_mc_address = (EditText) findView(R.id.et_mc_address);
        tv_mc_submit = (TextView) findView(R.id.tv_mc_submit);
        btn_mv_save = (Button) findView(R.id.btn_mv_save);
    }

    @Override
    public void setListener() {
        findView(R.id.iv_mc_back).setOnClickListener(this);
        findView(R.id.ll_mc_area).setOnClickListener(this);
        findView(R.id.ll_mc_submit).setOnClickListener(this);
        btn_mv_save.setOnClickListener(this);

    }

    @Override
    public void setOthers() {
        // Only the exact string "1" from the application's certification flag counts as passed; in
        // that case the save button is relabelled and greyed out.
        if (!TextUtils.isEmpty(CarApplication.getInstance().getRenzheng())
                && CarApplication.getInstance().getRenzheng().equals("1")) {
            btn_mv_save.setText("已通过认证");
            btn_mv_save.setBackgroundColor(Color.parseColor("#dddddd"));
            btn_mv_save.setFocusable(false);
        }

    }

    @Override
    public void addActivity() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mc_back:
                finish();
                break;
            case R.id.ll_mc_area:
                Intent intent = new Intent();
                intent.setClass(MerchantCertification.this, CityChoose.class);
                intent.putExtra("identityinfo", "商户");
                // Request code 1001 is matched in onActivityResult to read the "city" extra into
                // the area field.
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_mc_submit:
                choosePic();
                break;
            case R.id.btn_mv_save:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
        // The checks run in order and stop at the first empty field with a toast. Address is not
        // checked, so an empty address is still posted.
        if (TextUtils.isEmpty(Utils.getText(et_mc_name))) {
            toastMsg("请输入商家名称");
        } else if (TextUtils.isEmpty(Utils.getText(tv_mc_area))) {
            toastMsg("请选择地区");
        } else if (TextUtils.isEmpty(Utils.getText(et_mc_contact))) {
            toastMsg("请输入联系人");
        } else if (TextUtils.isEmpty(Utils.getText(et_mc_phone))) {
            toastMsg("请输入联系电话");
        } else {
            // The loading indicator shown here is dismissed in both the success and the failure
            // callbacks.
            showLoading();
            RequestParams params = new RequestParams();
            params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
            params.addBodyParameter("uid", String.valueOf(CarApplication.getInstance().getUid()));
            params.addBodyParameter("name", Utils.getText(et_mc_name));
            params.addBodyParameter("city", Utils.getText(tv_mc_area));
            params.addBodyParameter("address", Utils.getText(et_mc_address));
            params.addBodyParameter("uname", Utils.getText(et_mc_contact));
            params.addBodyParameter("tel", Utils.getText(et_mc_phone));
            // Sends whatever avatar holds at this moment, as last set by the getAvatar thread.
            params.addBodyParameter("pic_zhizhao", avatar);
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.carapp.example/Business/renzheng", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    try {
                        // Dismissing before parsing clears the indicator even when the JSON parse
                        // throws.
                        dismissLoading();
                        Log.e("BaseActivity", "==result:" + responseInfo.result);
                        JSONObject result = new JSONObject(responseInfo.result);
                        doSuccess(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoading();
                    // A failed request is only logged, and no message is shown to the user.
                    Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
                }
            });
        }
    }

    /**
     * 保存成功
     */
    private void doSuccess(JSONObject result) {
        // optInt returns 0 when status is missing, so only a status of 1 closes the screen. The
        // info text is toasted in every case.
        int status = result.optInt("status");
        String info = result.optString("info");
        toastMsg(info);
        if (status == 1) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches below read the returned Intent, so a result without data is ignored
        // entirely.
        if (data != null) {
            // 城市选择 结果
            if (requestCode == 1001) {
                // Reads the "city" extra that CityChoose returns for request 1001.
                String area = data.getStringExtra("city");
                tv_mc_area.setText(area);
            }
            // 执照
            if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
                try {
                    // A gallery pick carries the image Uri in the result data. Otherwise the
                    // static uri stored at camera launch is kept and used.
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                    }
                    // Queries the media DATA column to turn the content Uri into a file path.
                    String[] proj = { MediaStore.Images.Media.DATA };
                    // 好像是android多媒体数据库的封装接口，具体的看Android文档
                    Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                    if (actualimagecursor != null) {
                        // 按我个人理解 这个是获得用户选择的图片的索引值
                        int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                        // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                        actualimagecursor.moveToFirst();
                        // 最后根据索引值获取图片路径
                        img_path = actualimagecursor.getString(actual_image_column_index);
                        actualimagecursor.close();
                    } else {
                        // When the resolver returns no cursor, the Uri path is used directly only
                        // if it contains ".png". Any other path asks the user to pick again and
                        // returns before encoding starts.
                        if (uri.getPath().contains(".png")) {
                            img_path = uri.getPath();
                        } else {
                            Utils.toastError(MerchantCertification.this, "请重新选择图片");
                            return;
                        }

                    }
                    // Reached through either the cursor path or the png path. It marks the licence
                    // as waiting for upload and starts encoding.
                    toastMsg("选择完成");
                    tv_mc_submit.setText("等待上传");
                    getAvatar();
                } catch (Exception e) {
                    // Any exception while resolving the path is only printed, and getAvatar is not
                    // reached.
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 获取头像转换为base64数据
     */
    private void getAvatar() {
        // Encoding runs off the main thread, and avatar is assigned when it finishes without any
        // callback.
        new Thread(new Runnable() {

            @Override
            public void run() {
                avatar = BitmapUtil.getBase64(img_path);
            }
        }).start();
    }

    /**
     * 执照
     */
    protected void choosePic() {
        // The dialog is created once, on first use, and reused on later clicks.
        if (mSelectorDialog == null) {
            mSelectorDialog = new SelectorDialog(this);
        }
        // Two buttons, camera then gallery; the label array and the listener array are in matching
        // order.
        mSelectorDialog.showSelectDialog(2, new String[] { "拍照", "相册" },
                new OnClickListener[] { new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues values = new ContentValues();
                            // Inserting an empty row into external images yields the Uri the
                            // camera writes its photo to. It is kept in the static uri so
                            // onActivityResult can query it.
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            cameraIntent.putExtra("camerasensortype", 2);
                            cameraIntent.putExtra("autofocus", true);
                            cameraIntent.putExtra("fullScreen", false);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(cameraIntent, REQUESTCODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismisses only while the activity is not finishing and the dialog is
                        // visible.
                        if (MerchantCertification.this != null && !MerchantCertification.this.isFinishing()
                                && mSelectorDialog.isShowing()) {
                            mSelectorDialog.dismiss();
                        }
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // ACTION_PICK on external images returns the chosen item's content Uri
                            // in the result data.
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUESTCODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (MerchantCertification.this != null && !MerchantCertification.this.isFinishing()
                                && mSelectorDialog.isShowing()) {
                            mSelectorDialog.dismiss();
                        }
                    }
                } });
    }
}
