/*
 * Lists customers fetched from kehutiaozhuan. The results are narrowed by four values from the
 * launching intent, plus an optional single field (level, source or a title preset) chosen from a
 * shared popup. Requests go through InternetInterface with flag 1. onGetting parses the reply and
 * passes it to doSuccess, which replaces mCustomers and hands it to the adapter. Tapping a row
 * opens CustomerDetail for that customer. The list reloads without a field filter every time the
 * screen starts. Pull-to-refresh only ends its animation after one second and does not fetch
 * again.
 */
package com.car.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Customer;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.PopupUtil;
import com.car.customer.CustomerDetail;
import com.car.customer.adapter.CustomerAdapter;
import com.car.person.view.PullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户列表
 */
public class ClientList extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener, InternetCallBack {

	private PullToRefreshView pl_client;
	private ListView ll_client;
	private CustomerAdapter mAdapter;
	private List<Customer> mCustomers;
	private TextView tv_cl_level;
	private TextView tv_cl_src;
	/**
	 * Set to 1002 when the level label is tapped and to 1004 when the source label is tapped. The
	 * popup's item listener reads it to pick the request parameter name. Tapping the title does
	 * not change it.
	 */
	private int mFilterFlag = 0;// 筛选标记
	private TextView tv_title;
	private ImageView iv_right;
	private PopupUtil popupUtil;
	/**
	 * These four are overwritten in setOthers by intent extras, and a missing extra makes the
	 * field null.
	 */
	private String gsygid = "";
	private String gztzid = ""; 
	private String chejiaozhuangtai = "";
	private String wxid = "";

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_client_list);
		tv_title = (TextView) findView(R.id.tv_title);
		iv_right = (ImageView) findView(R.id.iv_right);
		pl_client = (PullToRefreshView) findView(R.id.pl_client);
		ll_client = (ListView) findView(R.id.ll_client);
		tv_cl_level = (TextView) findView(R.id.tv_cl_level);
		tv_cl_src = (TextView) findView(R.id.tv_cl_src);
	}

	@Override
	public void setListener() {
		findView(R.id.btn_back).setOnClickListener(this);
		iv_right.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		pl_client.setOnHeaderRefreshListener(this);
		pl_client.setLastUpdated(new Date().toLocaleString());
		ll_client.setOnItemClickListener(this);
		tv_cl_level.setOnClickListener(this);
		tv_cl_src.setOnClickListener(this);
	}
	
	@Override
	public void setOthers() {
		initListener();
		// One popup serves the title, level and source lists. A pick reloads with the item's title
		// as the value. For example, with the flag at 1004 and an item titled X, the request
		// carries laiyuan=X. With any unmatched flag, filter stays null and no extra parameter is
		// sent.
		popupUtil = new PopupUtil(this, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupUtil.dismiss();
				String filter = null;
				if (mFilterFlag == 1002) {
					filter = "kehujibie";
				} else if (mFilterFlag == 1004) {
					filter = "laiyuan";
				} else if (mFilterFlag == 1007) {
					filter = "maicheyixiang";
				}
				getData(filter, String.valueOf(popupUtil.getAdapter().getItem(position).getTitle()));
				
			}
		});
		tv_title.setText(getIntent().getStringExtra("title"));
		gsygid = getIntent().getStringExtra("gsygid");
		gztzid = getIntent().getStringExtra("gztzid"); 
		chejiaozhuangtai = getIntent().getStringExtra("chejiaozhuangtai");
		wxid = getIntent().getStringExtra("wxid");
		// mCustomers is still null at this point. The adapter only receives real rows once
		// doSuccess calls setListForAdapter.
		mAdapter = new CustomerAdapter(mCustomers, this);
		ll_client.setAdapter(mAdapter);
		getData("", "");
	}

	@Override
	public void addActivity() {
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_title:
			String[] types = getResources().getStringArray(R.array.customer_client);
			// Each preset string is wrapped in a CustomerSource with only a title, so the popup
			// can show it like the fetched lists.
			List<CustomerSource> la = new ArrayList<CustomerSource>();
			for (String string : types) {
				CustomerSource cs = new CustomerSource();
				cs.setTitle(string);
				la.add(cs);
			}
			popupUtil.showCustomerSelector(tv_title, la);
			break;

		case R.id.btn_back:
			finish();
			break;

		case R.id.tv_cl_level:
			mFilterFlag = 1002;
			// Before any fetch, mFilterFlag is set. When the data arrives, the listener from
			// initListener calls showSelectPopup, which reads the flag to decide which popup to
			// open.
			if (levels == null) {
				getDataSource("https://www.carservice.example/Kehu/kehujibie", 1002, false);
			} else {
				showSelectPopup();
			}
			break;
			
		case R.id.tv_cl_src:
			mFilterFlag = 1004;
			if (sources == null) {
				getDataSource("https://www.carservice.example/Kehu/kehulaiyuan", 1004, false);
			} else {
				showSelectPopup();
			}
			break;

		default:
			break;
		}
	}

	private void showSelectPopup() {
		if (mFilterFlag == 1002) {
			// The popup is anchored under the tapped label and opens only for a non-empty list.
			// Otherwise a toast says nothing is available.
			if (mLevels != null && mLevels.size() > 0) {
				popupUtil.showCustomerSelector(tv_cl_level, mLevels);
			} else {
				toastMsg("暂无可选等级");
			}
		} else if (mFilterFlag == 1004) {
			if (mSources != null && mSources.size() > 0) {
				popupUtil.showCustomerSelector(tv_cl_src, mSources);
			} else {
				toastMsg("暂无可选来源");
			}
		}
	}
	private void initListener() {
		// Installed once. It ignores its arguments and relies on mFilterFlag, which was set before
		// the fetch began.
		if (mDataObtainedListener == null) {
			mDataObtainedListener = new OnDataObtainedListener() {

				@Override
				public void onDataObtained(List<CustomerSource> src, int flag) {
					showSelectPopup();
				}
			};
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, CustomerDetail.class);
		// The row position indexes mCustomers directly, so mCustomers must remain the same list
		// the adapter displays.
		intent.putExtra("detail", mCustomers.get(position));
		startActivity(intent);
	}
	
	private void getData(String name, String param) {
		getClient(name, param);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only ends the refresh animation after 1000 ms. No data is requested again.
		pl_client.postDelayed(new Runnable() {
			@Override
			public void run() {
				pl_client.setLastUpdated(null);
				pl_client.onFooterRefreshComplete();
			}
		}, 1000);
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pl_client.postDelayed(new Runnable() {
			@Override
			public void run() {
				pl_client.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
			}
		}, 1000);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, including after returning from
		// CustomerDetail, and clears any field filter.
		getData("", "");
	}
	
	/**
	 * 网络访问，获取客户信息
	 */
	private void getClient( String finiltCondition ,String param ) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("gsygid", gsygid);
		params.addBodyParameter("gztzid", gztzid);
		params.addBodyParameter("chejiaozhuangtai", chejiaozhuangtai);
		params.addBodyParameter("wxid", wxid);
		// An empty condition sends only the token and the four intent values.
		if (!TextUtils.isEmpty(finiltCondition)) {
			params.addBodyParameter(finiltCondition, param);
		}
		
		// Flag 1 routes the reply to case 1 in onGetting.
		InternetInterface.request("https://www.carservice.example/Kehu/kehutiaozhuan", params, 1, this);
	}
	
	protected void doSuccess(JSONObject result) {
		// Any non-empty msg is toasted, whether or not the request succeeded.
		int sta = result.optInt("sta");
		try {
			String msg = result.optString("msg");
			if (!TextUtils.isEmpty(msg)) {
				toastMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if ( sta == 1 ) { // 请求成功
			try {
				// The "data" array is parsed into Customer objects. On a JSONException the
				// assignment does not happen, and the previous list is shown again.
				mCustomers = (List<Customer>) JsonPraise.opt001ListData(result.toString(), new TypeToken<List<Customer>>(){}.getType(), "data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (mCustomers != null) {
				mAdapter.setListForAdapter(mCustomers);
			}
		}
		// Reached for every sta value, so the loading indicator always closes once a reply has
		// parsed.
		dismissLoading();
	}

	@Override
	public void onGetting(String result, int flag) {
		Log.e("qyh", result);
		switch (flag) {
		case 1:
			try {
				doSuccess(new JSONObject(result));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
