/*
 * A multi-select list of stores: each row shows a title and a checked or unchecked icon from
 * ischeck. A row click passes its position to the CheckCallBack, which does the toggling, and the
 * adapter then redraws every row.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.Interface.CheckCallBack;
import com.car.carexcellent.R;
import com.car.merchant.bean.MendianInfo;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;

/**
 * 门店多选列表：点一行交给回调切换勾选，再刷新勾选图标
 */
public class SelectMendianAdapter extends BasicAdapter<MendianInfo> {
	private CheckCallBack callBack;

	public SelectMendianAdapter(Context context, List<MendianInfo> data, CheckCallBack callBack) {
		super(data, context);
		this.callBack = callBack;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder keeps the title and icon views in the row's tag, so they are looked up once
		// per inflated row.
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_mendian, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.choose = (ImageView) convertView.findViewById(R.id.choose);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.title.setText(list.get(position).title);
		holder.choose.setBackgroundResource(list.get(position).ischeck ? R.drawable.choose : R.drawable.choosem);
		// A new listener on each bind captures the current position, so a recycled row never
		// reports the position it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.callback(position);
				// The refresh runs after the callback, so the icons show whatever the callback
				// set.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class Holder {
		TextView title;
		ImageView choose;
	}
}
