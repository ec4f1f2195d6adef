/*
 * A list adapter for alliance (Union) entries. It reads the inherited list and context fields of
 * BasicAdapter. Each row shows an icon, name, leader name and description, with the looked-up
 * views cached in a Zujian holder stored as the view tag.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Union;

import java.util.List;

public class AlliancelistAdapter extends BasicAdapter<Union> {

	public AlliancelistAdapter(List<Union> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		// On first use it inflates list_alliance and caches its four child views in a new holder.
		// A recycled view brings back its holder through getTag.
		if (convertView == null) {
			zujian = new Zujian();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_alliance, null);
			zujian.icon = (ImageView) convertView.findViewById(R.id.icon);
			zujian.leader = (TextView) convertView.findViewById(R.id.leader);
			zujian.name = (TextView) convertView.findViewById(R.id.name);
			zujian.introduce = (TextView) convertView
					.findViewById(R.id.introduce);
			convertView.setTag(zujian);

		} else {
			zujian = (Zujian) convertView.getTag();
		}
		// Passes the entry's pic value and the row's ImageView to CarApplication.setImage for the
		// icon.
		CarApplication.setImage(list.get(position).getPic(),zujian.icon);
		zujian.name.setText(list.get(position).getName());
		zujian.leader.setText(list.get(position).getMz_name());
		zujian.introduce.setText(list.get(position).getMiaoshu());
		return convertView;
	}

	/**
	 * View holder. It is kept only as the row view's tag, so each row view owns exactly one.
	 */
	public final class Zujian {
		public ImageView icon;
		public TextView name;
		public TextView leader;
		public TextView introduce;
	}
}
