/*
 * Binds published-listing maps to rows with a type label, brand and model, age, mileage and an
 * info line. The status key picks the row kind: exactly "1" shows 卖车 with serv_time. Anything
 * else, including a missing key, shows 买车 with jiage.
 */
package com.car.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;
import java.util.Map;

/**
 * 我的发布列表。status 为 "1" 是卖车（显示服务时间），否则是买车（显示价格）
 */
public class CarListAdapter extends BasicAdapter<Map<String, Object>> {
	private LayoutInflater layoutInflater;

	public CarListAdapter(Context context, List<Map<String, Object>> data) {
		super(data, context);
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
			convertView = layoutInflater.inflate(R.layout.item_car_list, null);
			zujian.type = (TextView) convertView.findViewById(R.id.type);
			zujian.carInfo = (TextView) convertView.findViewById(R.id.carInfo);
			zujian.nianxian = (TextView) convertView.findViewById(R.id.nianxian);
			zujian.licheng = (TextView) convertView.findViewById(R.id.licheng);
			zujian.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		// Concatenation keeps missing keys as the text null. For example, a map with pinpai but no
		// chexing shows the brand followed by " null".
		zujian.carInfo.setText(map.get("pinpai") + " " + map.get("chexing"));
		zujian.nianxian.setText((String) map.get("nianxian"));
		zujian.licheng.setText((String) map.get("gonglishu"));
		// Putting the constant first avoids a NullPointerException when status is absent. It also
		// means a non-String status, such as Integer 1, is treated as a buy row.
		if ("1".equals(map.get("status"))) {
			zujian.type.setText("卖车");
			zujian.info.setText((String) map.get("serv_time"));
		} else {
			zujian.type.setText("买车");
			zujian.info.setText((String) map.get("jiage"));
		}
		return convertView;
	}

	public final class Zujian {
		public TextView type;
		public TextView carInfo;
		public TextView nianxian;
		public TextView licheng;
		public TextView info;
	}
}
