/*
 * Fills vehicle_grid_item cells from a list of CarDetail, showing a shortened name, price,
 * registration date, day count, mileage, a picture, and optionally a fixed state label. Cells are
 * recycled through a ViewHolder stored as the view tag. The yuding flag is chosen at construction
 * and applies to every cell. setData swaps the list, and getKid exposes an item's kid for callers
 * that handle clicks by position.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.CarDetail;

import java.util.List;

public class VehicleAdapter extends BaseAdapter{

	private List<CarDetail> data;
    Context mContext;
    private Boolean yuding = false;

	
	/**
	 * Leaves yuding at its false default, so no cell gets the state label.
	 */
	public VehicleAdapter(Context mContext, List<CarDetail> carDeatils) {
		this.mContext = mContext;
		this.data = carDeatils;
	}
	
	/**
	 * Passing true marks every cell with a yellow state label; yuding is a Boolean object, so
	 * passing null would fail when getView unboxes it.
	 */
	public VehicleAdapter(Context mContext, List<CarDetail> carDeatils, Boolean yuding) {
		this.mContext = mContext;
		this.data = carDeatils;
		this.yuding = yuding;
	}
	
	public void setData(List<CarDetail> data){
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 :data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	
	/**
	 * Lets a click handler map a clicked position to the car's kid without casting getItem; data
	 * must be non-null and the position in range.
	 */
	public String getKid(int position){
		return data.get(position).getKid();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.vehicle_grid_item, null);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.gongli = (TextView) convertView.findViewById(R.id.gongli);
			viewHolder.day = (TextView) convertView.findViewById(R.id.day);
			viewHolder.state = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only sets the label when yuding is true; with false, the state text stays as the layout
		// inflated it.
		if (yuding) {
			viewHolder.state.setText("已预定");
			viewHolder.state.setTextColor(Color.YELLOW);
		}
		
		String name = data.get(position).getName();
		name = name.trim().substring(name.trim().indexOf(" ")+1);
		viewHolder.name.setText(name.trim().substring(name.trim().indexOf(" ")+1));
		// The raw values get unit suffixes as they stand, with no formatting or rounding, so a
		// null field shows as the text "null" before the suffix.
		viewHolder.price.setText(data.get(position).getPrice_net() + "万元");
		viewHolder.time.setText(data.get(position).getShangpai_rq());
		viewHolder.day.setText(data.get(position).getTianshu()+"天");
		viewHolder.gongli.setText(data.get(position).getLicheng()+"万公里");
		// Only pic strings of 40 or more characters are passed to CarApplication.setImage; shorter
		// ones request no image and clear the card's picture. getPic must be non-null.
		if (data.get(position).getPic().toString().length() >= 40) {			
			CarApplication.setImage(data.get(position).getPic(), viewHolder.iv);
		} else {
			viewHolder.iv.setImageDrawable(null);
		}
		return convertView;
	}

	
	public class ViewHolder {
		public ImageView iv;
		public TextView price;
		public TextView name;
		public TextView time;
		public TextView gongli;
		public TextView day;
		public TextView state;
	}
}
