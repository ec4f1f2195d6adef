package com.car.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.bean.ReportInfo;

import java.util.List;

/**
 * 报表左侧固定列：每行显示门店名，隔行底色与 ReportRightAdapter 一致
 */
public class ReportLeftAdapter extends BaseAdapter {
	Context context;
	private List<ReportInfo> data;

	public ReportLeftAdapter(Context context, List<ReportInfo> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_report_left, null);
			name = (TextView) convertView.findViewById(R.id.report_left_name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(data.get(position).mendianname);
		convertView.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#FFFFFF" : "#D3D3D3"));
		return convertView;
	}
}
