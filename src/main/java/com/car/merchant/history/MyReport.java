/*
 * Shows a paged list of the user's report orders in an XListView, and lets the user open a report
 * or its payment screen by tapping a row, or edit an order's memo. reportList posts the current
 * page to the order-list endpoint and advances page at once, so page always names the next page to
 * ask for; doSucc appends each page to the list the adapter shows. Pull-to-refresh and a
 * successful memo change both reset page to 1 and clear list before reloading. The handler given
 * to the adapter opens the memo dialog on message 1, and its OK button calls changeMemo.
 */
package com.car.merchant.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.ReportDetails;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.merchant.adapter.ReportAdapter;
import com.car.person.view.xlistview.XListView;
import com.car.person.view.xlistview.XListView.IXListViewListener;
import com.car.person.view.xlistview.XListViewFooter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReport extends BaseActivity implements OnClickListener,IXListViewListener{
	/**
	 * 1-based number of the next page to request; reportList sends it and then increments it, and
	 * size is the page length sent with it.
	 */
	private int page = 1;
	private int size = 10;
	private XListView listview;
	/**
	 * Shared with the adapter: doSucc appends to it and hands it back via setData, and onRefresh
	 * and doSuccess clear it before a full reload.
	 */
	private List<ReportDetails> list;
	private ReportAdapter adapter;
	private XListViewFooter mFooterView;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myreport);
		findView(R.id.btn_back).setOnClickListener(this);
		listview = (XListView) findView(R.id.listview);
		// Enables pull-up loading, which calls onLoadMore through the listener set on the next
		// line.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		list = new ArrayList<ReportDetails>();
		adapter = new ReportAdapter(this, list,handler);
		listview.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position is shifted down by one to index into list, so tapping position
				// 1 reads list.get(0); the tapped row supplies both the VIN and the order details.
				checkVIN(list.get(position-1).vin,list.get(position-1));
			}
		});
	}
	
	/**
	 * Posts the VIN to the check endpoint: sta 1 opens OrderVerifyActivity with the VIN, price and
	 * order id; sta 3 opens WebActivity with the "data" string as its URL; any other sta,
	 * including 0 for a missing field, does nothing beyond hiding the loading view.
	 */
	public void checkVIN(final String vin,final ReportDetails report){
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("vin", vin);
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		HttpUtils addStaff = new HttpUtils();
		addStaff.send(HttpMethod.POST,
				"https://api.vehiclereports.example/baogao/check_vin", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLoading();
						try {
							JSONObject result = new JSONObject(
									responseInfo.result);
							int sta = result.optInt("sta");
							String data = result.optString("data");
							if (sta == 1) {
								Intent intent = new Intent(MyReport.this, OrderVerifyActivity.class);
								intent.putExtra("vin", vin);
								intent.putExtra("price", report.price);
								intent.putExtra("orderId", report.id);
								startActivity(intent);
							}else if(sta == 3){
								Intent intent = new Intent(MyReport.this,
										WebActivity.class);
								intent.putExtra("vin", vin);
								intent.putExtra("url", data);
								intent.putExtra("title", "报告");
								startActivity(intent);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}
				});
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}

	}

	/**
	 * Message 1 carries an order id under "id" in its data bundle; that id is the one later sent
	 * as "id" by changeMemo.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle b = new Bundle();
				String id = msg.getData().getString("id");
				ShowChangeMemoDialog(id);
				break;
			}
		}
	};

	/**
	 * Fetches one page of orders with type "1"; page is incremented right after it is put in the
	 * params, so the next call asks for the following page even if this request fails, e.g. page 1
	 * is sent and page becomes 2.
	 */
	private void reportList() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("page", new StringBuilder(String.valueOf(page))
				.toString());
		params.addBodyParameter("size", new StringBuilder(String.valueOf(size))
				.toString());
		params.addBodyParameter("type", "1");
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		page++;
		HttpUtils addStaff = new HttpUtils();

		addStaff.send(HttpMethod.POST, "https://api.vehiclereports.example/dingdan/blist",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {

							dismissLoading();
							Log.w("dev_log", responseInfo.result);
							JSONObject result = new JSONObject(
									responseInfo.result);
							// Only JSONException is caught here; doSucc catches its own errors.
							doSucc(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * Posts the edited memo for one order; on failure the library's message is toasted, and on
	 * success doSuccess decides whether to reload.
	 */
	private void changeMemo(String id,String memo) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("id", id);
		params.addBodyParameter("memo", memo);
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		HttpUtils addStaff = new HttpUtils();

		addStaff.send(HttpMethod.POST,
				"https://api.vehiclereports.example/dingdan/beizhu", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						closeProgressDialog();
						toastMsg(msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject result = new JSONObject(
									responseInfo.result);
							doSuccess(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * On sta 1 the list is reloaded from the first page so the changed memo shows; on any other
	 * sta only the server message is toasted.
	 */
	protected void doSuccess(JSONObject result) {
		try {
			String msg = result.optString("msg");
			int sta = result.optInt("sta");
			if (sta == 1) {
				closeProgressDialog();
				// Page and list are reset before reportList so the reload replaces the rows
				// instead of appending page 1 after the later pages.
				page = 1;
				list.clear();
				reportList();
				toastMsg(msg);
			}else{
				closeProgressDialog();
				toastMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses the "data" array into ReportDetails objects; an empty page toasts that there is no
	 * more data and sets the footer state to -1, while a non-empty page is appended to the rows
	 * already shown.
	 */
	protected void doSucc(JSONObject result) {

		try {
			String msg = result.optString("msg");
			int sta = result.optInt("sta");
			if (sta == 1) {
				closeProgressDialog();
				List<ReportDetails> list1 = new ArrayList<ReportDetails>();
				list1 = (List<ReportDetails>) JsonPraise.opt001ListData(result.toString(), new TypeToken<List<ReportDetails>>() {}.getType(),"data");
				if (list1.isEmpty()) {
					toastMsg("没有更多数据了");
					adapter.setData(list);
					mFooterView.setState(-1);
				} else {
					// Appending means successive pages accumulate, e.g. two calls with size 10
					// give 20 rows.
					list.addAll(list1);
					adapter.setData(list);
				}
			} else {
				toastMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on each resume, so coming back to this screen requests the next page and appends it
	 * below the rows already shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		reportList();
	}

	private void ShowChangeMemoDialog(final String id) {
		final EditText memo;
		
		// The dialog is shown before its window content is replaced, and FLAG_ALT_FOCUSABLE_IM is
		// cleared so the EditText can bring up the soft keyboard.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window window = alertDialog.getWindow();
		window.setWindowAnimations(R.style.dialog_anim);
		window.setContentView(R.layout.dialog_change_memo);
		memo = (EditText) window.findViewById(R.id.memo);
		TextView cancle = (TextView) window.findViewById(R.id.cancel);
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		TextView ok = (TextView) window.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The memo is sent as typed, including an empty string.
				changeMemo(id, memo.getText().toString());
				alertDialog.dismiss();
			}
		});
	}
	/**
	 * Stops the pull-down and pull-up indicators and stamps the refresh time; callers run it right
	 * after sending the request, not in its callbacks.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		// java.sql.Date extends java.util.Date, so the formatter still prints the full time of
		// day.
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		listview.setRefreshTime(str);
	}
	@Override
	public void onRefresh() {
		// Resets paging and clears rows so the refresh shows page 1 alone.
		page = 1;
		list.clear();
		reportList();
		onLoad();
	}
	@Override
	public void onLoadMore() {
		// page already holds the next page number, so no change is needed here.
		reportList();
		onLoad();
	}

}
