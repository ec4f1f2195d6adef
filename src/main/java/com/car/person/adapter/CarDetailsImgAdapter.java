/*
 * Shows one image per URL string, loaded through CarApplication.setImage into each row's img view.
 * The row layout comes from itemLayout, so subclasses can swap it.
 */
package com.car.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;

/**
 * 车辆详情里横向的缩略图
 */
public class CarDetailsImgAdapter extends BasicAdapter<String> {
	private LayoutInflater layoutInflater;
	/**
	 * Protected so that subclasses can set a different layout in their constructor, before any row
	 * is inflated.
	 */
	protected int itemLayout = R.layout.item_car_details_img;

	public CarDetailsImgAdapter(Context context, List<String> urls) {
		super(urls, context);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(itemLayout, null);
		}
		CarApplication.setImage(list.get(position), (ImageView) convertView.findViewById(R.id.img));
		return convertView;
	}
}
