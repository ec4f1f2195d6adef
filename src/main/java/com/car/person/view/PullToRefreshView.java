/*
 * Wraps the single child declared in XML with a header hint above it and a footer hint below it,
 * both starting at zero height. onInterceptTouchEvent watches each gesture and takes it over once
 * a drag of at least 10 pixels starts while the child is at its top (downward) or bottom (upward)
 * and the matching listener is set. onTouchEvent then grows that hint by half the finger travel.
 * Releasing past the 60dp threshold holds the hint at that height, sets mRefreshing and calls the
 * listener. The caller must then call a complete method, because no pull starts while mRefreshing
 * is set.
 */
package com.car.person.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 包住布局里的列表（或 ScrollView）：列表在顶部时下拉刷新，在底部时上拉加载更多
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Which hint the current gesture drives; chosen once in onInterceptTouchEvent and reset on
	 * ACTION_DOWN and at release.
	 */
	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private View mContentView;
	private TextView mHeaderView, mFooterView;
	private CharSequence mLastUpdated;
	/**
	 * Height in pixels a hint must exceed to trigger a refresh, and the height it is held at while
	 * refreshing: 60dp, e.g. 120px at density 2.
	 */
	private int mRefreshHeight;
	/**
	 * Raw screen Y of the last handled event, so each move adds only the travel since the previous
	 * one.
	 */
	private float mLastY;
	private int mPull = PULL_NONE;
	/**
	 * Shared by header and footer, so either complete method re-enables both pulls.
	 */
	private boolean mRefreshing = false;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = newHintView(context);
		mFooterView = newHintView(context);
	}

	private TextView newHintView(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#666666"));
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the hints are added, because inserting the header at index 0 would make
		// getChildAt(0) return the header; weight 1 with zero height lets the content fill what
		// the hints leave.
		mContentView = getChildAt(0);
		mContentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		mOnHeaderRefreshListener = l;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
		mOnFooterRefreshListener = l;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		mLastUpdated = lastUpdated;
	}

	/**
	 * Collapses only the header; a footer that is still open stays as it is.
	 */
	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		setPullHeight(mHeaderView, 0);
	}

	/**
	 * Stores the text shown under the header label on later pulls, then collapses as above.
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
		setPullHeight(mFooterView, 0);
	}

	/**
	 * At top when the list has no children, or when position 0 is visible and its row is not above
	 * the top padding; any other view counts as at top when its scroll offset is zero or less.
	 */
	private boolean isAtTop() {
		if (mContentView instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) mContentView;
			return av.getChildCount() == 0
					|| (av.getFirstVisiblePosition() == 0 && av.getChildAt(0).getTop() >= av.getPaddingTop());
		}
		return mContentView.getScrollY() <= 0;
	}

	/**
	 * For a list, the last adapter item is visible and ends within the bottom padding; for a
	 * ScrollView, scroll offset plus height reaches the child's height, e.g. 1200 + 800 >= 2000;
	 * any other view is treated as at the bottom.
	 */
	private boolean isAtBottom() {
		if (mContentView instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) mContentView;
			int count = av.getChildCount();
			return count == 0 || (av.getLastVisiblePosition() == av.getCount() - 1
					&& av.getChildAt(count - 1).getBottom() <= av.getHeight() - av.getPaddingBottom());
		}
		if (mContentView instanceof ScrollView && ((ScrollView) mContentView).getChildCount() > 0) {
			View child = ((ScrollView) mContentView).getChildAt(0);
			return mContentView.getScrollY() + mContentView.getHeight() >= child.getHeight();
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = e.getRawY();
			mPull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Travel since ACTION_DOWN; moves under 10 pixels are ignored, so taps and small
			// jitters still reach the child.
			float dy = e.getRawY() - mLastY;
			if (mRefreshing || Math.abs(dy) < 10) {
				break;
			}
			// Only the direction matching the drag is checked, and each direction needs its own
			// listener.
			if (dy > 0 && mOnHeaderRefreshListener != null && isAtTop()) {
				mPull = PULL_DOWN;
			} else if (dy < 0 && mOnFooterRefreshListener != null && isAtBottom()) {
				mPull = PULL_UP;
			}
			if (mPull != PULL_NONE) {
				// Re-bases the start so the hint grows from the takeover point instead of jumping
				// by the 10-pixel slop.
				mLastY = e.getRawY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Without an active pull the event is declined and left to the default handling.
		if (mPull == PULL_NONE) {
			return false;
		}
		TextView hint = mPull == PULL_DOWN ? mHeaderView : mFooterView;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = e.getRawY() - mLastY;
			mLastY = e.getRawY();
			// Half the finger travel is added on each move, so a 240px pull grows the hint by
			// 120px; an upward pull uses -dy, so the footer also grows.
			int height = hint.getLayoutParams().height + (int) ((mPull == PULL_DOWN ? dy : -dy) / 2);
			setPullHeight(hint, height);
			// The label switches to the release text once the height passes the threshold.
			boolean release = height > mRefreshHeight;
			if (mPull == PULL_DOWN) {
				hint.setText((release ? "松开刷新" : "下拉刷新") + (mLastUpdated == null ? "" : "\n" + mLastUpdated));
			} else {
				hint.setText(release ? "松开加载" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release and cancel are handled alike: past the threshold the hint is held at exactly
			// mRefreshHeight and the listener fires; otherwise it collapses.
			if (hint.getLayoutParams().height > mRefreshHeight) {
				mRefreshing = true;
				setPullHeight(hint, mRefreshHeight);
				if (mPull == PULL_DOWN) {
					hint.setText("加载中..." + (mLastUpdated == null ? "" : "\n" + mLastUpdated));
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				} else {
					hint.setText("加载中...");
					mOnFooterRefreshListener.onFooterRefresh(this);
				}
			} else {
				setPullHeight(hint, 0);
			}
			mPull = PULL_NONE;
			break;
		}
		return true;
	}

	/**
	 * Negative heights become 0, so dragging back past the start just hides the hint.
	 */
	private void setPullHeight(View v, int height) {
		LayoutParams lp = (LayoutParams) v.getLayoutParams();
		lp.height = Math.max(height, 0);
		v.setLayoutParams(lp);
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
