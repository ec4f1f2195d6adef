package com.car.carexcellent.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据list和context，子类实现getView
 */
public abstract class BasicAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected Context context;

	public BasicAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/** 替换数据并刷新 */
	public void setListForAdapter(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	protected <E extends View> E findView(int id, View view) {
		return (E) view.findViewById(id);
	}

	protected View inflateView(Context context, int resource) {
		return LayoutInflater.from(context).inflate(resource, null);
	}
}
