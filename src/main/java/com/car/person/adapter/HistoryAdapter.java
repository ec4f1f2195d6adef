/*
 * Binds browsing-history maps to rows of image, name, chuchang, mileage and price. Each value is
 * read by key from the row's map, and the picture loads through CarApplication.setImage. The view
 * holder stored as the tag lets recycled rows skip the findViewById lookups.
 */
package com.car.person.adapter;

import android.content.Context;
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
 * 浏览历史列表，每行是 kid、pic、name、chuchang、licheng、price_now
 */
public class HistoryAdapter extends BasicAdapter<Map<String, Object>> {
	private LayoutInflater layoutInflater;

	public HistoryAdapter(Context context, List<Map<String, Object>> data) {
		super(data, context);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.item_history, null);
			zujian.img = (ImageView) convertView.findViewById(R.id.img);
			zujian.name = (TextView) convertView.findViewById(R.id.name);
			zujian.chuchang = (TextView) convertView.findViewById(R.id.chuchang);
			zujian.licheng = (TextView) convertView.findViewById(R.id.licheng);
			zujian.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		zujian.name.setText((String) map.get("name"));
		zujian.chuchang.setText((String) map.get("chuchang"));
		// Units are appended by concatenation, so a map holding 3.5 shows 3.5万公里 and a missing key
		// shows null万公里. Name and chuchang are cast to String, so they must hold strings or be
		// absent.
		zujian.licheng.setText(map.get("licheng") + "万公里");
		zujian.price.setText(map.get("price_now") + "万");
		CarApplication.setImage((String) map.get("pic"), zujian.img);
		return convertView;
	}

	public final class Zujian {
		public ImageView img;
		public TextView name;
		public TextView chuchang;
		public TextView licheng;
		public TextView price;
	}
}
