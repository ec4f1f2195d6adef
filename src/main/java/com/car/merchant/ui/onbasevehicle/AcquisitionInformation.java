/*
 * Shows a paged list of acquired vehicles fetched from a car-list endpoint, filtered by brand,
 * price, car age and store, or by a single search keyword. onCreateView wires the views, adapter
 * and listeners, then sends the first request. Filter pickers, popups and the keyword box write
 * into shared filter strings, reset the page counter to 1 and call getInfo. onGetting routes each
 * response by request code: 1 to jsoninfo, 11 to the brand suggestions, 13 to a store popup.
 * Pull-to-refresh and load-more use the same request path and the same page counter.
 */
package com.car.merchant.ui.onbasevehicle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.DialogCallBack1;
import com.car.Interface.InternetCallBack;
import com.car.Unit.CarScreenWindow;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.data.MerchantManage;
import com.car.merchant.adapter.AcquisitionVehicleAdapter;
import com.car.merchant.ui.DeptSelectActivity;
import com.car.merchant.ui.LogUtils;
import com.car.merchant.ui.SaleDetail;
import com.car.person.select.BrandSelect;
import com.car.person.view.xlistview.XListView;
import com.car.person.view.xlistview.XListViewFooter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收购信息
 * 
 */
public class AcquisitionInformation extends BaseFragment implements
		View.OnTouchListener, InternetCallBack, DialogCallBack, DialogCallBack1  ,
		XListView.IXListViewListener {
	/**
	 * Tappable filter bars: brand and store open picker activities, while price and car age open a
	 * CarScreenWindow popup.
	 */
	private LinearLayout price;// 价格
	private LinearLayout store;// 门店
	private LinearLayout carage;// 车龄
	private LinearLayout brand;// 品牌

	/**
	 * Labels showing the current filter choice; the search button puts back their default
	 * captions.
	 */
	private TextView pinpai;// 品牌_筛选一
	private TextView jiage;// 价格_筛选二
	private TextView cheling;// 车龄_筛选三
	private TextView fendian;// 分店_筛选四
	private ImageView search;// 搜索
	private RadioGroup navgroup;// 搜索类型

	/**
	 * Keyword box whose meaning follows the radio button checked in navgroup: brand, stock number,
	 * frame number or displacement.
	 */
	private AutoCompleteTextView mc_search_ed;// 搜索内容
	private TextView ps_search_cancel;// 返回
	/**
	 * linear01 holds the filter bar and linear02 the search bar; the search button and the cancel
	 * text switch between them.
	 */
	private LinearLayout linear01;// 正常状态下
	private LinearLayout linear02;// 搜索状态下

	private Handler mHandler;
	/**
	 * Only read in jsoninfo, where it is null-checked before its state is set.
	 */
	private XListViewFooter mFooterView;
	private XListView mGridView;// 列表
	private View layoutView;

	/**
	 * Backing data for dataAdapter; jsoninfo may swap in a new instance and always hands it over
	 * through setData.
	 */
	private List<CarDetail> list = null;// 数据集
	private AcquisitionVehicleAdapter dataAdapter = null;// 适配器
	private CarScreenWindow sc; // 筛选窗口

	/**
	 * Filter values posted as body parameters; an unset filter, including a "不限" choice, is sent
	 * as an empty string.
	 */
	private String pinpais = "";// 品牌
	private String jiages = "";// 价格
	private String chelings = "";// 车龄
	private String fendians = "";// 分店
	private String kid = "";// 库存号
	private String chejia = "";// 车架号
	private String mendianid = "";// 门店id

	/**
	 * Shows the response's "total", or "0" when nothing has been loaded.
	 */
	private TextView number;// 抬头车辆数量文本框
	private String pailiang = "";
	private ArrayAdapter<String> arrayAdapter;// 智能检索
	private ArrayList<String> arraydata = null;// 智能检索字段

	/**
	 * Next page to request; getInfo posts the current value and then increments it, so it reads 2
	 * right after a first-page request.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init must run first because setAdapter and setListener use the views it finds; getInfo
		// runs last so its callback finds the adapter ready.
		layoutView = inflater.inflate(R.layout.onbase_vehicle, null);

		init();
		setAdapter();
		setListener();
		getInfo();

		return layoutView;
	}

	/**
	 * 获取默认数据
	 */
	private void getInfo() {
		// Posts every filter field together with the page number. Request code 1 sends the
		// response to jsoninfo through onGetting.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		// sid comes from getSid here, while the single-filter overload takes it from getUid.
		params.addBodyParameter("sid", CarApplication.getInstance().getSid()
				+ "");
		params.addBodyParameter("name", pinpais);
		params.addBodyParameter("price", jiages);
		params.addBodyParameter("status", "1");
		params.addBodyParameter("age", chelings);
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("chejia", chejia);
		params.addBodyParameter("pailiang", pailiang);
		params.addBodyParameter("shougou_mendianid", mendianid);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("version", "android-" + Utils.getVersion(getActivity()));
		// Incremented when the request is sent, not when its response arrives, so repeated
		// load-more calls ask for pages 1, 2, 3 in turn.
		page++;

		InternetInterface.request("https://www.merchant-service.example/Business/get_car_list",
				params, 1, this);
	}

	/**
	 * 按单个条件请求数据
	 */
	private void getInfo(String type, String value) {
		// Sends only the status, paging and one named filter pair instead of the full filter set.
		// Like the other overload, it advances page and uses request code 1.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("sid", CarApplication.getInstance()
				.getUid() + "");
		params.addBodyParameter("status", "1");
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter(type, value);
		page++;

		InternetInterface.request("https://www.merchant-service.example/Business/get_car_list",
				params, 1, this);
	}

	private void init() {
		mHandler = new Handler();
		list = new ArrayList<CarDetail>();
		mGridView = (XListView) layoutView.findViewById(R.id.gridview);
		brand = (LinearLayout) layoutView.findViewById(R.id.brand);
		price = (LinearLayout) layoutView.findViewById(R.id.price);
		store = (LinearLayout) layoutView.findViewById(R.id.store);
		carage = (LinearLayout) layoutView.findViewById(R.id.carage);
		number = (TextView) findView(R.id.number, layoutView);

		jiage = (TextView) findView(R.id.jiage, layoutView);
		cheling = (TextView) findView(R.id.cheling, layoutView);
		fendian = (TextView) findView(R.id.fendian, layoutView);
		pinpai = (TextView) findView(R.id.pinpai, layoutView);
		search = (ImageView) findView(R.id.search, layoutView);
		linear01 = (LinearLayout) findView(R.id.linear01, layoutView);
		linear02 = (LinearLayout) findView(R.id.linear02, layoutView);

		// Makes the fourth search type, displacement, visible in this screen.
		findView(R.id.radioButton4, layoutView).setVisibility(View.VISIBLE);

		mc_search_ed = (AutoCompleteTextView) findView(R.id.mc_search_ed,
				layoutView);
		ps_search_cancel = (TextView) findView(R.id.ps_search_cancel,
				layoutView);
		navgroup = (RadioGroup) findView(R.id.navgroup, layoutView);

		navgroup.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	/**
	 * 添加适配器
	 */
	private void setAdapter() {

		dataAdapter = new AcquisitionVehicleAdapter(getActivity(), list);
		mGridView.setEmptyView(mEmptyView);
		mGridView.setAdapter(dataAdapter);
		// Enables pulling to load more; this fragment receives onRefresh and onLoadMore.
		mGridView.setPullLoadEnable(true);
		mGridView.setXListViewListener(this);
		// 智能检索
		arraydata = new ArrayList<String>();
		// Suggestions are seeded from the shared brand list. If that list has at most one entry,
		// the search button fetches brands with request 11, and onGetting refills this adapter.
		for (int i = 0; i < MerchantManage.per_brand.length; i++) {
			arraydata.add(MerchantManage.per_brand[i]);
		}

		arrayAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.list_search, arraydata);


		mc_search_ed.setAdapter(arrayAdapter);

	}

	/**
	 * 搜索类型点击事件
	 */
	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Clears the box on each type switch so a keyword typed for one field is not submitted
			// under another.
			mc_search_ed.setText(null);

			switch (checkedId) {
			case R.id.radioButton1:
				mc_search_ed.setHint("请输入品牌名称");
				break;
			case R.id.radioButton2:
				mc_search_ed.setHint("请输入库存号");
				break;
			case R.id.radioButton3:
				mc_search_ed.setHint("请输入车架号");
				break;
			case R.id.radioButton4:
				mc_search_ed.setHint("请输入排量");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 搜索类型选择后，点击输入键后输出内容
	 */
	TextView.OnEditorActionListener oneditorAction = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			// Only the search IME action is handled. Each branch puts the keyword into one field
			// and blanks all the others, so searches never combine. For example, radioButton2 with
			// "A123" sends kid=A123 with an empty name, chejia and pailiang. Returning false lets
			// other actions get default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton1) {
					pinpais = Utils.getText(mc_search_ed);
					jiages = "";
					chelings = "";
					fendians = "";
					mendianid = "";
					kid = "";
					pailiang = "";
					chejia = "";
					page = 1;
					list.clear();
					getInfo();
				}
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton2) {
					kid = Utils.getText(mc_search_ed);
					jiages = "";
					chelings = "";
					fendians = "";
					mendianid = "";
					pinpais = "";
					chejia = "";
					pailiang = "";
					page = 1;
					list.clear();
					getInfo();
				}
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton3) {
					chejia = Utils.getText(mc_search_ed);
					jiages = "";
					chelings = "";
					fendians = "";
					mendianid = "";
					pinpais = "";
					pailiang = "";
					kid = "";
					page = 1;
					list.clear();
					getInfo();
				}
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton4) {
					chejia = "";
					jiages = "";
					chelings = "";
					fendians = "";
					mendianid = "";
					pinpais = "";
					pailiang = Utils.getText(mc_search_ed);
					kid = "";
					page = 1;
					list.clear();
					getInfo();
				}
				handled = true;
			}
			return handled;
		}
	};

	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.brand:
				// Request code 1000; the chosen brand comes back through onActivityResult.
				Intent item = new Intent(getActivity(), BrandSelect.class);
				item.putExtra("identityinfo", "商户");
				startActivityForResult(item, 1000);

				break;
			case R.id.price:// 价格
				// The choice made in the popup comes back through onSetting(String, int).
				sc = new CarScreenWindow(getActivity(), "价格", MerchantManage.pricetext);
				sc.setOnSettingListener(AcquisitionInformation.this);
				sc.showPopupWindow(price);
				break;
			case R.id.search:// 搜索
				// Resets the filter labels and values but does not reload; the list keeps its rows
				// until a keyword is submitted.
				pinpai.setText("品牌");
				pinpais = "";

				jiage.setText("价格");
				jiages = "";

				cheling.setText("车龄");
				chelings = "";

				fendian.setText("分店");
				fendians = "";
				mendianid = "";

				linear01.setVisibility(View.GONE);
				linear02.setVisibility(View.VISIBLE);

				// Fetches brands only when the shared list has not been filled, with request 11.
				if (MerchantManage.per_brand.length <= 1) {
					showLoading();
					InternetInterface.getItem(
							"https://www.merchant-service.example/Index/pinpai", 11,
							AcquisitionInformation.this);
				}

				break;
			case R.id.carage:// 车龄
				sc = new CarScreenWindow(getActivity(), "车龄", MerchantManage.agetext);
				sc.setOnSettingListener(AcquisitionInformation.this);
				sc.showPopupWindow(carage);
				break;
			case R.id.store:// 门店
				Intent item2 = new Intent(getActivity(),
						DeptSelectActivity.class);
				// Passes the current store id to the picker; request code 1999 returns the choice
				// to onActivityResult.
				item2.putExtra("id", mendianid);
				startActivityForResult(item2, 1999);
				break;
			case R.id.ps_search_cancel:// 返回
				// Clears the box and shows the filter bar again. The kid, chejia and pailiang
				// values from the last search are kept, and nothing is reloaded.
				mc_search_ed.setText(null);
				linear01.setVisibility(View.VISIBLE);
				linear02.setVisibility(View.GONE);

				break;
			}
		}
	};



	/**
	 * listview点击事件
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Row positions are one ahead of list indices, so position 1 opens list.get(0).
			Intent intent = new Intent(getActivity(), SaleDetail.class);
			intent.putExtra("kid", list.get(position - 1).getKid());
			intent.putExtra("sid", list.get(position - 1).getSid());
			intent.putExtra("sta", 0);
			startActivity(intent);
		}
	};

	private void setListener() {
		mc_search_ed.setOnEditorActionListener(oneditorAction);
		search.setOnClickListener(clickListener);
		ps_search_cancel.setOnClickListener(clickListener);
		store.setOnClickListener(clickListener);
		carage.setOnClickListener(clickListener);
		price.setOnClickListener(clickListener);
		brand.setOnClickListener(clickListener);
		mGridView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	// 品牌、门店选择页面返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A picker closed without result data returns here with no reload.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 1999:
			String id = data.getStringExtra("id");
			String title=data.getStringExtra("title");
			// The store is only updated when both id and title are non-empty, yet the reload
			// happens either way. The list is not cleared here, but jsoninfo rebuilds it because
			// page is 2 after getInfo.
			if (id!=null&&id.length()>0&&title!=null&&title.length()>0){
				mendianid = data.getStringExtra("id");
				fendian.setText(data.getStringExtra("title"));
			}
			page = 1;
			getInfo();
			break;
		case 1000:
			pinpai.setText(data.getStringExtra("item"));
			pinpais = data.getStringExtra("item");
			// "不限" stays on the label but maps to an empty brand filter.
			if (data.getStringExtra("item").equals("不限")) {
				pinpais = "";
			}
			page = 1;
			getInfo();
			break;
		}
	}

	/**
	 * 网络回调区域
	 */
	@Override
	public void onGetting(String json, int method) {
		Log.e("qyh", "qyh" + json);
		switch (method) {
		case 1:
			jsoninfo(json);
			break;

		case 11:
			// Request 11: replaces the shared brand list and rebuilds the autocomplete suggestions
			// from it.
			MerchantManage.setPer_brand(Jsonbrand(json, method));
			dismissLoading();
			arrayAdapter.clear();
			for (int i = 0; i < MerchantManage.per_brand.length; i++) {
				Log.e("qyh", "i=" + i);
				arrayAdapter.add(new String(MerchantManage.per_brand[i]));
			}
			arrayAdapter.notifyDataSetChanged();

			break;
		case 13:
			// Request 13: parallel name and id arrays, both with "不限" at index 0, so a popup index
			// picks matching text and id.
			String[] items = Jsonbrand(json, method);
			String[] ids = Jsonbrand1(json, method);
			dismissLoading();
			if (items != null) {
				sc = new CarScreenWindow(getActivity(), "门店", items, ids);
				sc.setOnSettingListener1(AcquisitionInformation.this);
				sc.showPopupWindow(brand);
			}
			break;
		}
	}

	/**
	 * Returns the "title" of each entry under "data". A "sta" of "0" shows "msg" as a toast and
	 * returns null, and any exception also yields null. For method 13, "不限" is put in front:
	 * titles [A, B] become ["不限", "A", "B"].
	 */
	private String[] Jsonbrand(String json, int method) {
		try {
			String[] items = null;
			String sta = JsonParse.optCode(json, "sta");
			if (sta.equals("0")) {
				toastMsg(JsonParse.optCode(json, "msg"));
				return null;
			} else {
				String[] result = JsonParse.getlistItem(json, "data", "title");
				if (method == 13) {
					items = new String[result.length + 1];
					items[0] = "不限";
					if (result != null && result.length > 0) {
						for (int i = 0; i < result.length; i++) {
							items[i + 1] = result[i];
						}
					}
				} else {
					items = result;
				}

				return items;
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {

				return null;
			} catch (Exception e1) {
				return null;

			}
		}

	}

	/**
	 * Same as Jsonbrand but reads "id", so the index i refers to the same store in both arrays.
	 */
	private String[] Jsonbrand1(String json, int method) {
		try {
			String[] items = null;
			String sta = JsonParse.optCode(json, "sta");
			if (sta.equals("0")) {
				toastMsg(JsonParse.optCode(json, "msg"));
				return null;
			} else {
				String[] result = JsonParse.getlistItem(json, "data", "id");
				if (method == 13) {
					items = new String[result.length + 1];
					items[0] = "不限";
					if (result != null && result.length > 0) {
						for (int i = 0; i < result.length; i++) {
							items[i + 1] = result[i];
						}
					}
				} else {
					items = result;
				}

				return items;
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return null;
			} catch (Exception e1) {
				return null;
			}
		}
	}

	/**
	 * 处理json
	 */
	private void jsoninfo(String json) {
		try {
			dismissLoading();
			// page=2说明刚请求的是第一页，重建list
			if (page == 2) {
				list = new ArrayList<CarDetail>();
			}
			// A "status" of "0" means no more rows. The current list is re-shown, the footer state
			// is set to -1, and the count is the total, or "0" when the list is empty.
			if (JsonParse.optCode(json, "status").equals("0")) {
				toastMsg("没有更多数据了");
				dataAdapter.setData(list);
				if (mFooterView != null) {
					mFooterView.setState(-1);
				}
				if (list.isEmpty()) {
					number.setText("0");
				} else {
					number.setText(JsonParse.optCode(json, "total"));
				}
			} else {
				LogUtils.LogMrWhhh(json);
				/**
				 * 获取Json串中"list"中的数据
				 */
				List<CarDetail> addDatas = new ArrayList<CarDetail>();
				// The anonymous TypeToken subclass keeps the generic element type, so parsing
				// yields CarDetail objects.
				Type listType = new TypeToken<List<CarDetail>>() {
				}.getType();
				addDatas = (List) JsonPraise.opt001ListData(
						json.toString(), listType, "list");
				/**
				 * 添加新List
				 */
				list.addAll(addDatas);
				dataAdapter.setData(list);
				number.setText(JsonParse.optCode(json, "total"));
			}
		} catch (Exception e) {
		}
		// Runs after parsing whether it succeeded or not; exceptions above are swallowed, so the
		// loading indicator is always dismissed.
		dismissLoading();
	}

	/**
	 * 筛选回调区域
	 */
	@Override
	public void onSetting(String text, int status) {
		// Status 3 is price. The label is mapped to a parameter through pricetext, and the raw
		// text is used when the mapping comes back empty. Status 2, car age, has no such fallback.
		if (status == 3) {
			jiage.setText(text);
			if ((text.equals("不限"))) {
				text = "";
			}
			jiages = MerchantManage.getParamer(MerchantManage.pricetext, text);
			if (TextUtils.isEmpty(jiages)) {
				jiages = text;
			}
			page = 1;
			list.clear();
			getInfo();
		}
		if (status == 2) {
			cheling.setText(text);
			if ((text.equals("不限"))) {
				text = "";
			}
			chelings = MerchantManage.getParamer(MerchantManage.agetext, text);
			page = 1;
			list.clear();
			getInfo();
		}
	}

	/**
	 * 设置刷新时间
	 */
	private void onLoad() {
		// Stops the refresh and load-more indicators right away, before the response arrives, and
		// stamps the current time.
		mGridView.stopRefresh();
		mGridView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		// java.sql.Date extends java.util.Date, so SimpleDateFormat formats it like any Date.
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		mGridView.setRefreshTime(str);
	}


	/**
	 * 下拉时回调
	 */
	@Override
	public void onRefresh() {
		// Restarts from page 1 with an empty list, keeping the current filters.
		page = 1;
		list.clear();
		getInfo();
		onLoad();
	}

	/**
	 * 上拉时回调
	 */
	@Override
	public void onLoadMore() {

		// No reset: page already points at the next page to fetch.
		getInfo();
		onLoad();
	}

	@Override
	public void onSetting(String text, String id, int status) {
		// Status 4 is the store popup. The given id becomes mendianid, including the id paired
		// with "不限" at index 0.
		if (status == 4) {
			fendian.setText(text);
			if ((text.equals("不限"))) {
				text = "";
			}
				fendians=text;
				mendianid = id;
				page = 1;
				list.clear();
				getInfo();
		}
	}
}
