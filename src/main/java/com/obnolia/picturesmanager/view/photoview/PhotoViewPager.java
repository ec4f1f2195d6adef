/*
 * Wraps ViewPager's touch interception so that an IllegalArgumentException thrown inside it is
 * caught instead of crashing the screen.
 */
package com.obnolia.picturesmanager.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：多指触摸时 ViewPager 可能抛出的 pointerIndex 异常不让页面崩溃
 */
public class PhotoViewPager extends ViewPager {

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false means the pager declines the event, so the gesture stays with the
			// child page.
			return false;
		}
	}
}
