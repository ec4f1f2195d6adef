/*
 * Shows the user's subscription list, reloaded from the server each time the screen resumes, and
 * lets the user select one entry and delete it. Replies arrive in onGetting keyed by request id: 1
 * carries the list and 2 the delete result. The parsed rows in collect, the selected index in
 * select and the edit flag isEdit are shared by the item listener, the button listener and the
 * reply handlers. The bottom button deletes the selection in edit mode; otherwise it opens a
 * subscribe screen, chosen by the isMerchant extra.
 */
package com.car.person.ui;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.person.adapter.SubscribeListAdapter;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 个人中心 我的订阅列表
 * 
 */
public class SubscribeList extends BaseActivity implements InternetCallBack {

	private RelativeLayout back;
	private TextView ps_sub_tv;
	private ListView listView = null;
	/**
	 * Rows parsed from the list reply, null until the first reply arrives; the delete request
	 * reads the row id from here at index select.
	 */
	List<Map<String, Object>> collect = null;
	private Boolean isEdit = false;
	SubscribeListAdapter adapter;
	/**
	 * Index of the selected row, or -1 when none is selected.
	 */
	private int select = -1;
	private TextView ps_edit_tv;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subscribe);
		back = (RelativeLayout) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.carlist);
		ps_sub_tv = (TextView) findViewById(R.id.ps_sub_tv);
		ps_edit_tv = (TextView) findView(R.id.ps_edit_tv);
	}

	@Override
	public void addActivity() {

	}

	/**
	 * Read from the launching Intent in getIdentity; it drives the blue colours and which
	 * subscribe screen opens.
	 */
	private Boolean isMerchant = false;

	@Override
	public void setListener() {
		getIdentity();
		// getIdentity runs first so the adapter receives the merchant flag; this relies on
		// initView having already bound ps_edit_tv and ps_sub_tv. collect is still null here, and
		// rows reach the adapter later through setListAdapter.
		adapter = new SubscribeListAdapter(SubscribeList.this, collect,isMerchant);
		listView.setAdapter(adapter);
		back.setOnClickListener(clickListener);
		ps_edit_tv.setOnClickListener(clickListener);
		ps_sub_tv.setOnClickListener(clickListener);
		listView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void setOthers() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume also refreshes the list after returning from the subscribe screen.
		getInfo();
	}

	private void getIdentity() {
		isMerchant = getIntent().getBooleanExtra("isMerchant", false);
    	if(isMerchant){
    		findView(R.id.titlelayout).setBackgroundColor(
					Color.parseColor("#0076ca"));
    		ps_edit_tv.setTextColor(Color.parseColor("#0076ca"));
    		ps_sub_tv.setBackgroundColor(Color.parseColor("#0076ca"));
    	}
	}
	/**
	 * 获取订阅列表信息
	 */
	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		InternetInterface.request("https://www.autoportal.example/Business/car_dingyuelist", params, 1,
				this);
	}

	OnItemClickListener onItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps do nothing outside edit mode. In edit mode select tracks the adapter's toggle:
			// tapping row 2 sets 2, tapping 2 again sets -1, and tapping 4 then moves it to 4.
			if (isEdit) {
				adapter.Select(position);
				if (position == select)
					select = -1;
				else
					select = position;
			}
		}
	};

	@Override
	public void onGetting(String result, int requestId) {
		switch (requestId) {
		case 1:
			// 获取订阅列表
			jsoninfo(result);
			break;
		case 2:
			jsondel(result);
			break;
		default:
			break;
		}
	}

	private void jsondel(String result) {

		Log.e("qyh", "" + result);
		try {
			// The row at select is removed locally only when sta is "1", then select resets so a
			// second press sends nothing. If parsing throws, the exception is logged and the list
			// stays as it was.
			if (JsonParse.optCode(result, "sta").equals("1")) {
				adapter.del(select);
				select = -1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.ps_edit_tv:
				// Each press flips edit mode and swaps both button labels, then passes the new
				// mode to the adapter so the rows can show selection.
				if (isEdit) {
					isEdit = isEdit ? false : true;
					ps_edit_tv.setText("编辑");
					ps_sub_tv.setText("立即订阅");
				} else {
					isEdit = isEdit ? false : true;
					ps_edit_tv.setText("完成");
					ps_sub_tv.setText("删除");
				}
				adapter.Edit(isEdit);
				break;
			case R.id.ps_sub_tv:
				if (isEdit) {
					// A delete is sent only when a row is selected; it carries that row's id, and
					// request id 2 routes the reply to jsondel.
					if (select != -1) {
						RequestParams params = new RequestParams();
						params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
						params.addBodyParameter("ids",
								(String) collect.get(select).get("id"));
						InternetInterface.request(
								"https://www.autoportal.example/Business/car_dingyuedel", params, 2,
								SubscribeList.this);
					}
				} else {
					Intent intent = new Intent();
					// Merchant users open MySubscribe from the merchant package; everyone else
					// opens the one in this package.
					if(isMerchant){
						intent.setClass(SubscribeList.this, com.car.merchant.ui.MySubscribe.class);
					}else{
						intent.setClass(SubscribeList.this, MySubscribe.class);
					}
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};



	/**
	 * 获取订阅列表
	 * 
	 * @param result
	 */
	private void jsoninfo(String result) {
		try {
			// Each entry of data becomes a map holding these seven keys. collect is replaced as a
			// whole and handed to the adapter. dismissLoading sits after the try so the loading
			// indicator closes even when parsing fails.
			collect = JsonParse.getlist(
					result,
					"data",
					new String[] { "id", "pinpai", "price", "age", "type",
							"uid", "sid" });
			adapter.setListAdapter(collect);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismissLoading();
	}
}
