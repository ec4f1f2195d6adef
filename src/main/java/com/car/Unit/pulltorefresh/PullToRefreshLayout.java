/*
 * Adds pull-down refresh and pull-up load-more around its first child. onInterceptTouchEvent takes
 * over a vertical drag when the content is at the matching edge, and onTouchEvent moves the
 * content and tips by half the finger distance. Releasing past refreshDist enters REFRESHING or
 * LOADING and calls the listener. Touches are then ignored until the caller reports the end with
 * refreshFinish or loadmoreFinish, which show the result and return to INIT after 500 ms.
 */
package com.car.Unit.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多。内容是布局里的第一个子控件：实现了 Pullable 的按它说的判断能否拉动，
 * 否则在内容到顶时可下拉、到底时可上拉。
 */
public class PullToRefreshLayout extends FrameLayout {

	/**
	 * Only INIT accepts drags; REFRESHING, LOADING and DONE block them until hideLater's delayed
	 * reset.
	 */
	private static final int INIT = 0, REFRESHING = 1, LOADING = 2, DONE = 3;

	private OnRefreshListener mListener;
	private View content;
	private TextView head, foot;
	private int state = INIT;
	/** 拉动的距离，正为下拉，负为上拉 */
	private float pullY;
	private float downY;
	private final float refreshDist;
	private final int touchSlop;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The trigger distance is 60 dp, e.g. 120 px at density 2, and each tip is given the same
		// height.
		refreshDist = 60 * getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout file must supply the content as its first child. The tips are added after it,
		// so they are drawn over it.
		content = getChildAt(0);
		head = addTip(Gravity.TOP);
		foot = addTip(Gravity.BOTTOM);
		move(0);
	}

	private TextView addTip(int gravity) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#666666"));
		addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDist, gravity));
		return tv;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	private boolean canPullDown() {
		return content instanceof Pullable ? ((Pullable) content).canPullDown() : !content.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		return content instanceof Pullable ? ((Pullable) content).canPullUp() : !content.canScrollVertically(1);
	}

	/** 内容和提示随拉动距离移动 */
	private void move(float y) {
		pullY = y;
		content.setTranslationY(y);
		// With y = 0, the header sits one tip height above the top and the footer one below the
		// bottom, outside the layout until pulled in.
		head.setTranslationY(y - refreshDist);
		foot.setTranslationY(y + refreshDist);
		// Tip texts change only in INIT, so move calls made during refresh, loading or DONE keep
		// the progress or result text.
		if (state == INIT) {
			head.setText(y >= refreshDist ? "释放立即刷新" : "下拉刷新");
			foot.setText(-y >= refreshDist ? "释放立即加载" : "上拉加载更多");
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == INIT) {
			float dy = ev.getY() - downY;
			// Returning true sends the rest of the drag to onTouchEvent; a drag still within
			// touchSlop stays with the content.
			return dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state != INIT) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// 拉动距离取手指移动的一半，有拉不动的感觉
			float dy = (ev.getY() - downY) / 2;
			move(dy > 0 && canPullDown() || dy < 0 && canPullUp() ? dy : 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// At density 2, a finger drag of 240 px gives pullY 120, which equals refreshDist and
			// starts a refresh.
			if (pullY >= refreshDist) {
				state = REFRESHING;
				head.setText("正在刷新...");
				move(refreshDist);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (-pullY >= refreshDist) {
				state = LOADING;
				foot.setText("正在加载...");
				move(-refreshDist);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else {
				move(0);
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * 刷新结束，result 为 0 表示成功；显示结果片刻后收起
	 */
	public void refreshFinish(int result) {
		head.setText(result == 0 ? "刷新成功" : "刷新失败");
		hideLater();
	}

	/**
	 * 加载结束，result 为 0 表示成功；显示结果片刻后收起
	 */
	public void loadmoreFinish(int result) {
		foot.setText(result == 0 ? "加载成功" : "加载失败");
		hideLater();
	}

	private void hideLater() {
		state = DONE;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				state = INIT;
				move(0);
			}
		}, 500);
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
