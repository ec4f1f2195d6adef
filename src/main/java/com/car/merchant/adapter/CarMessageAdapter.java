package com.car.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.carexcellent.R;

import java.util.List;
import java.util.Map;

/**
 * 车辆消息列表（标题、内容、时间）
 */
public class CarMessageAdapter extends BaseAdapter {
	private List<Map<String, Object>> list;
	Context mContext;

	public CarMessageAdapter(Context context, List<Map<String, Object>> list) {
		mContext = context;
		this.list = list;
	}

	public void setDate(List<Map<String, Object>> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_car_message, null);
		}
		Map<String, Object> item = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(String.valueOf(item.get("title")));
		((TextView) convertView.findViewById(R.id.content)).setText(String.valueOf(item.get("content")));
		((TextView) convertView.findViewById(R.id.time)).setText(String.valueOf(item.get("createtime")));
		return convertView;
	}
}
