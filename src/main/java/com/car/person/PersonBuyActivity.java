/*
 * Shows a paged list of cars for sale, filtered by brand, price, car age, mileage, an optional
 * search keyword and the app-wide city. Each filter change, resume, pull-to-refresh or brand
 * result clears list, sets page to 1 and calls getCarList. getCarList posts the filters and the
 * current page as request type 1, then advances page. onGetting passes the response to jsoninfo,
 * which appends the parsed cars to list and hands list to dataAdapter, or switches once to the
 * whole country when the chosen city has no cars. list is shared by the adapter and the item click
 * handler that opens car details.
 */
package com.car.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Interface.PersonCallBack;
import com.car.Unit.CarScreenWindow;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.entity.CarDetail1;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.data.MerchantManage;
import com.car.person.adapter.DataAdapter;
import com.car.person.select.BrandSelect;
import com.car.person.ui.CarDetails;
import com.car.person.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonBuyActivity extends BaseFragment implements
		XListView.IXListViewListener, View.OnTouchListener, InternetCallBack, DialogCallBack {
	private View layoutView;
	XListView mGridView;
	DataAdapter dataAdapter = null;

	private LinearLayout carage;
	private LinearLayout price;
	private RelativeLayout mileage;
	private LinearLayout brand;
	private TextView licheng;
	private TextView pinpai;
	private TextView jiage;
	private TextView cheling;

	private Handler mHandler;

	/**
	 * Filter values sent with each request; each stays null until the user picks that filter, and
	 * an empty string means no limit.
	 */
	private String pinpais = null;
	private String lichengs = null;
	private String jiages = null;
	private String chelings = null;
	/**
	 * Search keyword read from the fragment arguments by getIntent.
	 */
	private String keyword = null;
	/**
	 * Page that the next getCarList call requests; getCarList increments it after building the
	 * parameters.
	 */
	private int page = 1;
	/**
	 * Set once onActivityResult has reloaded the list, so the onResume that follows skips a second
	 * reload.
	 */
	private boolean reloadedOnResult = false;
	/**
	 * Host handler; it receives message 1 when the city falls back to "全国".
	 */
	private Handler handler;

	public PersonBuyActivity(Handler handler) {
		this.handler = handler;
	}

	public PersonBuyActivity() {
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.person_buy, null);
		layoutView.setOnTouchListener(this);
		// init must run before setAdapter, which needs the list and mGridView that init creates.
		init();
		setAdapter();
		setLintener();
		// getIntent must run before onResume sends the first request, so that it already carries
		// the search keyword.
		getIntent();
		return layoutView;
	}

	private void getIntent() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			keyword = bundle.getString("keyword");
		}
	}

	private void init() {

		// list is created here, before setAdapter hands it to DataAdapter.
		list = new ArrayList<CarDetail1>();
		mHandler = new Handler();
		mGridView = (XListView) layoutView.findViewById(R.id.gridview);
		brand = (LinearLayout) layoutView.findViewById(R.id.brand);
		price = (LinearLayout) layoutView.findViewById(R.id.price);
		mileage = (RelativeLayout) layoutView.findViewById(R.id.mileage);
		carage = (LinearLayout) layoutView.findViewById(R.id.carage);
		licheng = (TextView) layoutView.findViewById(R.id.licheng);
		pinpai = (TextView) layoutView.findViewById(R.id.pinpai);
		jiage = (TextView) layoutView.findViewById(R.id.jiage);
		cheling = (TextView) layoutView.findViewById(R.id.cheling);

	}

	// adapter 赋值
	private void setAdapter() {
		dataAdapter = new DataAdapter(getActivity(), list);
		mGridView.setEmptyView(mEmptyView);
		mGridView.setAdapter(dataAdapter);
		// Pull-to-load is enabled, and this fragment receives onRefresh and onLoadMore as the list
		// listener.
		mGridView.setPullLoadEnable(true);
		mGridView.setXListViewListener(this);
	}

	private void setLintener() {
		mileage.setOnClickListener(clickListener);
		carage.setOnClickListener(clickListener);
		price.setOnClickListener(clickListener);
		brand.setOnClickListener(clickListener);
		mGridView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null)
			switch (requestCode) {
			// Brand picker result. "不限" becomes an empty brand, so the request drops the brand
			// limit, while the label still shows the picked text.
			case 2000:
				pinpai.setText(data.getStringExtra("item"));
				pinpais = data.getStringExtra("item");
				if (data.getStringExtra("item").equals("不限"))
					pinpais = "";
				page = 1;
				list.clear();
				getCarList();
				reloadedOnResult = true;
				break;
			}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.brand:
				intent.setClass(getActivity(), BrandSelect.class);
				intent.putExtra("identityinfo", "个人");
				// Request code 2000 matches the case handled in onActivityResult.
				startActivityForResult(intent, 2000);
				break;
			case R.id.price:
				// Each filter popup reports the picked value back through onSetting, and all three
				// popups anchor on the brand view.
				sc = new CarScreenWindow(getActivity(), "价格",
						MerchantManage.pricetext);
				sc.setOnSettingListener(PersonBuyActivity.this);
				sc.showPopupWindow(brand);
				break;
			case R.id.carage:
				sc = new CarScreenWindow(getActivity(), "车龄",
						MerchantManage.agetext);
				sc.setOnSettingListener(PersonBuyActivity.this);
				sc.showPopupWindow(brand);
				break;
			case R.id.mileage:
				sc = new CarScreenWindow(getActivity(), "里程",
						MerchantManage.lichengtext);
				sc.setOnSettingListener(PersonBuyActivity.this);
				sc.showPopupWindow(brand);
				break;
			}
		}
	};

	private void getCarList() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("name", pinpais);
		params.addBodyParameter("price_net", jiages);
		params.addBodyParameter("licheng", lichengs);
		params.addBodyParameter("cheling", chelings);
		params.addBodyParameter("keyword", keyword);
		params.addBodyParameter("city", CarApplication.getInstance().getCity());
		// With page 1 the request asks for the first page and page becomes 2, so the next
		// load-more call asks for page 2.
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("fenye", "1");
		page++;
		// Request type 1 routes the response to jsoninfo through onGetting.
		InternetInterface.request(
				"https://carshop.example/Person/buycar_list", params, 1, this);

	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long l) {
			Intent intent = new Intent(getActivity(), CarDetails.class);
			// The list index is one less than the adapter position, so position 1 opens
			// list.get(0).
			intent.putExtra("kid", list.get(position - 1).getKid());
			startActivity(intent);
		}
	};

	List<CarDetail1> list;
	CarScreenWindow sc;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Consuming every touch that reaches the root layout keeps it from passing through to
		// views beneath the fragment.
		return true;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be PersonMain, or the cast throws ClassCastException.
		fragmentCallBack = (PersonCallBack) ((PersonMain) activity);
	}

	PersonCallBack fragmentCallBack;

	@Override
	public void onGetting(String result, int requestType) {
		Log.e("qyh", result);
		switch (requestType) {
		case 1:
			dismissLoading();
			Log.e("qyh", result);
			jsoninfo(result);
			break;
		}
	}

	private void jsoninfo(String result) {
		Log.e("qyh111", result);
		try {
			dismissLoading();
			// When total is "0" outside "全国", the app-wide city becomes "全国" and the list reloads
			// from page 1.
			// Message 1 makes the host show the same label in its city view.
			if (JsonParse.optCode(result, "total").equals("0")
					&& !"全国".equals(CarApplication.getInstance().getCity())) {
				CarApplication.getInstance().setCity("全国");
				page = 1;
				list.clear();
				getCarList();
				handler.sendEmptyMessage(1);
				return;
			}
			// A status of "0" means there are no more rows: the list stays as it is and a toast
			// says so.
			if (JsonParse.optCode(result, "status").equals("0")) {
				toastMsg("没有更多数据了");
				dataAdapter.setData(list);
				return;
			}
			List<CarDetail1> statuses1 = new ArrayList<CarDetail1>();
			statuses1 = (List<CarDetail1>) JsonPraise.opt001ListData(
					result.toString(),
					new TypeToken<List<CarDetail1>>() {
					}.getType(), "list");
			// Pages accumulate: each response is appended, so list holds every page loaded since
			// the last reset.
			list.addAll(statuses1);
			dataAdapter.setData(list);
		} catch (Exception e) {
			Log.e("qyh", e.getMessage() + "");
		}
		dismissLoading();
	}

	@Override
	public void onSetting(String name, int type) {
		// Type 1 is mileage, 2 is car age and 3 is price. Each case shows the picked text, maps
		// "不限" to an empty string, looks up the request value in the matching MerchantManage table
		// and reloads from page 1.
		if (type == 1) {
			licheng.setText(name);

			if (name.equals("不限"))
				name = "";
			lichengs = MerchantManage.getParamer(MerchantManage.lichengtext,
					name);
			page = 1;
			list.clear();
			getCarList();
		}
		if (type == 2) {
			cheling.setText(name);
			if (name.equals("不限"))
				name = "";
			chelings = MerchantManage.getParamer(MerchantManage.agetext, name);
			page = 1;
			list.clear();
			getCarList();
		}
		if (type == 3) {
			jiage.setText(name);
			if (name.equals("不限"))
				name = "";
			jiages = MerchantManage.getParamer(MerchantManage.pricetext, name);
			page = 1;
			list.clear();
			getCarList();
		}

	}

	/**
	 * Ends the refresh and load-more indicators and stamps the list header with the current time
	 * in the pattern below.
	 */
	private void onLoad() {
		mGridView.stopRefresh();
		mGridView.stopLoadMore();

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String timeText = formatter.format(curDate);

		mGridView.setRefreshTime(timeText);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume, including the return from CarDetails, discards the loaded pages and
		// fetches page 1 again, unless onActivityResult has just done so.
		if (reloadedOnResult) {
			reloadedOnResult = false;
			return;
		}
		page = 1;
		list.clear();
		getCarList();
	}

	@Override
	public void onRefresh() {

		// After a 2000 ms delay the list reloads from page 1. onLoad runs right after the request
		// is sent, not when the response arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				list.clear();
				getCarList();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more keeps the list and requests the page held in page, which the previous
		// getCarList call has already advanced.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getCarList();
				onLoad();
			}
		}, 2000);
	}
}
