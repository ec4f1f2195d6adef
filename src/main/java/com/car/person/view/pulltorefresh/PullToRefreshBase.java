/*
 * Base for pull-to-refresh containers. The constructor gets the scrolling view from the subclass,
 * places it with weight 1, and adds a header LoadingLayout through addHeaderLayout and a footer
 * LoadingLayout below it, both at zero height. A drag of at least 10 pixels is checked against
 * isReadyForPullStart or isReadyForPullEnd, intercepted, and sizes the chosen layout by half the
 * finger travel. Release beyond 60dp holds the layout at that height, shows its refreshing text
 * and calls the single OnRefreshListener2. onRefreshComplete collapses both layouts and allows the
 * next pull.
 */
package com.car.person.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的控件基类，T 为里面真正滚动的视图
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	protected T mRefreshableView;
	protected LoadingLayout mHeaderLayout, mFooterLayout;
	/**
	 * One listener serves both directions; while none is set, no pull is ever intercepted.
	 */
	private OnRefreshListener2<T> mOnRefreshListener;
	private int mRefreshHeight;
	private float mLastY;
	private int mPull = PULL_NONE;
	private boolean mRefreshing = false;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// Called from this constructor, so overrides run before subclass field initializers and
		// must not rely on subclass fields.
		mRefreshableView = createRefreshableView(context, attrs);
		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
		mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载");
		// The scrolling view is added first, and by default the header is then inserted at index
		// 0, giving header, view, footer.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addHeaderLayout(mHeaderLayout);
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 已滚到顶，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 已滚到底，可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	/** 默认放在滚动视图上方，子类可放进滚动视图里 */
	protected void addHeaderLayout(LoadingLayout header) {
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * Collapses both layouts whichever one was refreshing, so one call ends either kind of
	 * refresh.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.setPullHeight(0, false);
		mFooterLayout.setPullHeight(0, false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = e.getRawY();
			mPull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getRawY() - mLastY;
			// Nothing starts during a refresh, without a listener, or for moves under 10 pixels
			// from ACTION_DOWN.
			if (mRefreshing || mOnRefreshListener == null || Math.abs(dy) < 10) {
				break;
			}
			if (dy > 0 && isReadyForPullStart()) {
				mPull = PULL_DOWN;
			} else if (dy < 0 && isReadyForPullEnd()) {
				mPull = PULL_UP;
			}
			if (mPull != PULL_NONE) {
				// Re-bases the start so the layout grows from the takeover point rather than from
				// ACTION_DOWN.
				mLastY = e.getRawY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mPull == PULL_NONE) {
			return false;
		}
		LoadingLayout layout = mPull == PULL_DOWN ? mHeaderLayout : mFooterLayout;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = e.getRawY() - mLastY;
			mLastY = e.getRawY();
			// Half the travel is added: a 100px downward move on a header at 30px gives 80px. For
			// the footer the sign is flipped, so upward moves grow it.
			int height = layout.getPullHeight() + (int) ((mPull == PULL_DOWN ? dy : -dy) / 2);
			// The second argument selects the release label once the height passes the threshold.
			layout.setPullHeight(height, height > mRefreshHeight);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (layout.getPullHeight() > mRefreshHeight) {
				mRefreshing = true;
				// Passing false resets the label to the pull text; refreshing() must come after
				// it, or the refreshing text would be overwritten.
				layout.setPullHeight(mRefreshHeight, false);
				layout.refreshing();
				if (mPull == PULL_DOWN) {
					mOnRefreshListener.onPullDownToRefresh(this);
				} else {
					mOnRefreshListener.onPullUpToRefresh(this);
				}
			} else {
				layout.setPullHeight(0, false);
			}
			mPull = PULL_NONE;
			break;
		}
		return true;
	}

	/**
	 * Both callbacks receive this container; onPullUpToRefresh is called for the footer.
	 */
	public interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 头部/底部的提示 */
	public static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		/**
		 * Icon beside a main label and a sub label; the sub label stays hidden until
		 * setLastUpdatedLabel gives it text.
		 */
		private ImageView mImage;
		private TextView mLabel, mSubLabel;
		/**
		 * Pull and release texts come from the constructor, and the refreshing text has a default;
		 * the setters replace them, taking effect on the next label update.
		 */
		private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel = "正在加载...";

		LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
			super(context);
			setGravity(Gravity.CENTER);
			mPullLabel = pullLabel;
			mReleaseLabel = releaseLabel;
			mImage = new ImageView(context);
			addView(mImage);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			mLabel = new TextView(context);
			mLabel.setTextColor(Color.parseColor("#666666"));
			mSubLabel = new TextView(context);
			mSubLabel.setTextColor(Color.parseColor("#999999"));
			mSubLabel.setVisibility(GONE);
			texts.addView(mLabel);
			texts.addView(mSubLabel);
			addView(texts);
		}

		/**
		 * Reads the layout params height, so the layout must already have been added with params;
		 * 0 means collapsed.
		 */
		int getPullHeight() {
			return getLayoutParams().height;
		}

		/**
		 * Negative heights clamp to 0. The label is reset on every call, so callers set the
		 * refreshing text after this.
		 */
		void setPullHeight(int height, boolean release) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.height = Math.max(height, 0);
			setLayoutParams(lp);
			mLabel.setText(release ? mReleaseLabel : mPullLabel);
		}

		void refreshing() {
			mLabel.setText(mRefreshingLabel);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mSubLabel.setText(label);
			// A null label hides the sub label instead of leaving an empty line.
			mSubLabel.setVisibility(label == null ? GONE : VISIBLE);
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			mImage.setImageDrawable(drawable);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			mLabel.setTypeface(tf);
			mSubLabel.setTypeface(tf);
		}
	}
}
