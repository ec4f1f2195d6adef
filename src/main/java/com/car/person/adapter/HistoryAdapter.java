package com.car.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;

import java.util.List;
import java.util.Map;

/**
 * 浏览历史列表，每行是 kid、pic、name、chuchang、licheng、price_now
 */
public class HistoryAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<Map<String, Object>> data;

	public HistoryAdapter(Context context, List<Map<String, Object>> data) {
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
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
		Map<String, Object> map = data.get(position);
		zujian.name.setText((String) map.get("name"));
		zujian.chuchang.setText((String) map.get("chuchang"));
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
