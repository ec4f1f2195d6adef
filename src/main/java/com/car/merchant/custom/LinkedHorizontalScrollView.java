/*
 * Forwards every horizontal scroll change, with the new and old offsets, to one registered
 * listener so that other scroll views can follow it.
 */
package com.car.merchant.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时通知监听者，用于让几个 HorizontalScrollView 一起滚动
 */
public class LinkedHorizontalScrollView extends HorizontalScrollView {

	public interface LinkScrollChangeListener {
		void onscroll(LinkedHorizontalScrollView view, int l, int t, int oldl, int oldt);
	}

	private LinkScrollChangeListener listener;

	public LinkedHorizontalScrollView(Context context) {
		super(context);
	}

	public LinkedHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is kept: a later call replaces it, and passing null stops forwarding.
	 */
	public void setMyScrollChangeListener(LinkScrollChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onscroll(this, l, t, oldl, oldt);
		}
	}
}
