/*
 * Lists cars the user viewed earlier, built from parallel string arrays that Format.getlistkey
 * returns for each stored key, and opens CarDetails for a tapped row. getData fills the list field
 * and setAdapter hands that same list to HistoryAdapter, so the click handler's position indexes
 * exactly the entries on screen. onCreate looks up views before building the adapter and attaching
 * listeners.
 */
package com.car.person.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.car.Unit.Format;
import com.car.carexcellent.R;
import com.car.person.adapter.HistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：浏览历史界面
 */

public class BrowsingHistroy extends Activity {

	private RelativeLayout back;

	private ListView listView = null;
	private HistoryAdapter adapter;
	private List<Map<String, Object>> list = null;

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent = new Intent(BrowsingHistroy.this, CarDetails.class);// 传递页面的内容
			// Only the tapped row's "kid" value is passed on, as the "kid" extra for CarDetails.
			String ss = (String) list.get(position).get("kid");
			intent.putExtra("kid", ss);
			startActivity(intent);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browsing_histroy);
		init();
		setAdapter();
		setListener();
	}

	private void setAdapter() {
		// This local shadows the field, but getData stores the same object in the field as well,
		// so both refer to one list.
		List<Map<String, Object>> list = getData();

		adapter = new HistoryAdapter(this, list);
		listView.setAdapter(adapter);
	}

	private void setListener() {
		back.setOnClickListener(clickListener);

		listView.setOnItemClickListener(onItemClickListener);
	}

	private void init() {

		back = (RelativeLayout) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.carlist);

	}

	/***
	 * 设置获取数据
	 */
	public List<Map<String, Object>> getData() {
		list = new ArrayList<Map<String, Object>>();
		// Each key yields one array; index i across all six arrays describes one car.
		String[] kid = Format.getlistkey(this, "kid");
		String[] pic = Format.getlistkey(this, "pic");
		String[] title = Format.getlistkey(this, "name");
		String[] shougou_rq = Format.getlistkey(this, "chuchang");
		String[] licheng = Format.getlistkey(this, "licheng");
		String[] price_now = Format.getlistkey(this, "price_now");
		// A null kid array yields an empty list; otherwise the other five arrays must be at least
		// as long as kid or indexing throws.
		if (kid != null) {
			for (int i = 0; i < kid.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("kid", kid[i]);
				map.put("pic", pic[i]);
				map.put("name", title[i]);
				map.put("chuchang", shougou_rq[i]);
				map.put("licheng", licheng[i]);
				map.put("price_now", price_now[i]);
				list.add(map);
			}
		}
		return list;
	}

}
