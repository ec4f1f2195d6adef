/*
 * Lists brand sources in list order. A letter header shows above a row only when it is the first
 * row whose zimu starts with that letter. If the rows for a letter are not contiguous, only the
 * first of them gets the header.
 */
package com.car.person.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.CustomerSource;

import java.util.List;

/**
 * 品牌选择：按首字母分组，每组第一项显示字母
 */
public class BrandSeclectAdapter extends BasicAdapter<CustomerSource> {

	public BrandSeclectAdapter(List<CustomerSource> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = inflateView(context, R.layout.item_brand_seclect);
			zujian.catalog = findView(R.id.catalog, convertView);
			zujian.title = findView(R.id.title, convertView);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		String zimu = list.get(position).getZimu();
		// Example: for zimu values A, A, B the scan returns 0 for A and 2 for B, so rows 0 and 2
		// show headers and row 1 hides its header.
		if (position == getPositionForSection(zimu.charAt(0))) {
			zujian.catalog.setVisibility(View.VISIBLE);
			zujian.catalog.setText(zimu);
		} else {
			zujian.catalog.setVisibility(View.GONE);
		}
		zujian.title.setText(list.get(position).getTitle());
		return convertView;
	}

	/** 首字母第一次出现的位置，没有则 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String zimu = list.get(i).getZimu();
			// Compares upper-cased first characters, so 'a' and 'A' fall in the same group; a null
			// or empty zimu is skipped.
			if (zimu != null && zimu.length() > 0 && Character.toUpperCase(zimu.charAt(0)) == Character.toUpperCase(section)) {
				return i;
			}
		}
		return -1;
	}

	public final class Zujian {
		public TextView catalog;
		public TextView title;
	}
}
