/*
 * A list adapter for balance records (ReportDetails) that reuses rows through a ViewHolder tag.
 * Each row shows order id, VIN, time, amount, balance and title, plus a balance label. The label
 * adds the bonus amount only for type "2" rows with a positive zengsong.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.entity.ReportDetails;

import java.text.DecimalFormat;
import java.util.List;

public class BalanceAdapter extends BaseAdapter {
	private List<ReportDetails> data;
	Context mContext;
	private String type = "";

	public BalanceAdapter(Context context, List<ReportDetails> data) {
		mContext = context;
		this.data = data;
	}

	/**
	 * Replaces the list reference and redraws; a null list shows zero rows.
	 */
	public void setData(List<ReportDetails> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// First use inflates list_item_banlance and caches its seven text views; later calls read
		// them back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.list_item_banlance,
					null);
			viewHolder.dingnumber = (TextView) convertView
					.findViewById(R.id.dingnumber);
			viewHolder.vin = (TextView) convertView.findViewById(R.id.vin);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.reportmoney = (TextView) convertView
					.findViewById(R.id.reportmoney);
			viewHolder.banlance = (TextView) convertView
					.findViewById(R.id.banlance);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.yue_tv =(TextView)convertView.findViewById(R.id.yue_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The label is set on every branch, so a recycled row never keeps another row's bonus
		// text. Calling "2".equals also copes with a null type.
		if("2".equals(data.get(position).type)){
			if(data.get(position).zengsong>0){
				// The pattern "#.00" always prints two decimals but may leave out the leading
				// zero. For example, 5.5 becomes "5.50" and 0.5 becomes ".50".
				DecimalFormat df = new DecimalFormat("#.00");  
				viewHolder.yue_tv.setText("余额(赠送金额: "+df.format(data.get(position).zengsong)+"元)");
			}else{
				viewHolder.yue_tv.setText("余额");
			}
		}else{
			viewHolder.yue_tv.setText("余额");
		}
			
		// The remaining fields are copied straight from the record's string fields, with no
		// formatting.
		viewHolder.dingnumber.setText(data.get(position).id);
		viewHolder.vin.setText(data.get(position).vin);
		viewHolder.reportmoney.setText(data.get(position).price);
		viewHolder.time.setText(data.get(position).createtime);
		viewHolder.banlance.setText(data.get(position).rmb);
		viewHolder.title.setText(data.get(position).title);
		return convertView;
	}

	public class ViewHolder {
		public TextView dingnumber, vin, reportmoney, time, banlance, title,yue_tv;
	}
}
