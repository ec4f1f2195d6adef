/*
 * Lists City entries and shows a pinyin-letter header above the first city of each letter, hiding
 * it on the rest. updateListView replaces the data. The header check rescans the list from the top
 * for every row drawn.
 */
package com.car.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.Unit.city.City;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;

/**
 * 城市列表：按拼音首字母分组，每组第一项显示字母
 */
public class CityItemBeanAdapter extends BasicAdapter<City> {
	public CityItemBeanAdapter(Context context, List<City> list) {
		super(list, context);
	}

	/** 数据变化时更新列表 */
	public void updateListView(List<City> list) {
		setListForAdapter(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_item_bean, null);
			zujian.catalog = (TextView) convertView.findViewById(R.id.catalog);
			zujian.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		City city = list.get(position);
		// Example: with first letters B, B, C, rows 0 and 2 are the first positions for B and C,
		// so only they show headers. A getFirstPY that is null or empty throws here, whereas the
		// scan below skips such entries.
		if (position == getPositionForSection(city.getFirstPY().charAt(0))) {
			zujian.catalog.setVisibility(View.VISIBLE);
			zujian.catalog.setText(city.getFirstPY());
		} else {
			zujian.catalog.setVisibility(View.GONE);
		}
		zujian.name.setText(city.getName());
		return convertView;
	}

	/** 首字母第一次出现的位置，没有则 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String py = list.get(i).getFirstPY();
			if (py != null && py.length() > 0 && Character.toUpperCase(py.charAt(0)) == Character.toUpperCase(section)) {
				return i;
			}
		}
		return -1;
	}

	public final class Zujian {
		public TextView catalog;
		public TextView name;
	}
}
