/*
 * Shows a string array as a simple list with one text per row, using the position as the item id.
 * setDate swaps the array and refreshes the list.
 */
package com.car.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.carexcellent.R;

/**
 * 选择列表：每行一个字符串
 */
public class PersonSeclectAdapter extends BaseAdapter {
	private Context context;
	private String[] date;

	public PersonSeclectAdapter(Context context, String[] date) {
		this.context = context;
		this.date = date;
	}

	/** 换成新的选项并刷新 */
	public void setDate(String[] date) {
		this.date = date;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows instead of failing.
		return date == null ? 0 : date.length;
	}

	@Override
	public Object getItem(int position) {
		return date[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but without attaching it keeps the layout params declared
			// in the row's XML.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_person_seclect, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item)).setText(date[position]);
		return convertView;
	}
}
