/*
 * Draws one dot per page of the attached ViewPager's adapter: white for the current page, gray for
 * the others. setViewPager registers a page listener that updates current and redraws. The count
 * is read from the adapter on each measure and draw, so with no pager or no adapter nothing is
 * drawn.
 */
package com.obnolia.picturesmanager.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码：每页一个点，当前页的点为白色
 */
public class CirclePageIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int current;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Dot radius of 4dp.
		radius = 4 * getResources().getDisplayMetrics().density;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Starts at the pager's current page; later changes arrive through the listener below.
		current = pager.getCurrentItem();
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
		// Remeasures because the width depends on the page count.
		requestLayout();
		invalidate();
	}

	public void setCurrentItem(int item) {
		// Needs setViewPager first; the page listener also updates current.
		viewPager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	private int count() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot takes four radii of width, e.g. 5 pages at an 8px radius need 160px plus
		// padding; the height is one diameter plus padding plus 1.
		int w = (int) (count() * radius * 4) + getPaddingLeft() + getPaddingRight();
		int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		// 点的间距为直径的两倍，整体水平居中
		float left = (getWidth() - count * radius * 4) / 2 + radius * 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(left + i * radius * 4, cy, radius, paint);
		}
	}
}
