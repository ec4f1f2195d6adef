/*
 * Binds CarDetail items into the rows of a car-picking list, reusing row views through a
 * ViewHolder kept in each view's tag. Tapping a row's select text reports that row's position to
 * the listener given to setListener; with no listener set, the tap does nothing.
 */
package com.car.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.CarDetail;

import java.util.List;

/**
 * 车辆选择适配器
 * 
 */
public class CarSelectAdapter extends BasicAdapter<CarDetail> {

	/**
	 * Optional. It can be set or replaced at any time, because each click reads it at the moment
	 * it happens.
	 */
	private OnItemSelectedListener mListener;

	public CarSelectAdapter(List<CarDetail> list, Context context) {
		super(list, context);
	}

	public void setListener(OnItemSelectedListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A new row is inflated and its child views are looked up once; a recycled row takes its
		// holder back from the tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_car_select, null);
			mHolder.iv_sc_pic = findView(R.id.iv_sc_pic, convertView);
			mHolder.tv_sc_sel = findView(R.id.tv_sc_sel, convertView);
			mHolder.tv_sc_days = findView(R.id.tv_sc_days, convertView);
			mHolder.tv_sc_state = findView(R.id.tv_sc_state, convertView);
			mHolder.tv_sc_price = findView(R.id.tv_sc_price, convertView);
			mHolder.tv_sc_color = findView(R.id.tv_sc_color, convertView);
			mHolder.tv_sc_km = findView(R.id.tv_sc_km, convertView);
			mHolder.tv_sc_title = findView(R.id.tv_sc_title, convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		CarDetail carDetail = (CarDetail) list.get(position);

		CarApplication.setImage(carDetail.getPic(), mHolder.iv_sc_pic);
		mHolder.tv_sc_days.setText(new StringBuilder(String.valueOf(carDetail
				.getTianshu())).append("天").toString());
		// Status strings 1, -1 and -2 get fixed labels; any other status sets no state text in
		// this call.
		if ("1".equals(carDetail.getStatus())) {
			mHolder.tv_sc_state.setText("在库");
		} else if ("-1".equals(carDetail.getStatus())) {
			mHolder.tv_sc_state.setText("销售出库");
		} else if ("-2".equals(carDetail.getStatus())) {
			mHolder.tv_sc_state.setText("收购退车");
		}
		// Values get their units appended as text. For example, a net price of 12.5 shows as
		// 12.5万元, and a frame value 3 with its color is shown as 3号 followed by the color.
		mHolder.tv_sc_price.setText(new StringBuilder(String.valueOf(carDetail
				.getPrice_net())).append("万元").toString());
		mHolder.tv_sc_color.setText(new StringBuilder(String.valueOf(carDetail
				.getChejia())).append("号 ").append(carDetail.getYanse_shen())
				.toString());
		mHolder.tv_sc_km.setText(new StringBuilder(String.valueOf(carDetail
				.getChuchang())).append(" ").append(carDetail.getLicheng())
				.append("万公里").toString());
		mHolder.tv_sc_title.setText(carDetail.getName());

		// A fresh listener is attached on every bind, so a recycled row reports its current
		// position rather than the one it was created for.
		mHolder.tv_sc_sel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemSelected(position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_sc_pic;
		private TextView tv_sc_sel, tv_sc_days, tv_sc_state, tv_sc_price,
				tv_sc_color, tv_sc_km, tv_sc_title;
	}

	/**
	 * 条目选择监听
	 */
	public interface OnItemSelectedListener {
		public void onItemSelected(int pos);
	}

}
