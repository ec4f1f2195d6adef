/*
 * Shows a header of statistic counts above a list of messages, both filled by server requests sent
 * when the view is created. getStatis and getListInfo each post the access token through
 * InternetInterface.request with a type number. onGetting uses that number to send the reply to
 * jsontongji, which writes the header TextViews, or to jsoninfo, which hands the parsed list to
 * the adapter. Clicking one of five header counts opens StatisticListActivity with a "tongji" code
 * from 1 to 5. init must run before the requests, because both reply handlers write to the views
 * and adapter it creates.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.merchant.adapter.CarMessageAdapter;
import com.car.merchant.ui.statistics.StatisticListActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;
import java.util.Map;

public class CarMessage extends BaseFragment implements InternetCallBack,View.OnClickListener {

	private View layoutView;
	private View headerView; // 头部
	private TextView jrrk;
	private TextView jryd;
	private TextView jrcs;
	private TextView ljrk;
	private TextView ljcs;
	private TextView time;
	private ListView listView = null;
	List<Map<String, Object>> list = null;
	CarMessageAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.message_car, null);
		headerView = View.inflate(getActivity(), R.layout.activity_car_message_header,
				null);

		// init comes first so that jrrk, time and adapter exist before any reply can reach the
		// parse methods.
		init();
		getStatis();
		// Only jsoninfo dismisses this loading view, so it stays up until the list reply arrives,
		// whatever the statistics reply does.
		showLoading();
		getListInfo();
		return layoutView;
	}

	/**
	 * 获取消息统计
	 */
	private void getStatis() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// The tag 2 sends this reply to jsontongji through onGetting.
		InternetInterface.request("https://www.cardealer.example/Business/meiritongji",
				params, 2, this);
	}

	private void getListInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// The server gets "2" as the type field; the 1 passed to request below is a separate tag
		// that sends the reply to jsoninfo.
		params.addBodyParameter("type", 2 + "");
		InternetInterface.request("https://www.cardealer.example/System/newslist",
				params, 1, this);
	}

	/*
	 * 初始化所有控件信息
	 */
	private void init() {

		listView = (ListView) layoutView.findViewById(R.id.listview);
		// The header is added before setAdapter, because older Android releases require
		// addHeaderView to be called before an adapter is set.
		listView.addHeaderView(headerView);

		// 实例化数据
		jrrk = (TextView) findView(R.id.jrrk, headerView);
		jryd = (TextView) findView(R.id.jryd, headerView);
		jrcs = (TextView) findView(R.id.jrcs, headerView);
		ljrk = (TextView) findView(R.id.ljrk, headerView);
		ljcs = (TextView) findView(R.id.ljcs, headerView);
		time = (TextView) findView(R.id.time, headerView);
		// list is still null here; the real rows arrive later through adapter.setDate in jsoninfo.
		adapter = new CarMessageAdapter(getActivity(),list);
		listView.setAdapter(adapter);;

		// time gets no listener, so only the five counts are clickable.
		jrrk.setOnClickListener(this);
		jryd.setOnClickListener(this);
		jrcs.setOnClickListener(this);
		ljcs.setOnClickListener(this);
		ljrk.setOnClickListener(this);
	}

	/*
	 * 头部选项对应的问题记录事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each header id maps to a fixed "tongji" value, for example ljrk sends 4 and ljcs sends
		// 5.
		switch (v.getId()) {
		case R.id.jrrk:
			intent.setClass(getActivity(), StatisticListActivity.class);
			intent.putExtra("tongji", 1);
			startActivity(intent);
			break;
		case R.id.jryd:
			intent.setClass(getActivity(), StatisticListActivity.class);
			intent.putExtra("tongji", 2);
			startActivity(intent);
			break;
		case R.id.jrcs:
			intent.setClass(getActivity(), StatisticListActivity.class);
			intent.putExtra("tongji", 3);
			startActivity(intent);
			break;
		case R.id.ljrk:
			intent.setClass(getActivity(), StatisticListActivity.class);
			intent.putExtra("tongji", 4);
			startActivity(intent);
			break;
		case R.id.ljcs:
			intent.setClass(getActivity(), StatisticListActivity.class);
			intent.putExtra("tongji", 5);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 设置ListView的长度
	 * 
	 */
	private void setWidth() {
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// 动态设置listview的高度
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listView.getLayoutParams(); // 取控件layout当前的布局参数
		// The height is 0.277 screen widths per row: a width of 1080 and 5 rows give 1080 * 0.277
		// * 5 = 1495.8, cast down to 1495 pixels.
		linearParams.height = (int) (width * 0.277 * list.size());

		listView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件layout
	}

	@Override
	public void onGetting(String result, int type) {
		// Type numbers other than 1 and 2 are ignored.
		switch (type) {
		case 1:
			jsoninfo(result);
			break;
		case 2:
			jsontongji(result);
			break;
		}
	}

	private void jsontongji(String result) {
		try {
			Log.e("CarMessage", "" + result);
			// Only a "sta" of "1" updates the header; any other value leaves the header text
			// unchanged.
			String code = JsonParse.optCode(result, "sta");
			if (code.equals("1")) {
				// "data" holds a nested JSON string, which is parsed again for each field below.
				String data = JsonParse.optCode(result, "data");

				jrrk.setText(JsonParse.optCode(data, "jinrirukucheliang"));
				jryd.setText(JsonParse.optCode(data, "jinriyudingcheliang"));
				jrcs.setText(JsonParse.optCode(data, "jinrichukucheliang"));
				ljrk.setText(JsonParse.optCode(data, "yuerukucheliang"));
				ljcs.setText(JsonParse.optCode(data, "yuechucheliang"));
				time.setText(JsonParse.optCode(data, "times"));
			}
		} catch (Exception e) {
			// A parse failure is only printed, and the header keeps whatever it showed before.
			e.printStackTrace();
		}

	}

	private void jsoninfo(String result) {
		// Loading is dismissed before parsing, so it hides even when "sta" is not "1" or parsing
		// throws.
		dismissLoading();
		try {
			String code = JsonParse.optCode(result, "sta");
			if (code.equals("1")) {
				// Each row becomes a map holding these five keys from the "list" array.
				list = JsonParse.getlist(result, "list", new String[] { "id",
						"title", "content", "userid", "createtime" });
				adapter.setDate(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
