/*
 * Lists Dep records by title, with one action icon per row that mode strings passed to operation()
 * control. "bianji" shows an edit image whose click opens AddDep with the record under "store".
 * "del" shows a delete image whose click sends the handler a message (what = 1) carrying the
 * record's id and type "dep". Any other mode, the empty default included, hides the icon.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.entity.Dep;
import com.car.merchant.quanxian.AddDep;

import java.io.Serializable;
import java.util.List;

/***
 * 门店
 */
public class DepAdapter1 extends BaseAdapter {
	Context mContext;
	private List<Dep> data;
	private Handler handler;
	private String type = "";

	public DepAdapter1(Context context, List<Dep> data, Handler handler) {
		mContext = context;
		this.data = data;
		this.handler = handler;
	}

	public void setData(List<Dep> data) {
		// Swaps in the new list and redraws; null leaves zero rows because getCount guards it.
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

	public void operation(String type) {
		// Stores the mode and redraws, so all visible rows switch icon at once.
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.list_dep, null);
			viewHolder.operation = (ImageView) convertView
					.findViewById(R.id.operation);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.title.setText(data.get(position).title);
		// The icon's look is decided at bind time from the current mode.
		if (type.equals("bianji")) {
			viewHolder.operation.setVisibility(View.VISIBLE);
			viewHolder.operation.setBackgroundResource(R.drawable.edit);
		} else if (type.equals("del")) {
			viewHolder.operation.setVisibility(View.VISIBLE);
			viewHolder.operation.setBackgroundResource(R.drawable.del);
		} else {
			viewHolder.operation.setVisibility(View.GONE);
		}
		// The listener is reattached per bind so it captures this row's position.
		viewHolder.operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (type.equals("bianji")) {
					Intent intent = new Intent(mContext, AddDep.class);
					intent.putExtra("store", (Serializable) data.get(position));
					mContext.startActivity(intent);
					// Clearing type here stops the following "del" branch from also running on the
					// same click; no redraw follows, so icons update only when rows are next
					// bound.
					type = "";
				}
				if (type.equals("del")) {
					Message msg = new Message();
					Bundle bu = new Bundle();
					// Only the id and the constant "dep" go to the handler, which decides what to
					// delete.
					bu.putString("id", data.get(position).id);
					bu.putString("type", "dep");
					msg.setData(bu);
					msg.what = 1;
					handler.sendMessage(msg);
					type = "";
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public ImageView operation;
	}
}
