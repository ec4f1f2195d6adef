/*
 * Binds message maps to rows of sender, time and content, each cast from the map by key. A missing
 * value shows as empty text, while a non-String value throws when cast.
 */
package com.car.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;

import java.util.List;
import java.util.Map;

/**
 * 已读消息列表，每行是 sender、time、content
 */
public class ReadMessageAdapter extends BasicAdapter<Map<String, Object>> {
	private LayoutInflater layoutInflater;

	public ReadMessageAdapter(Context context, List<Map<String, Object>> data) {
		super(data, context);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			// Inflated with no parent, so the root layout params in the XML are not applied.
			convertView = layoutInflater.inflate(R.layout.item_read_message, null);
			zujian.sender = (TextView) convertView.findViewById(R.id.sender);
			zujian.time = (TextView) convertView.findViewById(R.id.time);
			zujian.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		// Looks up the same map three times. Recycled rows reuse the holder's views, so only the
		// text changes.
		zujian.sender.setText((String) list.get(position).get("sender"));
		zujian.time.setText((String) list.get(position).get("time"));
		zujian.content.setText((String) list.get(position).get("content"));
		return convertView;
	}

	public final class Zujian {
		public TextView sender;
		public TextView time;
		public TextView content;
	}
}
