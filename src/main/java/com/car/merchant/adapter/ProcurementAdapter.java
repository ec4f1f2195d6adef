/*
 * Lists procurement channels; each row shows a channel name and its car count from one QuDao
 * entry.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.bean.ProcurementInfo;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;

/**
 * 采购报表的渠道列表：每行一个收购渠道及其车辆数
 */
public class ProcurementAdapter extends BasicAdapter<ProcurementInfo.QuDao> {
	public ProcurementAdapter(Context context, List<ProcurementInfo.QuDao> data) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder stores both text views in the row's tag, so findViewById runs once per
		// inflated row, not once per bind.
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_procurement, null);
			holder = new Holder();
			holder.qudao = (TextView) convertView.findViewById(R.id.procurement_item_qudao);
			holder.carnum = (TextView) convertView.findViewById(R.id.procurement_item_carnum);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ProcurementInfo.QuDao item = list.get(position);
		// Both fields are set on every bind so a recycled row shows the current entry.
		holder.qudao.setText(item.shougou_qudao);
		holder.carnum.setText(item.carnum);
		return convertView;
	}

	class Holder {
		TextView qudao;
		TextView carnum;
	}
}
