/*
 * Lists outgoing cars, one row per CarDetail, with picture, name, sale price followed by 万元, sale
 * date, mileage followed by 万公里, and a status label. When the last row is bound it asks the
 * optional listener for the next page, so scrolling to the end drives paging.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.CarDetail;
import com.car.merchant.LoadNextPageDataListenter;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;

/**
 * 已出库车辆列表（销售出库、收购退车）
 */
public class OutGoingVehicleAdapter extends BasicAdapter<CarDetail> {
	private LoadNextPageDataListenter listener;

	public OutGoingVehicleAdapter(Context context, List<CarDetail> data) {
		super(data, context);
	}

	public void setLoadNextPageListener(LoadNextPageDataListenter listener) {
		this.listener = listener;
	}

	public void setData(List<CarDetail> data) {
		setListForAdapter(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_out_going_vehicle, null);
		}
		// The views are looked up on every bind instead of being cached in a holder.
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView transactionprice = (TextView) convertView.findViewById(R.id.transactionprice);
		TextView saledate = (TextView) convertView.findViewById(R.id.saledate);
		TextView gongli = (TextView) convertView.findViewById(R.id.gongli);
		TextView state = (TextView) convertView.findViewById(R.id.state);

		CarDetail car = list.get(position);
		CarApplication.setImage(car.getPic(), image);
		name.setText(car.getName());
		transactionprice.setText(car.getXs_price() + "万元");
		saledate.setText(car.getXs_cjriqi());
		gongli.setText(car.getLicheng() + "万公里");
		// Only status "-2" shows the purchase-return label; any other value, null included, shows
		// the sales-exit label.
		if ("-2".equals(car.getStatus())) {
			state.setText("收购退车");
		} else {
			state.setText("销售出库");
		}

		// 显示到最后一条时通知加载下一页
		if (listener != null && position == getCount() - 1) {
			// Fires each time the last position is bound, which can happen several times for one
			// page, so the listener must ignore repeat calls while a load is running or after the
			// last page.
			listener.loadNextPageData();
		}
		return convertView;
	}
}
