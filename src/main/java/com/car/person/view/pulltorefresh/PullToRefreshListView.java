/*
 * Supplies a ListView to PullToRefreshBase and puts the header LoadingLayout inside the list as a
 * non-selectable header row, so the header scrolls with the rows. The pull checks look at the
 * visible children, and a few list methods are forwarded to the inner list.
 */
package com.car.person.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.car.person.view.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * 可下拉刷新的 ListView，下拉头部是列表的第 0 行
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		InternalListView lv = new InternalListView(context, attrs);
		// Gives the list the platform list id, so lookups of android.R.id.list find it.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected void addHeaderLayout(LoadingLayout header) {
		// ListView header rows need AbsListView params; zero height keeps the row collapsed until
		// it is pulled.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		// mRefreshableView is already set here because the base constructor creates the view
		// before calling addHeaderLayout; false makes the row unselectable.
		mRefreshableView.addHeaderView(header, null, false);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = mRefreshableView;
		// Ready when the list is empty or the first row, here the header, sits at or below the top
		// padding.
		return lv.getChildCount() == 0
				|| (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = mRefreshableView;
		int count = lv.getChildCount();
		// Ready when the last adapter item is visible and ends within the bottom padding.
		return count == 0 || (lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(count - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom());
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setEmptyView(View emptyView) {
		((EmptyViewMethodAccessor) mRefreshableView).setEmptyView(emptyView);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/**
	 * Implements the accessor, so both setEmptyView paths end in ListView's own setEmptyView.
	 */
	static class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			setEmptyViewInternal(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
