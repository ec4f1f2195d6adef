/*
 * ListView that adds its own pull-down header as a zero-height, non-selectable header row in init,
 * and a tap-to-load footer when the first adapter is set. While row 0 is visible, downward moves
 * in onTouchEvent grow the header by the travel divided by 1.8. At the end of the gesture, a
 * header taller than 60dp starts a refresh through IXListViewListener.onRefresh. Loading more
 * starts on a footer tap, or on an upward drag at the last row followed by release there.
 * stopRefresh and stopLoadMore end each state, and every event still reaches ListView for normal
 * scrolling.
 */
package com.car.person.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView：头部占第 0 行，底部为 XListViewFooter
 */
public class XListView extends ListView {
	/**
	 * Divisor for header growth: a 90px drag adds 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is being tracked; the next event then sets the baseline.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint, mHeaderTime;
	/**
	 * Threshold for starting a refresh and the height the header is held at while refreshing:
	 * 60dp.
	 */
	private int mHeaderHeight;
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	/**
	 * Off by default; both the footer tap and the drag-and-release load check it.
	 */
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mFooterAdded = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setTextColor(Color.parseColor("#666666"));
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextColor(Color.parseColor("#999999"));
		mHeaderView.addView(mHeaderHint);
		mHeaderView.addView(mHeaderTime);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		mFooterView = new XListViewFooter(context);
		// The footer's hint starts hidden until setPullLoadEnable(true).
		mFooterView.hide();
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap uses the same guarded path as a drag-and-release load, so it does nothing
				// while disabled or already loading.
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，且在 setAdapter 之前
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		// Enabling also resets the footer to its normal text.
		mEnablePullLoad = enable;
		if (enable) {
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		} else {
			mFooterView.hide();
		}
	}

	public void stopRefresh() {
		// Acts only during a refresh; the flag is cleared first, so setHeaderHeight updates the
		// hint text again.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// Only a footer in the loading state is reset to normal.
			if (mFooterView.getState() == XListViewFooter.STATE_LOADING) {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	/**
	 * Clamps to 0 and, unless refreshing, picks the release or pull text by comparing with the
	 * 60dp threshold; during a refresh the refreshing text stays.
	 */
	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
		if (!mPullRefreshing) {
			mHeaderHint.setText(lp.height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/**
	 * True when the last item is visible; getCount includes the header and footer rows.
	 */
	private boolean atBottom() {
		return getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers gestures whose ACTION_DOWN never reached this method.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header is pulled only when not refreshing, with row 0 visible, and either the
			// header is already open or the move is downward, so an open header can also be pushed
			// back up.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				// Keeps the list pinned at row 0 while the header grows.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && atBottom() && deltaY < 0) {
				// An upward drag at the bottom only arms the footer; loading waits for release.
				mFooterView.setState(XListViewFooter.STATE_READY);
			}
			break;
		// Every action other than DOWN and MOVE ends the gesture and decides the outcome.
		default:
			mLastY = -1;
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				// E.g. with a 120px threshold, a header released at 150px refreshes and is held at
				// 120px, while one released at 100px collapses. The flag and text are set before
				// resizing so setHeaderHeight keeps the refreshing text.
				if (getHeaderHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					setHeaderHeight(mHeaderHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (mFooterView.getState() == XListViewFooter.STATE_READY) {
				// An armed footer loads only if the list is still at the bottom on release;
				// otherwise it returns to normal.
				if (atBottom()) {
					startLoadMore();
				} else {
					mFooterView.setState(XListViewFooter.STATE_NORMAL);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 下拉刷新、上拉加载的回调 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
