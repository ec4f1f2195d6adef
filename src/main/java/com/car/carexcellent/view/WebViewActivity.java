/*
 * Shows a web page whose address and heading arrive as the "url" and "title" intent extras, inside
 * a FoundWebView set up in initView. onCreate calls initCustomeUI after super.onCreate, and
 * initCustomeUI needs webView and the title view already inflated, so initView must have run
 * first. A WebViewClient shows a cancelable progress dialog when each page starts and removes it
 * when the page finishes or fails, with a toast on failure. The hardware back key walks back
 * through web history before leaving, while the on-screen back button closes the activity at once.
 */
package com.car.carexcellent.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;

public class WebViewActivity extends BaseActivity {

	private FoundWebView webView;
	private TextView titlename;
	public String url;
	private String title;
	/**
	 * Loading dialog of the current page; created in onPageStarted and set to null when a load
	 * ends, fails or the activity is destroyed.
	 */
	public ProgressDialog dialog;
	private RelativeLayout web_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCustomeUI();
	}

	private void initCustomeUI() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		titlename = (TextView) findView(R.id.titlename);
		titlename.setText(title);
		loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a still-visible dialog from outliving the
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
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	private void loadUrl(String url) {
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A redirect or new link fires onPageStarted again, so any dialog still showing is
				// closed first rather than stacked.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				// Empty title, indeterminate and cancelable, so the back key can hide it while the
				// page keeps loading.
				dialog = ProgressDialog.show(WebViewActivity.this, "",
						getText(R.string.data_loading), true, true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// The parameter shadows the field, so this dismisses the dialog passed in
						// and leaves the field set until the next page event or onDestroy.
						dialog.dismiss();
					}
				});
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
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				Toast.makeText(WebViewActivity.this, getString(R.string.net_unavaiable), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first; only when there is none does the default handling
		// finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_webview);
		webView = (FoundWebView) findViewById(R.id.webview_meiri);
		webView.setOnCustomScroolChangeListener(new FoundWebView.ScrollInterface() {
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
			}
		});
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false); // 不支持缩放
		settings.setJavaScriptEnabled(true);// 支持JavaScript
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载cache中数据
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes immediately and ignores any web history, unlike the hardware back key.
				finish();
			}
		});
	}

	@Override
	public void setListener() {
	}

	@Override
	public void setOthers() {
	}

}
