package com.car.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.CarDetail;
import com.car.merchant.LoadNextPageDataListenter;

import java.util.List;

/**
 * 已出库车辆列表（销售出库、收购退车）
 */
public class OutGoingVehicleAdapter extends BaseAdapter {
	private List<CarDetail> data;
	Context mContext;
	private LoadNextPageDataListenter listener;

	public OutGoingVehicleAdapter(Context context, List<CarDetail> data) {
		mContext = context;
		this.data = data;
	}

	public void setLoadNextPageListener(LoadNextPageDataListenter listener) {
		this.listener = listener;
	}

	public void setData(List<CarDetail> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_out_going_vehicle, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView transactionprice = (TextView) convertView.findViewById(R.id.transactionprice);
		TextView saledate = (TextView) convertView.findViewById(R.id.saledate);
		TextView gongli = (TextView) convertView.findViewById(R.id.gongli);
		TextView state = (TextView) convertView.findViewById(R.id.state);

		CarDetail car = data.get(position);
		CarApplication.setImage(car.getPic(), image);
		name.setText(car.getName());
		transactionprice.setText(car.getXs_price() + "万元");
		saledate.setText(car.getXs_cjriqi());
		gongli.setText(car.getLicheng() + "万公里");
		if ("-2".equals(car.getStatus())) {
			state.setText("收购退车");
		} else {
			state.setText("销售出库");
		}

		// 显示到最后一条时通知加载下一页
		if (listener != null && position == getCount() - 1) {
			listener.loadNextPageData();
		}
		return convertView;
	}
}
