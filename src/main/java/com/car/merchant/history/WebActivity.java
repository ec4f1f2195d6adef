/*
 * Shows a web page given by the "url" extra under the "title" extra, with a bottom bar toggled by
 * the right button that shares the same URL to WeChat or QQ. initView reads the URL and creates
 * the Tencent client, setListener loads the page, and setOthers reads the VIN that gives the
 * WeChat message its title and thumbnail. The WeChat message is built on a new thread, while the
 * QQ share is posted to the main handler. api, shareType and mExtarFlag are static, so they are
 * shared by all instances.
 */
package com.car.merchant.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.Utils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class WebActivity extends BaseActivity implements OnClickListener {
	WebView newWeb;
	TextView newWebTitle;
	View new_web_bottom;
	public Context context;
	String url;
	/**
	 * Created in initView and checked for null before each QQ share.
	 */
	Tencent mTencent;

	@Override
	public void initView() {
		setContentView(R.layout.activity_new_web);
		context = this;
		newWebTitle = (TextView) findView(R.id.new_web_title);
		new_web_bottom = findView(R.id.new_web_bottom);
		newWeb = (WebView) findView(R.id.new_web);
		findView(R.id.AutoBidding).setOnClickListener(this);
		findView(R.id.qq).setOnClickListener(this);
		findView(R.id.new_web_right).setOnClickListener(this);
		findView(R.id.btn_back).setOnClickListener(this);
		url = getIntent().getStringExtra("url");
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void setListener() {
		newWebTitle.setText(getIntent().getStringExtra("title"));
		newWeb.loadUrl(url);
		newWeb.getSettings().setDefaultTextEncodingName("UTF-8");
		newWeb.setInitialScale(39);
		newWeb.getSettings().setBuiltInZoomControls(true);
		newWeb.getSettings().setUseWideViewPort(true);
		// Remote images in the page are not loaded, and JavaScript is enabled for the page's
		// scripts.
		newWeb.getSettings().setBlockNetworkImage(true);
		newWeb.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void setOthers() {
		vin = getIntent().getStringExtra("vin");
	}

	@Override
	public void addActivity() {
	}

	/**
	 * Set in setOthers; when empty or null the WeChat message is sent with no title, description
	 * or thumbnail.
	 */
	String vin;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.new_web_right:
			// The right button toggles the share bar, and each share choice hides it again.
			if (new_web_bottom.getVisibility() == View.VISIBLE) {
				new_web_bottom.setVisibility(View.GONE);
			} else {
				new_web_bottom.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.AutoBidding:
			// Scene 0 is the WeChat chat scene (WXSceneSession) in this SDK.
			shareToWX(0, context, url, this);
			new_web_bottom.setVisibility(View.GONE);
			break;
		case R.id.qq:
			share(url);
			new_web_bottom.setVisibility(View.GONE);
			break;
		}
	}

	// ----------------分享到微信--------------
	public void shareToWX(final int scene,final Context context, final String url,final BaseActivity baseActivity) {
		// api is static, so it is created on the first share and reused by later instances.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		}
		// Registration and the installed-client check run on every share; either failing toasts an
		// error, hides the loading view and returns without sending.
		boolean flag = api.registerApp("YOUR_WX_APP_ID");
		if (!flag) {
			Utils.toastError(context, "app注册到微信失败");
			baseActivity.dismissLoading();
			return;
		}
		boolean result = api.isWXAppInstalled();
		if (!result) {
			Utils.toastError(context, "您未安装微信客户端!");
			baseActivity.dismissLoading();
			return;
		}

		// Decoding and compressing the thumbnail happen on this background thread, off the UI
		// thread.
		new Thread(new Runnable() {
			public void run() {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				if (!TextUtils.isEmpty(vin)) {
					msg.title = "Vin:" + vin + ",车辆的详细查询报告数据";
					msg.description = "报告信息";
					Bitmap thumb = BitmapFactory.decodeResource(
							context.getResources(),
							com.example.library.R.drawable.ic_launcher);
					byte[] data = Utils.bmpToByteArray(thumb, false, false);
					// 30720 bytes is 30 KB; below that the encoded bytes are used and the bitmap
					// recycled, otherwise the image is scaled to 100×100 and encoded again.
					if (data.length < 30720) {
						msg.thumbData = data;
						thumb.recycle();
					} else {
						Bitmap thum = Bitmap.createScaledBitmap(thumb, 100,
								100, true);
						msg.thumbData = Utils.bmpToByteArray(thum, true, false);
					}
					Log.e(TAG,
							"==微信消息的thumbData:" + msg.thumbData.length);
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.message = msg;
				// The transaction id is built from "webpage" and the current time, and it is also
				// stored on the application object.
				req.transaction = buildTransaction("webpage");
				req.scene = scene;
				boolean flag = api.sendReq(req);
				Log.e(TAG, "==api.sendreq是否成功:" + flag);
			}
		}).start();
	}

	private static IWXAPI api = null;
	public static final String TAG = "SHARE";

	/**
	 * Appends the current millis to the type, or uses the millis alone when type is null; e.g.
	 * "webpage" and 123 give "webpage123".
	 */
	protected static final String buildTransaction(final String type) {
		String s = (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
		CarApplication.getInstance().setTransaction(s);
		return s;
	}

	IUiListener qqShareListener = new IUiListener() {

		@Override
		public void onCancel() {
			// Type 5 shares have no cancel toast.
			if (shareType != 5) {
				Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(context, "完成:" + response.toString(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(context, "错误:" + e.errorMessage, Toast.LENGTH_SHORT)
					.show();
		}
	};
	/**
	 * Never reassigned here, so the req_type is always 1, and the title and targetUrl are always
	 * added.
	 */
	private static int shareType = 1;
	/**
	 * With the flag at 0 neither bit test in share matches, so no hint toast appears.
	 */
	private static int mExtarFlag = 0x00;

	public void share(String url) {

		Bundle params = new Bundle();
		if (shareType != 5) {
			params.putString("title", "悦驾");
			params.putString("targetUrl", url);
		}
		params.putString("appName", "悦驾");
		params.putInt("req_type", shareType);
		params.putInt("cflag", mExtarFlag);
		if ((mExtarFlag & 1) != 0) {
			Toast.makeText(context, "在好友选择列表会自动打开分享到qzone的弹窗~~~",
					Toast.LENGTH_SHORT).show();
		} else if ((mExtarFlag & 2) != 0) {
			Toast.makeText(context, "在好友选择列表隐藏了qzone分享选项~~~",
					Toast.LENGTH_SHORT).show();
		}
		doShareToQQ(params);

	}

	/**
	 * Posts the QQ share to the main thread, and skips it when no Tencent client exists.
	 */
	private void doShareToQQ(final Bundle params) {
		// 在主线程执行QQ分享
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != mTencent) {
					mTencent.shareToQQ(WebActivity.this, params,
							qqShareListener);
				}
			}
		});

	}
}
