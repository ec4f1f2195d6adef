/*
 * Shows unread messages in a ListView through an UnReadMessageAdapter. onCreateView inflates the
 * layout, finds the list, then attaches the adapter, in that order.
 */
package com.car.person.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.person.adapter.UnReadMessageAdapter;

import java.util.List;
import java.util.Map;

public class UnReadMessage extends BaseFragment implements InternetCallBack {
	private View layoutView;
	private ListView listView;
	UnReadMessageAdapter sdAdapter = null;
	/**
	 * Nothing in this class assigns list, so setAdapter passes null to the adapter unless the
	 * field is set elsewhere before onCreateView.
	 */
	List<Map<String, Object>> list = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.systen_unread, null);
		init();
		setAdapter();
		return layoutView;

	}

	private void init() {
		listView = (ListView) layoutView.findViewById(R.id.messagelist);
		
	}

	/**
	 * Each onCreateView call creates a new adapter and keeps it in sdAdapter.
	 */
	private void setAdapter() {
		sdAdapter = new UnReadMessageAdapter(getActivity(),
				list);
		listView.setAdapter(sdAdapter);
	}

	// Network results are not handled here.
	@Override
	public void onGetting(String result, int type) {
	}

}
