/*
 * A ListView adapter that shows one card per CarDetail. When no recycled view is given, getView
 * inflates vehicle_grid_item1, and then fills ten text fields from the row's getters. setData
 * swaps in a new list and triggers a redraw.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.entity.CarDetail;

import java.util.List;

public class AcquisitionVehicleAdapter extends BaseAdapter {
	private List<CarDetail> data;
	Context mContext;

	public AcquisitionVehicleAdapter(Context context, List<CarDetail> data) {
		mContext = context;
		this.data = data;
	}

	/**
	 * Replaces the whole list reference and redraws; the list is not copied.
	 */
	public void setData(List<CarDetail> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView still need a non-null list.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not a stable identity across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused as they are. No holder is kept, so the ten lookups below run
		// on every call.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.vehicle_grid_item1,
					null);

		}
		// Every field is set on each call, so no text from a recycled row survives.
		TextView carinfo, noviceprice, producedate, oncardate, kilometers, outcolor, colorinside, acquisitiondate, purchasingprice, age;
		carinfo = (TextView) convertView.findViewById(R.id.carinfo);
		noviceprice = (TextView) convertView.findViewById(R.id.noviceprice);
		producedate = (TextView) convertView.findViewById(R.id.producedate);
		oncardate = (TextView) convertView.findViewById(R.id.oncardate);
		kilometers = (TextView) convertView.findViewById(R.id.kilometers);
		outcolor = (TextView) convertView.findViewById(R.id.outcolor);
		colorinside = (TextView) convertView.findViewById(R.id.colorinside);
		acquisitiondate = (TextView) convertView
				.findViewById(R.id.acquisitiondate);
		purchasingprice = (TextView) convertView
				.findViewById(R.id.purchasingprice);
		age = (TextView) convertView.findViewById(R.id.age);
		carinfo.setText(data.get(position).getShowname());
		// Prices are shown in units of ten thousand yuan. For example, a price of 12.5 is shown as
		// "12.5万元".
		noviceprice.setText(data.get(position).getPrice() + "万元");
		producedate.setText(data.get(position).getChuchang());
		oncardate.setText(data.get(position).getShangpai_rq());
		kilometers.setText(data.get(position).getLicheng() + "万公里");
		outcolor.setText(data.get(position).getYanse_shen());
		colorinside.setText(data.get(position).getYanse_nei());
		acquisitiondate.setText(data.get(position).getShougou_rq());
		purchasingprice.setText(data.get(position).getShougou_price() + "万元");
		// The tianshu value is followed by the day unit.
		age.setText(data.get(position).getTianshu() + "天");
		return convertView;
	}
}
