/*
 * Binds favourite-car maps to rows of image, title, date, mileage and price, reading each value by
 * key. Mileage and price get the units 万公里 and 万 appended, and images load through
 * CarApplication.setImage. For merchants, the price text is colored when each row view is first
 * inflated.
 */
package com.car.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;
import java.util.Map;

/**
 * 我的收藏列表，每行是 kid、title、pic、shougou_rq、licheng、price_now
 */
public class CarCollectAdapter extends BasicAdapter<Map<String, Object>> {
	private LayoutInflater layoutInflater;
	private Boolean isMerchant;

	public CarCollectAdapter(Context context, List<Map<String, Object>> data, Boolean isMerchant) {
		super(data, context);
		this.isMerchant = isMerchant;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setListAdapter(List<Map<String, Object>> data) {
		setListForAdapter(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.item_car_collect, null);
			zujian.img = (ImageView) convertView.findViewById(R.id.img);
			zujian.title = (TextView) convertView.findViewById(R.id.title);
			zujian.time = (TextView) convertView.findViewById(R.id.time);
			zujian.licheng = (TextView) convertView.findViewById(R.id.licheng);
			zujian.price = (TextView) convertView.findViewById(R.id.price);
			// Set only when a view is created; recycled views keep that color, and isMerchant does
			// not change after construction.
			if (isMerchant) {
				zujian.price.setTextColor(Color.parseColor("#0076ca"));
			}
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		zujian.title.setText((String) map.get("title"));
		zujian.time.setText((String) map.get("shougou_rq"));
		// Concatenation turns a missing value into the text "null万公里". Title and date are cast
		// instead, so a non-String value in those keys throws ClassCastException.
		zujian.licheng.setText(map.get("licheng") + "万公里");
		zujian.price.setText(map.get("price_now") + "万");
		CarApplication.setImage((String) map.get("pic"), zujian.img);
		return convertView;
	}

	public final class Zujian {
		public ImageView img;
		public TextView title;
		public TextView time;
		public TextView licheng;
		public TextView price;
	}
}
