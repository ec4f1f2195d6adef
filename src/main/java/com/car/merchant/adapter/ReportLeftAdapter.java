/*
 * The fixed left column of the report: one row per ReportInfo shows the store name, on alternating
 * white and light grey backgrounds.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.bean.ReportInfo;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;

/**
 * 报表左侧固定列：每行显示门店名，隔行底色与 ReportRightAdapter 一致
 */
public class ReportLeftAdapter extends BasicAdapter<ReportInfo> {
	public ReportLeftAdapter(Context context, List<ReportInfo> data) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_report_left, null);
			name = (TextView) convertView.findViewById(R.id.report_left_name);
			// The row's tag is the name TextView itself, used in place of a holder object.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(list.get(position).mendianname);
		// The colour depends only on position and is set on every bind, so recycled rows are
		// repainted; e.g. position 0 is white and 3 is grey.
		convertView.setBackgroundColor(Color.parseColor(position % 2 == 0 ? "#FFFFFF" : "#D3D3D3"));
		return convertView;
	}
}
