/*
 * Binds a list of report entries to rows of list_item_report, showing each entry's VIN, payment
 * status label, creation time and memo. Rows are recycled through a ViewHolder kept as the view's
 * tag. setData swaps the whole list and redraws. Tapping a row's edit icon changes nothing here:
 * it posts a message to the Handler given at construction, so the owner of that Handler decides
 * what happens.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.entity.ReportDetails;

import java.util.List;

public class ReportAdapter extends BaseAdapter{

	private List<ReportDetails> data;
    Context mContext;
    private String type = "";
    private Handler handler;

	
	public ReportAdapter(Context mContext, List<ReportDetails> carDeatils,
			Handler handler) {
		this.mContext = mContext;
		this.data = carDeatils;
		this.handler = handler;
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show on
	 * the next redraw; a null list shows zero rows.
	 */
	public void setData(List<ReportDetails> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check, so it must only be called while data holds at
		// least position + 1 items.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.list_item_report, null);
			viewHolder.edit = (ImageView) convertView.findViewById(R.id.edit);
			viewHolder.vinma = (TextView) convertView.findViewById(R.id.vinma);
			viewHolder.sta = (TextView) convertView.findViewById(R.id.sta);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.memo = (TextView) convertView.findViewById(R.id.memo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.vinma.setText(data.get(position).vin);
		// Status codes 1, 2 and 3 map to unpaid, paid and refunded labels; status must be non-null
		// because equals is called on it.
		if (data.get(position).status.equals("1")) {
			viewHolder.sta.setText("未支付");
			
		}
		if (data.get(position).status.equals("2")) {
			viewHolder.sta.setText("已支付");
			
		}
		if (data.get(position).status.equals("3")) {
			viewHolder.sta.setText("已退款");
			
		}
		viewHolder.time.setText(data.get(position).createtime);
		viewHolder.memo.setText(data.get(position).memo);
		
		// A new listener replaces the old one on every bind, so a recycled edit icon reports the
		// row now shown; the message carries what 1 plus the row's id and vin under the keys "id"
		// and "vin".
		viewHolder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				Bundle bu = new Bundle();
				bu.putString("id", data.get(position).id);
				bu.putString("vin", data.get(position).vin);
				msg.setData(bu);
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
		
		return convertView;
	}

	
	public class ViewHolder {
		public ImageView edit;
		public TextView vinma;
		public TextView sta;
		public TextView time;
		public TextView memo;
	}
}
