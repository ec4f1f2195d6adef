/*
 * Reuses the image adapter with a different row layout, which is set in the constructor before any
 * row is inflated.
 */
package com.car.person.adapter;

import android.content.Context;

import com.car.carexcellent.R;

import java.util.List;

/**
 * 车辆详情里竖排的大图
 */
public class PersonCarListAdapter extends CarDetailsImgAdapter {

	public PersonCarListAdapter(Context context, List<String> urls) {
		super(context, urls);
		itemLayout = R.layout.item_person_car_list;
	}
}
