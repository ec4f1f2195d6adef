/*
 * Binds User objects to rows that show the name and an operation icon. The icon's visibility
 * follows the shared type field set by operation. In delete mode, a tap on a row's icon sends that
 * user's id to the caller's handler and clears the mode, so each delete request fires once.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.entity.User;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;

/***
 * 员工列表。operation("del") 时每行显示删除图标，点它把该员工 id 以 what 1、type "user" 发给 handler；其他值隐藏图标
 */
public class UserAdapter extends BasicAdapter<User> {
	private Handler handler;
	/**
	 * Starts empty, so no icon shows until operation("del") is called; any other string also hides
	 * the icons.
	 */
	private String type = "";

	public UserAdapter(Context context, List<User> data, Handler handler) {
		super(data, context);
		this.handler = handler;
	}

	public void setData(List<User> data) {
		setListForAdapter(data);
	}

	public void operation(String type) {
		this.type = type;
		// Redraws the visible rows so getView applies the new mode to each of them.
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_user, null);
			viewHolder.operation = (ImageView) convertView.findViewById(R.id.operation);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.name.setText(list.get(position).name);
		if (type.equals("del")) {
			viewHolder.operation.setVisibility(View.VISIBLE);
			viewHolder.operation.setBackgroundResource(R.drawable.del);
		} else {
			viewHolder.operation.setVisibility(View.GONE);
		}
		viewHolder.operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks the mode again at click time, because the listener is attached whether or
				// not the icon is shown.
				if (type.equals("del")) {
					Message msg = new Message();
					Bundle bu = new Bundle();
					bu.putString("id", list.get(position).id);
					bu.putString("type", "user");
					msg.setData(bu);
					msg.what = 1;
					handler.sendMessage(msg);
					// Reset after one send, so later taps send nothing until operation("del") is
					// called again.
					type = "";
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView name;
		public ImageView operation;
	}
}
