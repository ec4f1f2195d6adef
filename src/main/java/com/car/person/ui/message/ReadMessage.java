/*
 * Shows the read-message list: onCreateView inflates the layout, init finds the ListView, and
 * setAdapter fills it through a ReadMessageAdapter built from getData. init has to run before
 * setAdapter, because setAdapter uses the listView field that init assigns.
 */
package com.car.person.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.car.carexcellent.R;
import com.car.person.adapter.ReadMessageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadMessage extends Fragment {
	private View layoutView;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.system_read, null);
		init();
		setAdapter();
		return layoutView;
	}

	private void init() {
		listView = (ListView) layoutView.findViewById(R.id.messagelist);
	}

	
	private void setAdapter() {
		
		List<Map<String, Object>> list = getData();
		
		ReadMessageAdapter sdAdapter = new ReadMessageAdapter(getActivity(),list);
		
		listView.setAdapter(sdAdapter);
	}
	
	
	/**
	 * Returns ten identical rows. Each row is a new HashMap with the keys sender, time and
	 * content, all holding fixed text.
	 */
	public List<Map<String, Object>> getData() {
		// 准备数据
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < 10; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("sender", "示例车行");
					map.put("time", "2015-05-12");
					map.put("content", "新春来临之际，示例车行推出最新优惠活动，欢迎大家前来选购");
					list.add(map);
				}
				return list;
	}
}
