/*
 * Shows each CarDetail as a card of text fields: name, new price, production and plate dates,
 * mileage, outer and inner colours, purchase date and price, and sale date and price. No view
 * holder is kept, so each bind runs findViewById for all eleven fields on either a fresh or a
 * recycled view.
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

public class OutGoingAcqVehicleAdapter extends BaseAdapter {
	Context mContext;
	private List<CarDetail> data;

	public OutGoingAcqVehicleAdapter(Context context, List<CarDetail> data) {
		mContext = context;
		// Keeps the caller's list reference; setData swaps it and redraws.
		this.data = data;
	}

	public void setData(List<CarDetail> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView and getItem are not reached.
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
		// Inflates only for a new row; a recycled view is refilled in place below.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.vehicle_gride_item2, null);

		}
		// Looked up on every bind because no holder is stored in the view's tag.
		TextView carinfo = (TextView) convertView.findViewById(R.id.carinfo);
		TextView noviceprice = (TextView) convertView
				.findViewById(R.id.noviceprice);
		TextView producedate = (TextView) convertView
				.findViewById(R.id.producedate);
		TextView oncardate = (TextView) convertView.findViewById(R.id.oncardate);
		TextView kilometers = (TextView) convertView
				.findViewById(R.id.kilometers);
		TextView outcolor = (TextView) convertView.findViewById(R.id.outcolor);
		TextView colorinside = (TextView) convertView
				.findViewById(R.id.colorinside);
		TextView acquisitiondate = (TextView) convertView
				.findViewById(R.id.acquisitiondate);
		TextView purchasingprice = (TextView) convertView
				.findViewById(R.id.purchasingprice);
		TextView transactionprice = (TextView) convertView
				.findViewById(R.id.transactionprice);
		TextView seledate = (TextView) convertView.findViewById(R.id.saledate);

		carinfo.setText(data.get(position).getName());
		// Prices get the "万元" suffix and mileage gets "公里", appended by string concatenation to
		// whatever the getters return.
		noviceprice.setText(data.get(position).getPrice() + "万元");
		producedate.setText(data.get(position).getChuchang());
		oncardate.setText(data.get(position).getShangpai_rq());
		kilometers.setText(data.get(position).getLicheng() + "公里");
		outcolor.setText(data.get(position).getYanse_shen());
		colorinside.setText(data.get(position).getYanse_nei());
		acquisitiondate.setText(data.get(position).getShougou_rq());
		purchasingprice.setText(data.get(position).getShougou_price() + "万元");	
		// Every field is set on each bind, so a recycled row keeps no text from its earlier item.
		seledate.setText(data.get(position).getXs_cjriqi());
		transactionprice.setText(data.get(position).getXs_price() + "万元");

		return convertView;
	}
}
