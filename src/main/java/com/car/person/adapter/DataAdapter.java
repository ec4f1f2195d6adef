/*
 * Binds CarDetail1 objects to rows of picture, name, shangpai_rq date, mileage and listed price,
 * with 万公里 and 万 appended to mileage and price. getkid lets the caller map a clicked position back
 * to that car's kid.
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
import com.car.carexcellent.entity.CarDetail1;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;

/**
 * 买车列表和车辆详情里的推荐车辆
 */
public class DataAdapter extends BasicAdapter<CarDetail1> {
	private LayoutInflater layoutInflater;

	public DataAdapter(Context context, List<CarDetail1> data) {
		super(data, context);
		layoutInflater = LayoutInflater.from(context);
	}

	/** 车辆详情的推荐车辆（服务器给的推荐列表），行与买车列表相同 */
	public DataAdapter(Context context, List<CarDetail1> data, boolean tuijian) {
		// Delegates to the two-argument constructor, so recommended lists bind their rows exactly
		// like the main list.
		this(context, data);
	}

	public void setData(List<CarDetail1> data) {
		setListForAdapter(data);
	}

	public String getkid(int position) {
		// Reads the item at this position from the current list. Positions must therefore match
		// the list last set through setData or the constructor; an out-of-range position throws.
		return list.get(position).getKid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.item_data, null);
			zujian.img = (ImageView) convertView.findViewById(R.id.img);
			zujian.name = (TextView) convertView.findViewById(R.id.name);
			zujian.time = (TextView) convertView.findViewById(R.id.time);
			zujian.licheng = (TextView) convertView.findViewById(R.id.licheng);
			zujian.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		CarDetail1 car = list.get(position);
		zujian.name.setText(car.getName());
		zujian.time.setText(car.getShangpai_rq());
		// Concatenation keeps nulls as text, so a missing mileage shows as null万公里.
		zujian.licheng.setText(car.getLicheng() + "万公里");
		zujian.price.setText(car.getPrice_biaopai() + "万");
		CarApplication.setImage(car.getPic(), zujian.img);
		return convertView;
	}

	public final class Zujian {
		public ImageView img;
		public TextView name;
		public TextView time;
		public TextView licheng;
		public TextView price;
	}
}
