package com.car.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.carexcellent.R;

import java.util.List;
import java.util.Map;

/**
 * 未读消息列表，每行是 sender、time、content
 */
public class UnReadMessageAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<Map<String, Object>> data;

	public UnReadMessageAdapter(Context context, List<Map<String, Object>> data) {
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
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
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.item_un_read_message, null);
			zujian.sender = (TextView) convertView.findViewById(R.id.sender);
			zujian.time = (TextView) convertView.findViewById(R.id.time);
			zujian.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}
		zujian.sender.setText((String) data.get(position).get("sender"));
		zujian.time.setText((String) data.get(position).get("time"));
		zujian.content.setText((String) data.get(position).get("content"));
		return convertView;
	}

	public final class Zujian {
		public TextView sender;
		public TextView time;
		public TextView content;
	}
}
