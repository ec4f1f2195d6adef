/*
 * Lists EditInfo options by name; each row's background and text colour follow ischeck: blue with
 * white text when checked, and white with dark grey text otherwise.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.bean.EditInfo;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;

/**
 * 描述词选项，选中的显示为蓝底白字
 */
public class EditAdapter extends BasicAdapter<EditInfo> {
	public EditAdapter(Context context, List<EditInfo> list) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_edit, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		EditInfo info = list.get(position);
		name.setText(info.name);
		// Both colours are set on every bind so a recycled row never keeps the previous row's
		// look.
		name.setBackgroundColor(info.ischeck ? Color.rgb(0x1E, 0x88, 0xE5) : Color.WHITE);
		name.setTextColor(info.ischeck ? Color.WHITE : Color.DKGRAY);
		return convertView;
	}
}
