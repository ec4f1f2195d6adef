/*
 * Horizontally scrolling row that asks the adapter for a fresh view per item on every fill and
 * adds the views in order, without recycling. setAdapter moves the data observer to the new
 * adapter, so any change or invalidation rebuilds the whole row. Each child's click is reported
 * with its index to the listener set at the time of the click.
 */
package com.obnolia.picturesmanager.view.horplainlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的每一项都放进一行，可横向滚动
 */
public class HorPlainListView extends HorizontalScrollView implements IPlainAdapterView {

	private final LinearLayout row;
	private ListAdapter adapter;
	private OnItemClickListener listener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorPlainListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// The row wraps its content width, so the scroll view can scroll across it.
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Unregisters from the old adapter so its changes no longer rebuild this row.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private void fill() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			// convertView is always null, so every fill creates new views.
			View child = adapter.getView(i, null, row);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so it may be set after the adapter.
					if (listener != null) {
						listener.onItemClick(HorPlainListView.this, v, index);
					}
				}
			});
			row.addView(child);
		}
	}
}
