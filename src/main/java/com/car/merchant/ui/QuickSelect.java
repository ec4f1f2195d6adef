/*
 * Lists customers from the server in a pull-to-refresh list and returns the tapped one to the
 * caller. setOthers reads the intent action, sets the title, binds the adapter and calls getData.
 * That request runs only for ACTION_CLIENT_ALL: getAllClient posts the access token, and doSuccess
 * parses the "data" array into mCustomers and hands it to the adapter. A header pull repeats the
 * same load; a tapped row is returned with result code 1001.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Customer;
import com.car.carexcellent.util.JsonPraise;
import com.car.customer.adapter.CustomerAdapter;
import com.car.person.view.PullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickSelect extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {
	/**
	 * Intent action a caller must set for this screen to load every customer; getData ignores
	 * other actions.
	 */
	public static final String ACTION_CLIENT_ALL = "action_client_all";
	private PullToRefreshView pl_client;
	private TextView tv_title;
	private ImageView iv_right;
	private ListView ll_client;
	private CustomerAdapter mAdapter;
	/**
	 * Null until the first successful load and replaced as a whole on each later one; onItemClick
	 * indexes it by row position.
	 */
	private List<Customer> mCustomers;
	private String action;
	// 全部客户
	private static final int FLAG_GET_ALL = 0x111;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quick_select);
		tv_title = (TextView) findView(R.id.tv_title);
		iv_right = (ImageView) findView(R.id.iv_right);
		pl_client = (PullToRefreshView) findView(R.id.pl_client);
		ll_client = (ListView) findView(R.id.ll_client);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		iv_right.setOnClickListener(this);
		pl_client.setOnHeaderRefreshListener(this);
		// Seeds the header's last-updated label with the current time in locale format.
		pl_client.setLastUpdated(new Date().toLocaleString());
		ll_client.setOnItemClickListener(this);
	}

	@Override
	public void setOthers() {

		action = getIntent().getAction();
		// The select-customer action gets a fixed title; any other action must arrive with extras
		// holding "title", since getExtras() returns null when there are none.
		if("intent_action_select_customer".equals(action)) {
			tv_title.setText("选择客户");
		}else {
			String title = getIntent().getExtras().getString("title");
			tv_title.setText(title);
		}
		// The adapter is built before any data arrives; rows come later through setListForAdapter
		// in doSuccess.
		mAdapter = new CustomerAdapter(mCustomers, this, true);
		ll_client.setAdapter(mAdapter);
		// kid -1 sends no filter parameter, and type -1 matches none of the empty-result messages.
		getData(null, -1, -1);
	}

	@Override
	public void addActivity() {
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public void onClick(View view) {
		// Only the back button is handled; iv_right clicks reach this method but match no case.
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The caller receives result code 1001 with "id" and "name" from the customer at the
		// tapped position.
		Intent intent = new Intent();
		intent.putExtra("id",  mCustomers.get(position).getId());
		intent.putExtra("name",  mCustomers.get(position).getName());
		setResult(1001, intent);
		finish();
	}

	private void getData(String filter, int filterFlag, int type) {
		if(ACTION_CLIENT_ALL.equals(action)) {
			getAllClient(filter, filterFlag, type);
		}
	}

	/**
	 * No footer listener is registered in setListener, so this callback is not wired up here.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getData(null, -1, -1);
	}

	/**
	 * 获取全部客户
	 * 
	 * @param type
	 */
	private void getAllClient(String keys, int kid, final int type) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());

		// A filter is added only when kid is 0 or more, using keys as the parameter name; for
		// example, keys "x" with kid 3 posts x=3.
		if (kid > -1) {
			params.addBodyParameter(keys, String.valueOf(kid));
		}
		HttpUtils getAll = new HttpUtils();
		getAll.send(HttpRequest.HttpMethod.POST, "https://www.dealerhub.example/Kehu/quanbukehu",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							// Both indicators are completed so whichever pull started the load
							// stops spinning.
							pl_client.onHeaderRefreshComplete(new Date()
									.toLocaleString());
							pl_client.onFooterRefreshComplete();
							Log.e("BaseActivity", "==" + responseInfo.result);
							// A body that is not valid JSON is only logged; the list keeps its
							// previous contents.
							doSuccess(new JSONObject(responseInfo.result),
									FLAG_GET_ALL, type);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
						// On failure the indicators stop but no message is shown.
						pl_client.onHeaderRefreshComplete();
						pl_client.onFooterRefreshComplete();
					}
				});
	}

	@SuppressWarnings("unchecked")
	protected void doSuccess(JSONObject result, int flag, int type) {
		// optInt gives 0 when "sta" is absent, so any reply without sta 1 leaves the list
		// untouched. A non-empty "msg" is toasted whatever the status.
		int sta = result.optInt("sta");
		try {
			String msg = result.optString("msg");
			if(!TextUtils.isEmpty(msg)){toastMsg(msg);}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (sta == 1) {
			switch (flag) {
			case FLAG_GET_ALL:
				try {
					// If parsing throws, no assignment happens and mCustomers keeps the previous
					// list.
					mCustomers = (List<Customer>) JsonPraise.opt001ListData(
							result.toString(), new TypeToken<List<Customer>>() {
							}.getType(), "data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (mCustomers != null) {
					mAdapter.setListForAdapter(mCustomers);
					// The empty-list messages depend on type 1002, 1004 or 1007. Every call in
					// this activity passes -1, so an empty result here stays silent.
					if (mCustomers.size() == 0) {
						if (type == 1002)
							toastMsg("暂无该等级客户");
						else if (type == 1004)
							toastMsg("暂无该来源客户");
						else if (type == 1007)
							toastMsg("暂无该意向客户");
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
