/*
 * Fills three text views from a CarDetail passed under "data" and loads the page named by the
 * "url" extra into a WebView. initView reads both extras before setListener fills the text and
 * setOthers configures the WebView and starts the load. A WebViewClient keeps the shared dialog
 * field in step with page loading, and onPause and onDestroy act on that same WebView and dialog.
 */
package com.car.merchant.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.view.FoundWebView;

public class SaleDetailDetection extends BaseActivity implements InternetCallBack {
	private TextView byjilu, huanbao, zbdengji, zbfeiyong;
	private CarDetail mCarDetail;
	public String url;
	public  ProgressDialog dialog;
	private FoundWebView webview_detection;
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_saledetail_detection);
		mCarDetail = (CarDetail) getIntent().getSerializableExtra("data");
		url = getIntent().getStringExtra("url");
		Log.e("BaseActivity", "==url="+url);
	}

	@Override
	public void setListener() {
		findViewById(R.id.back).setOnClickListener(clickListener);
		byjilu = findView(R.id.byjilu);
		huanbao = findView(R.id.huanbao);
		zbdengji = findView(R.id.zbdengji);
		zbfeiyong = findView(R.id.zbfeiyong);
		webview_detection = findView(R.id.webview_detection);
		initAdData();
	}

	@Override
	public void setOthers() {
		webview_detection.setOnCustomScroolChangeListener(new FoundWebView.ScrollInterface() {
		    public void onSChanged(int l, int t, int oldl, int oldt) {

		    }
		});

		WebSettings webSettings = webview_detection.getSettings();
		webSettings.setSupportZoom(false);
		// With JavaScript on and caching off, each load fetches the page from the network, and the
		// single-column layout fits content to the screen width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Replaces the listener set in setListener; both only finish the activity.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// A null or empty url skips loading and leaves the WebView blank.
		if(!TextUtils.isEmpty(url)){
			loadUrl(url);
		}
	}

	@Override
	public void addActivity() {

	}

	private void initAdData() {
		huanbao.setText(mCarDetail.getHuanbao());
		zbdengji.setText(mCarDetail.getZhibaodj());
		zbfeiyong.setText(mCarDetail.getZhibaoprice());
	}

	@Override
	public void onGetting(String result, int act) {
	    Log.e("qyh", "==result"+result);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still open at teardown from outliving the
		// activity's window.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reloads only when the activity is paused without finishing; the reload starts a new page
		// load, which shows the progress dialog again.
		if (!isFinishing()) {
			webview_detection.reload();
		}
	}

	private void loadUrl(String url){
		webview_detection.loadUrl(url);

		webview_detection.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The default returns false, so links open inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Any dialog still showing is closed first, so at most one progress dialog is up
				// per load.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				// The dialog is indeterminate and cancelable, so the back key can close it while
				// the page loads.
				dialog = ProgressDialog.show(SaleDetailDetection.this, "", getText(R.string.data_loading), true, true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
				// Touches outside do not cancel it; after a cancel the field still holds the
				// dismissed dialog, which is why the later checks test isShowing.
				dialog.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A failed load closes the dialog and shows the net_unavaiable message as a short
				// toast.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				Toast.makeText(SaleDetailDetection.this,
						getString(R.string.net_unavaiable), Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
}
