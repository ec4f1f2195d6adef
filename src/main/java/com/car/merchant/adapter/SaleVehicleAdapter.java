/*
 * Lists cars for sale, in stock or reserved, one row per CarDetail, with the views cached in a
 * ViewHolder. The constructor used picks the status label: reserved mode, type 1 for the selling
 * merchant's name, or flag "zaiku" for a stock-status name. When the last row is bound it asks an
 * optional listener for the next page.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 在售、在库、预定车辆列表
 */
public class SaleVehicleAdapter extends BasicAdapter<CarDetail> {
	private int type;// 1:在售车辆，显示所属商家
	private String flag = "";// "zaiku":在库车辆，显示库存状态
	private boolean yuding = false;// 预定车辆
	private LoadNextPageDataListenter listener;

	public SaleVehicleAdapter(Context context, List<CarDetail> data) {
		super(data, context);
	}

	public SaleVehicleAdapter(Context context, List<CarDetail> data, int type) {
		// Each extra constructor sets only its own mode; the others keep their defaults of 0,
		// empty string and false.
		this(context, data);
		this.type = type;
	}

	public SaleVehicleAdapter(Context context, List<CarDetail> data, String flag) {
		this(context, data);
		this.flag = flag;
	}

	public SaleVehicleAdapter(Context context, List<CarDetail> data, boolean yuding) {
		this(context, data);
		this.yuding = yuding;
	}

	public void setLoadNextPageListener(LoadNextPageDataListenter listener) {
		this.listener = listener;
	}

	public void setData(List<CarDetail> data) {
		setListForAdapter(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_sale_vehicle, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.gongli = (TextView) convertView.findViewById(R.id.gongli);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarDetail car = list.get(position);
		holder.name.setText(car.getName());
		holder.price.setText(car.getPrice_net() + "万元");
		holder.time.setText(car.getShangpai_rq());
		holder.gongli.setText(car.getLicheng() + "万公里");
		holder.day.setText(car.getTianshu() + "天");
		CarApplication.setImage(car.getPic(), holder.iv);

		String state = null;
		// Grey is reset on every bind so a recycled row never keeps the amber colour used for
		// reserved cars.
		holder.state.setTextColor(Color.GRAY);
		// Reserved takes priority over every other mode: it applies to the whole list when yuding
		// is set, or to any car whose xs_sta is "2"; e.g. with type 1 and xs_sta "2", the row
		// shows 已预定, not the merchant name.
		if (yuding || "2".equals(car.getXs_sta())) {
			state = "已预定";
			holder.state.setTextColor(Color.rgb(0xE0, 0xA0, 0x00));
		} else if (type == 1) {
			state = car.getShangjiamingcheng();
		} else if ("zaiku".equals(flag)) {
			// Codes with no entry in stateName come back as null, which hides the label.
			state = stateName(car.getStatus());
		}
		holder.state.setText(state);
		// With no label, the view is GONE, so it takes no space instead of leaving an empty gap.
		holder.state.setVisibility(state == null ? View.GONE : View.VISIBLE);

		// 显示到最后一条时通知加载下一页
		if (listener != null && position == getCount() - 1) {
			// Fires whenever the last row is bound, so repeat calls for the same page can arrive.
			listener.loadNextPageData();
		}
		return convertView;
	}

	/** 库存状态码对应的名称 */
	private static String stateName(String status) {
		// The null check must come first, because a switch on a null String throws
		// NullPointerException.
		if (status == null) return null;
		switch (status) {
		case "1": return "在库";
		case "2": return "在厅";
		case "-2": return "收购退车";
		case "5": return "外借";
		case "6": return "在途";
		case "7": return "整备中";
		case "8": return "网络在售";
		case "9": return "转场";
		default: return null;
		}
	}

	class ViewHolder {
		ImageView iv;
		TextView name, price, time, gongli, day, state;
	}
}
