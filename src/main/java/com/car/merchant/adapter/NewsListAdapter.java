package com.car.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.car.Unit.CircleImageView;
import com.car.carexcellent.R;

import java.util.List;
import java.util.Map;

/**
 * Inflates news list rows and caches their views in a holder, but binds no data from the list into
 * them. The row count is fixed at 10 whatever the list holds, so every row shows the layout
 * exactly as inflated.
 */
public class NewsListAdapter extends BaseAdapter {

	LayoutInflater layoutInflater;
	List<Map<String, Object>> list = null;
	Context context;

	public NewsListAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.context = context;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Fixed at 10, so the list passed in has no effect on how many rows appear.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; callers using getItemAtPosition get null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int location, View converView, ViewGroup parent) {
		Zujian zujian;
		if (converView == null) {
			zujian = new Zujian();
			converView = layoutInflater.inflate(R.layout.newslist_item, null);
			zujian.name = (TextView) converView.findViewById(R.id.name);
			zujian.info = (TextView) converView.findViewById(R.id.info);
			zujian.time = (TextView) converView.findViewById(R.id.time);
			zujian.pic = (CircleImageView) converView.findViewById(R.id.pic);
			converView.setTag(zujian);
		} else {
			// The holder is fetched but its views are not filled, so a recycled row keeps whatever
			// the layout shows.
			zujian = (Zujian)converView.getTag();
		}
		
		return converView;
	}

	public final class Zujian {

		public TextView name;
		public CircleImageView pic;
		public TextView info;
		public TextView time;
	}
}
