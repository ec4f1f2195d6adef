/*
 * Shows the account balance and a paged list of records fetched from the server, with
 * pull-to-refresh and load-more. Each call to reportList requests the current page and then
 * advances page, so repeated calls walk forward through pages of size rows. A refresh or onResume
 * first clears the list and resets page to 1. doSucc updates the balance text and appends the new
 * rows to the shared list that the adapter shows.
 */
package com.car.merchant.myaccount;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.car.Unit.pulltorefresh.PullToRefreshLayout;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.ReportDetails;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.carexcellent.view.MyListView;
import com.car.merchant.adapter.BalanceAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  余额账单
 */
public class MyBalance extends BaseActivity implements View.OnClickListener {

	private MyListView listview;
	/**
	 * page is the next page to request, starting at 1; size is the number of rows per page.
	 */
	private int page = 1, size = 10;
	private BalanceAdapter adapter;
	/**
	 * Backing list shared with the adapter; rows are appended page by page and cleared on refresh.
	 */
	private List<ReportDetails> list;
	private TextView banlance;
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_balance);
		
		findView(R.id.btn_back).setOnClickListener(this);
		findView(R.id.balance_top_up).setOnClickListener(this);
		banlance = findView(R.id.banlance);
		
		list = new ArrayList<ReportDetails>();
		listview = (MyListView) findViewById(R.id.listview);
		adapter = new BalanceAdapter(this, list);
		listview.setAdapter(adapter);
		
		PullToRefreshLayout ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				list.clear();
				page = 1;
				reportList();
				// Called right after the request is sent, so the indicator closes before the reply
				// arrives.
				pullToRefreshLayout.refreshFinish(0);
			}
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				reportList();
				pullToRefreshLayout.loadmoreFinish(0);
			}
		});
	}

	@Override
	public void setListener() {
	
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, for example after TopUpActivity, so the balance and
		// list are reloaded from page 1.
		list.clear();
		page = 1;
		
		reportList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.balance_top_up:
			startActivity(new Intent(this,TopUpActivity.class));
			break;
		}
	}

	private void reportList() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("size", size + "");
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		// Advanced as soon as the request is built: with page 1, this call asks for page 1 and the
		// next call asks for page 2.
		page++;
		HttpUtils addStaff = new HttpUtils();
		addStaff.send(HttpRequest.HttpMethod.POST, "https://www.autotrade.example/dingdan/dlist",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						try {
							dismissLoading();
							doSucc(new JSONObject(result.result));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	protected void doSucc(JSONObject result) {
		try {
			String msg = result.optString("msg");
			int sta = result.optInt("sta");
			String rmb = result.optString("rmb");
			if (sta == 1) {
				closeProgressDialog();
				banlance.setText(rmb);
				List<ReportDetails> list1 = new ArrayList<ReportDetails>();
				// Rows come from the data array, read as a ReportDetails list through the Gson
				// TypeToken.
				list1 = (List<ReportDetails>) JsonPraise.opt001ListData(result.toString(), new TypeToken<List<ReportDetails>>() {
				}.getType(), "data");
				// An empty page means no further rows, so the list is left as it is.
				if (list1.isEmpty()) {
					toastMsg("没有更多数据了");
					adapter.setData(list);
				} else {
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
}
