/*
 * Lists union-shop notices and opens the invite reminder screen for the one tapped. onCreateView
 * inflates the layout, binds an adapter created before any rows exist, and sends the notice list
 * request with the access token and type 3 under request code 1. When the response arrives,
 * onGetting passes code 1 to jsoninfo, which parses the list into maps of named fields and hands
 * them to the adapter. A row click reads mid, uid, shenqingid and status from the same maps and
 * passes them as string extras.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.merchant.adapter.UnionMessageAdapter;
import com.car.merchant.ui.union.InviteReminder;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 联盟车行消息通知界面
 *
 * */
public class UnionMessage extends BaseFragment implements InternetCallBack{
	/**view & layout*/
	private View layoutView;
	private ListView listView = null;
	/**data*/
	UnionMessageAdapter adapter;
	List<Map<String, Object>> list = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.message_union, null);
		init();
		getInfo();
		return layoutView;
	}

	private void init() {
		listView = (ListView) layoutView.findViewById(R.id.listview);
		// list is still null at this point; rows reach the adapter later through setData in
		// jsoninfo.
		adapter = new UnionMessageAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
	}
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			list.get(position).get("status").toString();
			
			/**跳到联盟消息提醒页面（处理）*/
			Intent intent = new Intent();
			intent.setClass(getActivity(), InviteReminder.class);
			// Values are read by the same field names that jsoninfo asked JsonParse to extract,
			// and each is converted with toString before it is passed as a string extra.
			intent.putExtra("mid", list.get(position).get("mid").toString());
			intent.putExtra("uid", list.get(position).get("uid").toString());
			intent.putExtra("shenqingid", list.get(position).get("shenqingid").toString());
			intent.putExtra("status", list.get(position).get("status").toString());
			startActivity(intent);
		}
	};
	
	private void getInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("type", "3");
		// Request code 1 must match the case handled in onGetting, which is the only one parsed.
		InternetInterface.request("https://www.merchant-app.example/System/newslist", params, 1, this);
	}

	@Override
	public void onGetting(String result, int requestCode) {
		switch (requestCode) {
		case 1:
			jsoninfo(result);
			break;
		default:
			break;
		}
	}

	private void jsoninfo(String json) {
		try {
			String sta = JsonParse.optCode(json, "sta");
			// Only sta "1" replaces the list. Any other value keeps the old rows and only hides the
			// loading indicator.
			if (sta.equals("1")) {
				// Each element of the response's list array becomes a map holding only the named
				// fields, which the row click reads later.
				list = JsonParse.getlist(json, "list", new String[] {"id", "title", "content", "userid", "createtime", "status",
						"mid","uid","shenqingid","type" });
				adapter.setData(list);
				dismissLoading();// 做完提示动画
			} else {
				dismissLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
