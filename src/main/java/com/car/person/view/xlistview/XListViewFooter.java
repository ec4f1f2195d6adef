/*
 * Footer row with one hint TextView whose text follows the state: normal, ready, loading, or any
 * other value for no more data. mState keeps the last value passed to setState so XListView can
 * read it back. hide and show toggle only the text, not the footer row itself.
 */
package com.car.person.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * XListView 底部的加载更多
 */
public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private TextView mHintView;
	private int mState = STATE_NORMAL;

	public XListViewFooter(Context context) {
		this(context, null);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mHintView = new TextView(context);
		mHintView.setTextColor(Color.parseColor("#666666"));
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mHintView.setPadding(0, pad, 0, pad);
		addView(mHintView);
		// Starting in the normal state keeps getState and the text in agreement from construction.
		setState(STATE_NORMAL);
	}

	/** 0 查看更多, 1 松开载入, 2 加载中, 其它(如 -1) 没有更多了 */
	public void setState(int state) {
		mState = state;
		switch (state) {
		case STATE_NORMAL:
			mHintView.setText("查看更多");
			break;
		case STATE_READY:
			mHintView.setText("松开载入更多");
			break;
		case STATE_LOADING:
			mHintView.setText("正在加载...");
			break;
		default:
			mHintView.setText("没有更多数据了");
			break;
		}
	}

	public int getState() {
		return mState;
	}

	public void hide() {
		mHintView.setVisibility(GONE);
	}

	public void show() {
		mHintView.setVisibility(VISIBLE);
	}
}
