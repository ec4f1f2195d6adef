/*
 * A WebView that reports each scroll-position change to one optional listener, after the WebView's
 * own handling, passing the new and old horizontal and vertical offsets.
 */
package com.car.carexcellent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的WebView
 */
public class FoundWebView extends WebView {

	private ScrollInterface mScrollInterface;

	public FoundWebView(Context context) {
		super(context);
	}

	public FoundWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FoundWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a listener the scroll is only handled normally; setting a new listener replaces
		// the previous one.
		if (mScrollInterface != null) {
			mScrollInterface.onSChanged(l, t, oldl, oldt);
		}
	}

	public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
		mScrollInterface = scrollInterface;
	}

	public interface ScrollInterface {
		void onSChanged(int l, int t, int oldl, int oldt);
	}
}
