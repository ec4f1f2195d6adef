package com.car.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;

import java.util.List;

/**
 * 车辆详情里横向的缩略图
 */
public class CarDetailsImgAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<String> urls;
	protected int itemLayout = R.layout.item_car_details_img;

	public CarDetailsImgAdapter(Context context, List<String> urls) {
		this.urls = urls;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(itemLayout, null);
		}
		CarApplication.setImage(urls.get(position), (ImageView) convertView.findViewById(R.id.img));
		return convertView;
	}
}
