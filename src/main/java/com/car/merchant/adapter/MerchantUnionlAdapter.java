/*
 * Shows Union records from the list and context held by BasicAdapter, one row each with a picture,
 * name, leader name and description. Each row's join image opens ApplicationJoin and passes the
 * row's Union under the "union" extra.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Union;
import com.car.merchant.ui.union.ApplicationJoin;

import java.io.Serializable;
import java.util.List;

/**
 * 商家
 */
public class MerchantUnionlAdapter extends BasicAdapter<Union> {
	public MerchantUnionlAdapter(List<Union> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Holds the row's views so a recycled row skips the findViewById lookups.
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_merchantunion, null);
			zujian.icon = (ImageView) convertView.findViewById(R.id.icon);
			zujian.join = (ImageView) convertView.findViewById(R.id.join);
			zujian.leader = (TextView) convertView.findViewById(R.id.leader);
			zujian.name = (TextView) convertView.findViewById(R.id.name);
			zujian.introduce = (TextView) convertView.findViewById(R.id.introduce);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		// Reattached on every bind so that a recycled view opens the Union for its current
		// position, not for the row it first showed.
		zujian.join.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ApplicationJoin.class);
				// The cast needs Union to be Serializable, or the click fails with a
				// ClassCastException.
				intent.putExtra("union", (Serializable) list.get(position));
				context.startActivity(intent);
			}
		});
		// The picture is set through CarApplication.setImage with the item's pic value and the
		// row's icon view.
		CarApplication.setImage(list.get(position).getPic(),zujian.icon);
		zujian.name.setText(list.get(position).getName());
		zujian.leader.setText(list.get(position).getMz_name());
		zujian.introduce.setText(list.get(position).getMiaoshu());
		return convertView;
	}

	public final class Zujian {
		public ImageView icon;
		public ImageView join;
		public TextView name,leader,introduce;
	}
}
