/*
 * Lists the merchant's outgoing vehicles in a pull-to-refresh list, filtered by brand, price,
 * month, store, stock number or frame number. Filters are held as string fields and sent in full
 * with every paged request from getInfo. Each filter change follows one pattern: store the value,
 * set page to 1, clear list, call getInfo. Server replies come back through onGetting, where the
 * request's type tag picks the handler; list replies go to jsoninfo, which appends rows and
 * updates the count label. Further pages load when the user pulls up, or when the adapter calls
 * loadNextPageData.
 */
package com.car.merchant.ui.outgoingvehicle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.car.Unit.MyAlertDialog;
import com.car.Unit.wheelview.ScreenInfo;
import com.car.Unit.wheelview.WheelMain;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.data.MerchantManage;
import com.car.merchant.LoadNextPageDataListenter;
import com.car.merchant.adapter.OutGoingVehicleAdapter;
import com.car.merchant.ui.DeptSelectActivity;
import com.car.merchant.ui.SaleDetail;
import com.car.person.select.BrandSelect;
import com.car.person.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 商户端--车辆资料--出货车源--主页面
 * 
 */
public class MyVehicleInformation extends BaseFragment
		implements XListView.IXListViewListener, View.OnTouchListener, InternetCallBack,
		DialogCallBack, DialogCallBack1 ,LoadNextPageDataListenter {

	/**
	 * Rows shown by dataAdapter; jsoninfo appends to it, and it may be replaced by a new list when
	 * a first page arrives.
	 */
	private List<CarDetail> list = null;
	private OutGoingVehicleAdapter dataAdapter = null;

	private Handler mHandler;
	private XListView mGridView;
	private TextView number;// 车源总数量
	private ImageView search;
	private AutoCompleteTextView mc_search_ed;
	private TextView ps_search_cancel;

	private LinearLayout linear01, linear02;
	private View layoutView;
	private RadioGroup navgroup;

	private TextView jiage, cheling, fendian, pinpai;
	/**
	 * Current filter values sent by getInfo. An empty string means no filter, and "不限" picked in
	 * any picker is turned into "" before it is stored.
	 */
	private String pinpais = "", jiages = "", chelings = "", fendians = "",
			kid = "", chejia = "", yuefen = "", mendianid = "";
	/**
	 * Popup for price or store choices; it reports picks back through the onSetting overloads.
	 */
	private CarScreenWindow sc;
	private ArrayList<String> arraydata = null;
	/**
	 * Next page to request. getInfo increments it as soon as a request is sent, so it is already
	 * one ahead when the reply is handled.
	 */
	private int page = 1;// 数据页次

	private ArrayAdapter<String> arrayAdapter;

	/**
	 * Tappable filter bar cells that open the brand, price, store and month pickers.
	 */
	private LinearLayout brand, price, store, carage;// 品牌，价格，店面，车龄

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Views must exist before setAdapter and setListener use them, so init runs first; getInfo
		// then loads page 1 with every filter empty.
		layoutView = inflater.inflate(R.layout.onbase_vehicle,
				null);
		init();
		setAdapter();
		setListener();
		getInfo();
		return layoutView;
	}

	/**
	 * Sends every current filter plus fixed values status 3, fenye 1 and chuku 1, then advances
	 * page. Type tag 1 routes the reply to jsoninfo.
	 */
	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("sid", CarApplication.getInstance().getSid()
				+ "");
		params.addBodyParameter("name", pinpais);
		params.addBodyParameter("price", jiages);
		params.addBodyParameter("xs_ren", CarApplication.getInstance()
				.getUid() + "");
		params.addBodyParameter("status", "3");
		params.addBodyParameter("age", chelings);
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("chejia", chejia);
		params.addBodyParameter("shougou_mendianid", mendianid);

		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("yuefen", yuefen);
		params.addBodyParameter("chuku", "1");
		params.addBodyParameter("version", "android-"
				+ Utils.getVersion(getActivity()));
		// Incremented before the reply arrives; jsoninfo relies on this and reads page == 2 as
		// "this is the first page".
		page++;
		InternetInterface
				.request("https://www.carshop.example/Business/get_car_list", params,
						1, this);

	}

	/**
	 * 只选择其中一个条件
	 * 
	 * @param name
	 * @param param
	 */
	private void getInfo(String name, String param) {
		// Unlike the no-argument overload, this sends only the one named filter and no version or
		// brand fields. It still advances page.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("xs_ren", CarApplication.getInstance()
				.getUid() + "");
		params.addBodyParameter("sid", CarApplication.getInstance().getUid()
				+ "");
		params.addBodyParameter("status", "3");
		params.addBodyParameter(name ,param);
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("page", "" + page);

		page++;
		InternetInterface
				.request("https://www.carshop.example/Business/get_car_list", params,
						1, this);
	}

	/**
	 * 初始化
	 */
	private void init() {
		list = new ArrayList<CarDetail>();
		mHandler = new Handler();
		// Every field lookup here must come before setAdapter and setListener, which dereference
		// these views.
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
		mc_search_ed = (AutoCompleteTextView) findView(R.id.mc_search_ed,
				layoutView);
		ps_search_cancel = (TextView) findView(R.id.ps_search_cancel, layoutView);
		navgroup = (RadioGroup) findView(R.id.navgroup, layoutView);
		navgroup.setOnCheckedChangeListener(onCheckedChangeListener);
		// The carage cell filters by month, so its label starts as "月份".
		cheling.setText("月份");
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		dataAdapter = new OutGoingVehicleAdapter(getActivity(), list);
		dataAdapter.setLoadNextPageListener(this);
		mGridView.setEmptyView(mEmptyView);
		mGridView.setAdapter(dataAdapter);
		mGridView.setPullLoadEnable(true);
		mGridView.setXListViewListener(this);

		// Suggestions copy MerchantManage.per_brand as it is now; the type 11 reply in onGetting
		// refills arrayAdapter once a fresh brand list arrives.
		arraydata = new ArrayList<String>();
		for (int i = 0; i < MerchantManage.per_brand.length; i++) {
			arraydata.add(MerchantManage.per_brand[i]);
		}

		arrayAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.list_search

				, arraydata);

		mc_search_ed.setAdapter(arrayAdapter);

	}

	/**
	 * 设置监听
	 */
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

	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			// Clearing the text when the search mode changes keeps a stock number from being sent
			// as a brand, and so on.
			mc_search_ed.setText(null);
			switch (arg1) {
			case R.id.radioButton1:
				mc_search_ed.setHint("请输入品牌名称");
				break;
			case R.id.radioButton2:
				mc_search_ed.setHint("请输入库存号");
				break;
			case R.id.radioButton3:
				mc_search_ed.setHint("请输入车架号");
				break;
			}
		}
	};

	TextView.OnEditorActionListener oneditorAction = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// The checked radio button, read when the search key is pressed, picks which single
			// field gets the typed text; all other filters are cleared so only that one applies.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton1) {
					pinpais = Utils.getText(mc_search_ed);
					jiages = "";
					chelings = "";
					fendians = "";
					mendianid = "";
					kid = "";
					chejia = "";
					yuefen = "";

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
					yuefen = "";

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
					kid = "";
					yuefen = "";

					page = 1;
					list.clear();
					getInfo();
				}

				return true;
			}
			return false;
		}

	};
	/**
	 * Month string for the date picker; it starts as the current year and month and is overwritten
	 * by the wheel's value on confirm.
	 */
	String s;
	WheelMain wheelMain;

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.brand:
				Intent intent = new Intent(getActivity(), BrandSelect.class);
				intent.putExtra("identityinfo", "商户");
				startActivityForResult(intent, 1000);
				break;
			case R.id.price:
				sc = new CarScreenWindow(getActivity(), "价格",
						MerchantManage.pricetext);
				sc.setOnSettingListener(MyVehicleInformation.this);
				sc.showPopupWindow(price);
				break;
			// Opening the search bar resets the four filter bar labels and their values, but sends
			// no request until a search is submitted.
			case R.id.search:// 搜索
				pinpai.setText("品牌");
				pinpais = "";
				jiage.setText("价格");
				jiages = "";
				cheling.setText("月份");
				chelings = "";
				yuefen = "";
				fendian.setText("分店");
				fendians = "";
				mendianid = "";

				linear01.setVisibility(View.GONE);
				linear02.setVisibility(View.VISIBLE);

				// Brand names are fetched with tag 11 only when at most one is cached, so the
				// suggestion list fills on first use.
				if (MerchantManage.per_brand.length <= 1) {
					showLoading();
					InternetInterface.getItem("https://www.carshop.example/Index/pinpai", 11,
							MyVehicleInformation.this);
				}
				break;
			case R.id.carage:
				ShowChooseAge();
				break;
			case R.id.store:
				Intent deptIntent = new Intent(getActivity(),
						DeptSelectActivity.class);
				// The current store id goes to the picker, and the result comes back under request
				// code 1999.
				deptIntent.putExtra("id", mendianid);
				startActivityForResult(deptIntent, 1999);
				break;
			case R.id.ps_search_cancel:
				// Cancelling only hides the search bar; the list keeps the results of the last
				// search.
				mc_search_ed.setText(null);
				linear01.setVisibility(View.VISIBLE);
				linear02.setVisibility(View.GONE);
				break;
			}
		}
	};

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent(getActivity(),
					SaleDetail.class);
			// List view positions are one ahead of list indices; tapping position 1 opens
			// list.get(0).
			intent.putExtra("kid", list.get(arg2-1).getKid());
			intent.putExtra("sid", list.get(arg2-1).getSid());
			intent.putExtra("sta", -1);
			startActivity(intent);
			dismissLoading();
		}
	};

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returns true, so any touch it receives is consumed.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, for example when the picker is closed without a choice, leaves all
		// filters unchanged.
		if (data != null) {
			switch (requestCode) {
			case 1000:
				pinpai.setText(data.getStringExtra("item"));
				pinpais = data.getStringExtra("item");
				// "不限" shows in the label but is sent as an empty brand.
				if (data.getStringExtra("item").equals("不限"))
					pinpais = "";
				// The list is not cleared here; jsoninfo starts a new list when the page 1 reply
				// arrives, so earlier rows are dropped.
				page = 1;
				getInfo();
				break;
			case 1999:
				String id = data.getStringExtra("id");
				String title = data.getStringExtra("title");
				// A store is applied only when both id and title are non-empty; otherwise the old
				// store filter stays, but the list is still reloaded.
				if (id != null && id.length() > 0 && title != null
						&& title.length() > 0) {
					mendianid = data.getStringExtra("id");
					fendian.setText(data.getStringExtra("title"));
				}
				page = 1;
				getInfo();
				break;
			}

		}

	}

	@Override
	public void onGetting(String result, int type) {
		// Dispatches on the tag given with each request: 1 is the car list, 10 and 11 are brand
		// lists, and 13 is the store list.
		Log.e("qyh", "qyh" + result);
		Intent intent = new Intent();
		switch (type) {
		case 1:
			jsoninfo(result);
			break;
		case 10:
			String[] items = Jsonbrand(result, type);

			dismissLoading();
			if (items != null) {
				intent.setClass(getActivity(), BrandSelect.class);
				intent.putExtra("dateinfo", items);
				intent.putExtra("identityinfo", "商户");
				intent.putExtra("titleinfo", "品牌");
				startActivityForResult(intent, 1000);
			}
			break;
		case 11:
			// The new brand array replaces the cached one and is copied into arrayAdapter, so the
			// search box suggests the updated names.
			MerchantManage.setPer_brand(Jsonbrand(result, type));
			dismissLoading();
			arrayAdapter.clear();
			for (int s = 0; s < MerchantManage.per_brand.length; s++) {
				Log.e("qyh", "i=" + s);
				arrayAdapter.add(new String(MerchantManage.per_brand[s]));
			}
			arrayAdapter.notifyDataSetChanged();
			break;
		case 13:// 分店信息
			String[] items2 = Jsonbrand(result, type);
			// Names and ids both get "不限" prepended at index 0, so they stay index-aligned: two
			// stores give [不限, A, B] and [不限, idA, idB].
			String[] items3 = Jsonbrand1(result, type);
			dismissLoading();
			if (items2 != null) {
				sc = new CarScreenWindow(getActivity(), "门店", items2, items3);
				sc.setOnSettingListener1(this);
				sc.showPopupWindow(brand);
			}
			break;

		}
	}

	/**
	 * 获取品牌信息
	 */
	private String[] Jsonbrand(String result, int flag) {
		// A sta of "0" means the server refused; its msg is shown and null returned, which callers
		// test before using the array. Any parse exception also returns null.
		try {
			if (JsonParse.optCode(result, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(result, "msg"));
				return null;
			} else {
				String[] brand1 = JsonParse.getlistItem(result, "data", "title");
				// Only flag 13 prepends "不限", so the store picker can offer "no store filter";
				// brand lists are returned unchanged.
				if (flag == 13) {
					String[] brand = new String[brand1.length + 1];
					brand[0] = "不限";
					if (brand1 != null && brand1.length > 0) {
						for (int i = 0; i < brand1.length; i++) {
							brand[i + 1] = brand1[i];
						}
					}
					return brand;

				} else {
					return brand1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获取门店信息
	 */
	private String[] Jsonbrand1(String result, int flag) {
		try {
			if (JsonParse.optCode(result, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(result, "msg"));
				return null;
			} else {
				// Same as Jsonbrand, but reads each item's id rather than its title, so the
				// results pair with Jsonbrand's names by index.
				String[] brand1 = JsonParse.getlistItem(result, "data", "id");
				if (flag == 13) {
					String[] brand = new String[brand1.length + 1];
					brand[0] = "不限";
					if (brand1 != null && brand1.length > 0) {
						for (int i = 0; i < brand1.length; i++) {
							brand[i + 1] = brand1[i];
						}
					}
					return brand;

				} else {
					return brand1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private void jsoninfo(String result) {
		Log.e("qyh", result);
		try {
			dismissLoading();
			// page is already advanced by getInfo, so 2 means this is the reply to a page 1
			// request. A fresh list discards any rows left from the previous filter.
			if (page == 2) {
				list = new ArrayList<CarDetail>();
			}
			// A total of "0" shows zero and hands the adapter the current list, which is empty
			// after a reset.
			if (JsonParse.optCode(result, "total").equals("0")) {
				number.setText(JsonParse.optCode(result, "total"));
				dataAdapter.setData(list);
				return;
			}

			// A status of "0" means no rows came back for this page; rows already loaded stay, and
			// the count shows the server total, or "0" if nothing is loaded.
			if (JsonParse.optCode(result, "status").equals("0")) {
				toastMsg("没有更多数据了");
				dataAdapter.setData(list);
				if (list.isEmpty()) {
					number.setText("0");
				} else {
					number.setText(JsonParse.optCode(result, "total"));
				}
				return;
			} else {
				// 获取Json树
				new ArrayList<CarDetail>();
				// Rows are parsed from the reply's "list" array into CarDetail objects and
				// appended, so later pages add to earlier ones.
				List<CarDetail> list1 = (List<CarDetail>) JsonPraise.opt001ListData(
						result.toString(),
						new TypeToken<List<CarDetail>>() {
						}.getType(), "list");
				// setData is given list each time because list may have just been replaced by a
				// new object.
				list.addAll(list1);
				dataAdapter.setData(list);
				if (list.isEmpty()) {
					number.setText("0");

				} else {
					number.setText(JsonParse.optCode(result, "total"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismissLoading();
	}

	@Override
	public void onSetting(String name, int type) {
		// Type 3 comes from the price popup. The label is turned into a request value by
		// getParamer over the same pricetext table the popup was built from.
		if (type == 3) {
			jiage.setText(name);
			if (name.equals("不限")) {
				name = "";
			}
			jiages = MerchantManage.getParamer(MerchantManage.pricetext, name);
			page = 1;
			list.clear();
			getInfo();
		}
		// Type 2 maps an age label through agetext into chelings.
		if (type == 2) {
			cheling.setText(name);
			if (name.equals("不限")) {
				name = "";
			}
			chelings = MerchantManage.getParamer(MerchantManage.agetext, name);
			page = 1;
			list.clear();
			getInfo();
		}

	}

	private void onLoad() {
		// Called right after getInfo sends its request, so the refresh and load-more indicators
		// stop before the reply arrives.
		mGridView.stopRefresh();
		mGridView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		// java.sql.Date extends java.util.Date, so SimpleDateFormat can format it.
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mGridView.setRefreshTime(str);
	}

	@Override
	public void onRefresh() {
		// A pull-down always restarts from page 1 with an empty list and keeps the current
		// filters.
		page = 1;
		list.clear();

		getInfo();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Requests the page already stored in page, which getInfo advanced after the previous
		// request.
		getInfo();
		onLoad();
	}

	/**
	 * 选择日期
	 */
	private void ShowChooseAge() {

		View timepickerview = LayoutInflater.from(getActivity()).inflate(
				R.layout.timepicker, null);

		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so March gives 2 and s ends in "-3" after the +1.
		int month = calendar.get(Calendar.MONTH);
		wheelMain.initDateTimePicker(year, month);

		s = year + "-" + (month + 1);

		MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder()
				.setTitle("选择日期").setView(timepickerview);
		dialog.setNegativeButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Parsing and reformatting with "yyyy-MM" pads the month, turning "-3" into "-03".
				// If parsing fails, yuefen keeps its old value, but the list still reloads.
				s = wheelMain.getTime();
				DateFormat df = new SimpleDateFormat("yyyy-MM");

				try {
					java.util.Date d = df.parse(s);
					String riqi = df.format(d);
					yuefen = riqi;
					cheling.setText(yuefen);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				page = 1;
				list.clear();
				getInfo();

			}
		});
		// The button labelled "取消" only closes the dialog, with no filter change.
		dialog.setPositiveButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		dialog.show();

	}

	@Override
	public void onSetting(String name, String id, int type) {
		// Type 4 comes from the store popup. The id is stored as given; only the name is blanked
		// for "不限".
		if (type == 4) {
			fendian.setText(name);
			if (name.equals("不限")) {
				name = "";
			}
			mendianid = id;
			fendians = name;
			page = 1;
			list.clear();
			getInfo();
		}
	}

	@Override
	public void loadNextPageData() {
		// Called by the adapter, which asks for the next page. A count not divisible by 10 ends
		// paging: 20 rows trigger another request, 23 do not, and neither does an empty list.
		if(this.list!=null&&list.size()>0){
			int sumInt = list.size();
			if(sumInt%10==0){
				onLoadMore();
			}
		}
	}

}
