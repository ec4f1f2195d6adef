/*
 * Binds MatchingCarInfo items into rows showing price, name, the shougou_rq text, mileage and a
 * picture, with an optional check box per row. The adapter keeps no selection of its own: a tap on
 * a box only passes the row position to the CheckCallback. Each bind redraws the box from the
 * item's check field, so the callback owner must update that field and refresh the list to keep
 * the boxes in step.
 */
package com.car.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.customer.MatchingCarInfo;

import java.util.List;

public class MatchingCarAdapter extends BaseAdapter {

	Context mContext;
	List<MatchingCarInfo> list;

	boolean showcheck = true;
	CheckCallback callback;

	public MatchingCarAdapter(Context context, List<MatchingCarInfo> list,
			CheckCallback callback, boolean showcheck) {
		this.mContext = context;
		this.list = list;
		this.callback = callback;
		this.showcheck = showcheck;
	}

	/**
	 * Sets no callback, so box taps need the four-argument constructor; pair this one with
	 * showcheck false.
	 */
	public MatchingCarAdapter(Context context, List<MatchingCarInfo> list,
			boolean showcheck) {
		this.mContext = context;
		this.list = list;
		this.showcheck = showcheck;
	}

	/**
	 * Replaces the list reference, including with null, and redraws; a null list shows zero rows.
	 */
	public void setData(List<MatchingCarInfo> data) {
		this.list = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same id can point at a different item after setData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MatchingCarInfo info = list.get(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_matchingcar,
					null);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.CarInfo = (TextView) convertView
					.findViewById(R.id.CarInfo);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.licheng = (TextView) convertView.findViewById(R.id.licheng);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.price.setText(info.getPrice_biaopai() + "万元 ");
		viewHolder.CarInfo.setText(info.getName());
		viewHolder.time.setText(info.getShougou_rq());
		viewHolder.licheng.setText( info.getLicheng()+"万公里 ");
		// The picture loads only when the pic string has at least 14 characters; shorter values
		// leave the image view showing whatever it held before.
		if (info.getPic().toString().length() >= 14) {
			CarApplication.setImage(info.getPic(), viewHolder.iv);
		}

		// When shown, the box's checked state is taken from info.check on every bind, because rows
		// are recycled.
		if (showcheck) {
			viewHolder.check.setVisibility(View.VISIBLE);
			if (info.check) {
				viewHolder.check.setChecked(true);
			} else {
				viewHolder.check.setChecked(false);
			}
			// The position is captured at each bind, so a recycled row reports its current index
			// to the callback.
			viewHolder.check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					callback.callback(position);

				}
			});
		} else {
			viewHolder.check.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView iv;
		public TextView price;
		public TextView CarInfo;
		public TextView licheng;
		public TextView time;
		public CheckBox check;

	}

	public interface CheckCallback {
		public void callback(int position);
	}
}
