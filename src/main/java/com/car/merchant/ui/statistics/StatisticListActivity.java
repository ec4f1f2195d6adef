/*
 * Shows a paged, pull-to-refresh list of cars for one statistic, chosen by the "tongji" intent
 * extra, with a title and adapter per statistic. setListener and setOthers rely on the views found
 * in initView, and setOthers picks the title and adapter and then fetches the first page. Each
 * getInfo posts the current page and advances it. jsoninfo appends the parsed reply to the one
 * list that all three adapters were built on. Pull-down resets to page 1 and clears the list,
 * while pull-up or the adapters' load-next callback fetches the following page.
 */
package com.car.merchant.ui.statistics;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.LoadNextPageDataListenter;
import com.car.merchant.adapter.OutGoingVehicleAdapter;
import com.car.merchant.adapter.SaleVehicleAdapter;
import com.car.merchant.ui.SaleDetail;
import com.car.person.view.pulltorefresh.PullToRefreshBase;
import com.car.person.view.pulltorefresh.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家版统计列表界面（今日入库/预定/出售、月累计入库/出售）
 */
public class StatisticListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2, View.OnTouchListener, InternetCallBack,
		LoadNextPageDataListenter {

	private PullToRefreshListView mGridView;
	private RelativeLayout back;
	private TextView title;
	
	/**
	 * Single backing list handed to all three adapters; pages are appended here and it is cleared
	 * only on pull-down.
	 */
	private List<CarDetail> list = null;

	private SaleVehicleAdapter dataAdapter = null;
	private SaleVehicleAdapter yudingAdapter = null;
	private OutGoingVehicleAdapter outAdapter = null;

	/**
	 * Statistic code from the intent: 1 and 4 use dataAdapter, 2 uses yudingAdapter, 3 and 5 use
	 * outAdapter.
	 */
	private int tongji = 0;
	/**
	 * Next page to request, one ahead of the page most recently asked for.
	 */
	private int page = 1;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.statistic_list);

		list = new ArrayList<CarDetail>();
		
		mGridView = (PullToRefreshListView) findViewById(R.id.gridview);
		back = (RelativeLayout) findView(R.id.back);
		title = (TextView) findView(R.id.title);
		dataAdapter = new SaleVehicleAdapter(this, list);
		dataAdapter.setLoadNextPageListener(this);
		
		outAdapter = new OutGoingVehicleAdapter(this, list);
		yudingAdapter = new SaleVehicleAdapter(this, list, true);
		yudingAdapter.setLoadNextPageListener(this);
		yudingAdapter.setLoadNextPageListener(this);
	}

	@Override
	public void setOthers() {
		setTitle();
		getInfo();
	}

	
	private void setTitle(){
		// The default of 0 matches no case, leaving the title unset and the list with no adapter
		// or refresh listener.
		tongji = getIntent().getIntExtra("tongji", 0);
		switch (tongji) {
		case 1:
			title.setText("今日入库");
			mGridView.setAdapter(dataAdapter);
			mGridView.setEmptyView(mEmptyView);
			mGridView.setOnRefreshListener(this);
			break;
		case 2:
			title.setText("今日预定");
			mGridView.setEmptyView(mEmptyView);//列表数据为空时展示的布局
			mGridView.setOnRefreshListener(this);
			mGridView.setAdapter(yudingAdapter);
			break;
		case 3:
			title.setText("今日出售");
			mGridView.setEmptyView(mEmptyView);
			mGridView.setOnRefreshListener(this);
			mGridView.setAdapter(outAdapter);
			break;
		case 4:
			title.setText("月累计入库");
			mGridView.setEmptyView(mEmptyView);
			mGridView.setOnRefreshListener(this);
			mGridView.setAdapter(dataAdapter);
			break;
		case 5:
			title.setText("月累计出售");
			mGridView.setEmptyView(mEmptyView);
			mGridView.setOnRefreshListener(this);
			mGridView.setAdapter(outAdapter);
			break;
		default:
			break;
		}
	}
	@Override
	public void addActivity() {
	}

	@Override
	public void setListener() {
		back.setOnClickListener(clickListener);
		mGridView.setOnItemClickListener(onItemClickListener);
	}

	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("sid", CarApplication.getInstance().getSid()
				+ "");
		params.addBodyParameter("tongji", tongji + "");
		params.addBodyParameter("page", page + "");
		// Advanced as soon as the request is built rather than when the reply arrives, so the next
		// call asks for the following page either way.
		page++;
		// Request code 1 routes the reply through onGetting into jsoninfo.
		InternetInterface.request("https://www.merchant-app.example/Business/get_car_list", params, 1, this);
	}

	@Override
	public void onGetting(final String result, int requestCode) {
		switch (requestCode) {
		case 1:
			jsoninfo(result);
			break;
		}
	}

	private void jsoninfo(String result) {
		Log.e("qyh", tongji + result);
		try {
			// Status "0" means no data: the active adapter gets null, refreshing stops and the
			// empty view is hidden before returning early.
			if (JsonParse.optCode(result, "status").equals("0")) {
				if (tongji == 2) {
					yudingAdapter.setData(null);
				} else if (tongji == 3 || tongji == 5) {
					outAdapter.setData(null);
				} else {
					dataAdapter.setData(null);
				}
				mGridView.onRefreshComplete();
				mEmptyView.setVisibility(View.GONE);
				dismissLoading();
				return;
			} else {
				List<CarDetail> mlist = new ArrayList<CarDetail>();
				Type type = new TypeToken<List<CarDetail>>() {}.getType();
				mlist = (List<CarDetail>) JsonPraise.opt001ListData(
						result.toString(), type, "list");
				mGridView.onRefreshComplete();
				// A null page while the list is empty hides the empty view; with items already
				// shown it means paging ran past the end, so a toast says there is no more data.
				if(mlist==null){
					if(list.size()==0){
						 mEmptyView.setVisibility(View.GONE);
							}else{
								toastMsg("没有更多数据了");
							}
				}
				// Appends the new page, then hands the same list to the adapter that matches
				// tongji.
				list.addAll(mlist);
				switch (tongji) {
				case 1:
					dataAdapter.setData(list);
					break;
				case 2:
					yudingAdapter.setData(list);
					break;
				case 3:
					outAdapter.setData(list);
					break;
				case 4:
					dataAdapter.setData(list);
					break;
				case 5:
					outAdapter.setData(list);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
		}
		// Runs after the catch, so the loading indicator closes even when parsing throws.
		dismissLoading();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resets paging so the next request starts from page 1 with an empty list.
		page = 1;
		list.clear();
		getInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getInfo();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true for every event, so any view it is set on consumes all touches.
		return true;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent();
			intent.setClass(StatisticListActivity.this, SaleDetail.class);
			// position 包含下拉刷新的头部，需减 1
			intent.putExtra("kid", list.get(position-1).getKid());
			intent.putExtra("sid", list.get(position-1).getSid());
			intent.putExtra("sta", 0);
			if(tongji==3||tongji==5){
				// Set only for the sold-car statistics (3 and 5); sta is always sent as 0 from
				// this screen.
				intent.putExtra("isout", true);
			}
			startActivity(intent);
		}
	};
	@Override
	public void loadNextPageData() {
		 // A non-empty count that is a multiple of 10 counts as a full last page. For example, 20
		 // items after two pages requests page 3, while 17 items stops paging.
		 if(list!=null&&list.size()>0&&list.size()%10==0){
	            onPullUpToRefresh(null);
	        }
		
	}

}
