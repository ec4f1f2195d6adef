/*
 * Shows message maps in a list, one row each with title, content and creation time; setDate
 * replaces the whole list through the base class.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;
import java.util.Map;

/**
 * 车辆消息列表（标题、内容、时间）
 */
public class CarMessageAdapter extends BasicAdapter<Map<String, Object>> {
	public CarMessageAdapter(Context context, List<Map<String, Object>> list) {
		super(list, context);
	}

	public void setDate(List<Map<String, Object>> list) {
		setListForAdapter(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; the views inside are looked up again on each
		// bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_car_message, null);
		}
		// String.valueOf turns a missing key into the text "null" rather than an empty field.
		Map<String, Object> item = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(String.valueOf(item.get("title")));
		((TextView) convertView.findViewById(R.id.content)).setText(String.valueOf(item.get("content")));
		((TextView) convertView.findViewById(R.id.time)).setText(String.valueOf(item.get("createtime")));
		return convertView;
	}
}
