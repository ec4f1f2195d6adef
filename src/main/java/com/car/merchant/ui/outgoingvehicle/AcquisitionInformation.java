/*
 * Shows a paged list of the merchant's vehicles from the car list endpoint, with status "3" and
 * chuku "1", and lets the user narrow it by brand, price, month or store, or by typing a brand,
 * stock number or frame number. The current filters live in string fields. Each filter change
 * resets page to 1, clears list and calls getInfo, which posts every filter and then advances
 * page. Replies come back through onGetting, keyed by flag: 1 for vehicles, which jsoninfo merges
 * into list before refreshing the adapter and the count, 11 for brand names that feed the search
 * autocomplete, and 13 for a store popup. Pull-to-refresh and load-more on the XListView use the
 * same request path.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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
import com.car.merchant.adapter.OutGoingAcqVehicleAdapter;
import com.car.merchant.ui.DeptSelectActivity;
import com.car.merchant.ui.SaleDetail;
import com.car.person.select.BrandSelect;
import com.car.person.view.xlistview.XListView;
import com.car.person.view.xlistview.XListView.IXListViewListener;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as its own network callback, as the listener for the filter popups (both onSetting
 * overloads) and as the pull/load listener of the list.
 */
public class AcquisitionInformation extends BaseFragment implements
		OnTouchListener, InternetCallBack, DialogCallBack, DialogCallBack1,
		IXListViewListener {
	private View layoutView;
	private CarScreenWindow sc;
	private Handler mHandler;
	private XListView mGridView;

	private List<CarDetail> list = null;
	private LinearLayout price, brand, store, carage;
	private OutGoingAcqVehicleAdapter dataAdapter = null;
	// 记录当前用户选择的各种筛选条件
	private String pinpais = "";
	/**
	 * Holds the server parameter mapped from the price label by MerchantManage.getParamer, not the
	 * label text shown in jiage.
	 */
	private String jiages = "";
	private String chelings = "";
	private String fendians = "";
	private String kid = "";
	/**
	 * Frame-number search term, sent as "chejia"; it is set only from the search bar.
	 */
	private String chejia = "";
	/**
	 * Month filter in yyyy-MM form, set by the picker in ShowChooseAge and sent as "yuefen".
	 */
	private String yuefen = "";
	/**
	 * Store id sent as "shougou_mendianid"; it is also passed to DeptSelectActivity so that screen
	 * knows the current choice.
	 */
	private String mendianid = "";

	private TextView number, jiage, pinpai, cheling, fendian;

	private ImageView search;

	private LinearLayout linear01, linear02;
	private AutoCompleteTextView mc_search_ed;
	private TextView ps_search_cancel;
	private RadioGroup navgroup;
	private ArrayList<String> arraydata = null;
	private ArrayAdapter<String> arrayAdapter;
	/**
	 * Number of the next page to request. getInfo sends this value and then increments it, so
	 * right after a fresh first request it is 2, which jsoninfo uses to detect a first-page reply.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.onbase_vehicle, null);

		// init must run first because setAdapter and setListener use the views it looks up;
		// getInfo then loads page 1 with empty filters.
		init();
		setAdapter();
		setListener();
		getInfo();
		return layoutView;
	}

	/**
	 * 搜索类型选择监听
	 */
	OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			// Clears the box on each type switch so a query typed for one kind is not submitted as
			// another.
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

	// 搜索按键事件监听
	OnEditorActionListener oneditorAction = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean action = false;
			// Only the keyboard search action is handled; returning false for other actions leaves
			// them to the default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {

				// Each search type fills exactly one of pinpais, kid or chejia and blanks every
				// other filter, so a typed search never combines with earlier picks; the dropdown
				// labels were already reset when the search bar opened.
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
					// Emptying list and restarting at page 1 makes the reply replace, rather than
					// extend, the shown rows.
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
					yuefen = "";
					kid = "";
					page = 1;
					list.clear();
					getInfo();
				}

				action = true;
			}
			return action;
		}
	};

	// 按钮点击事件监听
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.brand:
				Intent intent = new Intent(getActivity(), BrandSelect.class);
				intent.putExtra("identityinfo", "商户");
				// Request code 1000 is matched in onActivityResult, where the chosen brand arrives
				// as the "item" extra.
				startActivityForResult(intent, 1000);
				break;

			case R.id.price:
				sc = new CarScreenWindow(getActivity(), "价格",
						MerchantManage.pricetext);
				// The choice comes back through onSetting(String, int), which handles id 3 as
				// price.
				sc.setOnSettingListener(AcquisitionInformation.this);
				sc.showPopupWindow(price);
				break;

			case R.id.search:
				// Opening the search bar clears the dropdown filters and their labels but leaves
				// kid and chejia until a search is submitted; no reload happens here.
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
				// Brand names are fetched only when the cached MerchantManage.per_brand has at
				// most one entry; the reply arrives as flag 11 and refills the autocomplete.
				if (MerchantManage.per_brand.length <= 1) {
					showLoading();
					InternetInterface
							.getItem(
									"https://www.carshop.example/Index/pinpai",
									11, AcquisitionInformation.this);
				}
				break;

			case R.id.carage:
				ShowChooseAge();
				break;

			case R.id.store:
				Intent newintent = new Intent(getActivity(),
						DeptSelectActivity.class);
				newintent.putExtra("id", mendianid);
				// Request code 1999 returns the store "id" and "title" to onActivityResult.
				startActivityForResult(newintent, 1999);
				break;

			case R.id.ps_search_cancel:
				// Cancel only hides the bar; the filters already in effect stay and the list is
				// not reloaded.
				mc_search_ed.setText(null);
				linear01.setVisibility(View.VISIBLE);
				linear02.setVisibility(View.GONE);
				break;

			}

		}

	};

	/**
	 * Sends every filter field, including empty ones, with fixed fenye "1" and chuku "1", plus the
	 * app version. The reply comes to onGetting with flag 1.
	 */
	private void getInfo() {

		showLoading();

		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("sid", CarApplication.getInstance().getSid()
				+ "");
		params.addBodyParameter("name", pinpais);
		params.addBodyParameter("status", "3");
		params.addBodyParameter("price", jiages);
		params.addBodyParameter("age", chelings);
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("chejia", chejia);
		params.addBodyParameter("shougou_mendianid", mendianid);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("yuefen", yuefen);
		params.addBodyParameter("chuku", "1");
		params.addBodyParameter("version", "android-"+Utils.getVersion(getActivity()));
		// Incremented before the reply arrives; for example, onRefresh sends page 1 and leaves
		// page at 2, and a following onLoadMore sends 2 and leaves 3.
		page++;
		InternetInterface.request(
				"https://www.carshop.example/Business/get_car_list", params, 1, this);
	}

	private void getInfo(String name, String data) {

		showLoading();

		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("sid", CarApplication.getInstance().getUid()
				+ "");
		params.addBodyParameter("status", "3");
		params.addBodyParameter(name, data);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("fenye", "1");
		page++;
		InternetInterface.request(
				"https://www.carshop.example/Business/get_car_list", params, 1, this);
	}

	private void init() {
		// jsoninfo may replace this list with a fresh one on a first-page reply, so other code
		// must not keep its own reference to it.
		list = new ArrayList<CarDetail>();
		mHandler = new Handler();
		mGridView = (XListView) layoutView.findViewById(R.id.gridview);
		brand = (LinearLayout) layoutView.findViewById(R.id.brand);
		price = (LinearLayout) layoutView.findViewById(R.id.price);
		store = (LinearLayout) layoutView.findViewById(R.id.store);
		carage = (LinearLayout) layoutView.findViewById(R.id.carage);

		number = findView(R.id.number, layoutView);
		jiage = findView(R.id.jiage, layoutView);
		cheling = findView(R.id.cheling, layoutView);
		fendian = findView(R.id.fendian, layoutView);
		pinpai = findView(R.id.pinpai, layoutView);

		search = findView(R.id.search, layoutView);

		linear01 = findView(R.id.linear01, layoutView);
		linear02 = findView(R.id.linear02, layoutView);

		mc_search_ed = findView(R.id.mc_search_ed, layoutView);
		ps_search_cancel = findView(R.id.ps_search_cancel, layoutView);
		navgroup = findView(R.id.navgroup, layoutView);

		navgroup.setOnCheckedChangeListener(onCheckedChangeListener);

		// Sets the same default label that the search-bar reset uses.
		cheling.setText("月份");
	}

	private void setAdapter() {

		dataAdapter = new OutGoingAcqVehicleAdapter(getActivity(), list);
		mGridView.setEmptyView(mEmptyView);
		mGridView.setAdapter(dataAdapter);
		// Enables the load-more footer, which calls onLoadMore.
		mGridView.setPullLoadEnable(true);
		mGridView.setXListViewListener(this);

		arraydata = new ArrayList<String>();
		// Seeds the autocomplete from whatever brands are cached now; if none are cached, it stays
		// empty until a flag 11 reply refills it.
		for (int i = 0; i < MerchantManage.per_brand.length; i++) {
			arraydata.add(MerchantManage.per_brand[i]);

		}
		arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_search, arraydata);
		mc_search_ed.setAdapter(arrayAdapter);
	}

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

	OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(getActivity(), SaleDetail.class);
			// The clicked position minus one is the list index, so the row at position 1 opens
			// list element 0.
			intent.putExtra("kid", list.get(arg2 - 1).getKid());
			intent.putExtra("sid", list.get(arg2 - 1).getSid());
			intent.putExtra("sta", -1);
			startActivity(intent);
			dismissLoading();
		}

	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true, so it consumes every touch on any view it is attached to.
		return true;

	}

	// 接收品牌与分店的选择结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the child screen returns no Intent, nothing changes and no reload is made.
		if (data != null) {
			switch (requestCode) {
			case 1999:
				String str = data.getStringExtra("id");
				String str1 = data.getStringExtra("title");
				// The store is changed only when both id and title are non-empty. Even so, the
				// list still reloads from page 1, and jsoninfo replaces the old rows when that
				// reply arrives.
				if (str != null && str.length() > 0) {
					if (str1 != null && str1.length() > 0) {
						mendianid = data.getStringExtra("id");
						fendian.setText(data.getStringExtra("title"));
					}
				}
				page = 1;
				getInfo();
				break;
			case 1000:
				// The label shows the pick as returned, but the literal 不限 is sent as an empty
				// brand filter.
				pinpai.setText(data.getStringExtra("item"));
				pinpais = data.getStringExtra("item");
				if (data.getStringExtra("item").equals("不限")) {

					pinpais = "";
				}
				page = 1;
				getInfo();
				break;
			}
		}
	}

	@Override
	public void onGetting(String result, int flag) {
		// Flag is the request code given to InternetInterface: 1 for the vehicle list, 11 for
		// brand names and 13 for stores.
		switch (flag) {
		case 1: // 获取车辆信息
			jsoninfo(result);
			break;
		case 13:// 获取门店
		{
			// Titles and ids are parallel arrays, each with 不限 prepended at index 0 so positions
			// line up in the popup.
			String brand[] = Jsonbrand(result, flag);
			String id[] = Jsonbrand1(result, flag);
			dismissLoading();
			if (brand != null) {
				sc = new CarScreenWindow(getActivity(), "门店", brand, id);
				sc.setOnSettingListener1(AcquisitionInformation.this);
				sc.showPopupWindow(AcquisitionInformation.this.brand);
			}
		}
			break;
		case 11:

			String brand[] = Jsonbrand(result, flag);
			// Caches the brand names globally, so later search-bar openings skip the request once
			// more than one brand is stored.
			MerchantManage.setPer_brand(brand);
			dismissLoading();

			// Clears the adapter and refills it so it mirrors the new cache exactly.
			arrayAdapter.clear();
			for (int s = 0; s < MerchantManage.per_brand.length; s++) {
				Log.e("qyh", "i=" + s);
				arrayAdapter.add(new String(MerchantManage.per_brand[s]));
			}
			arrayAdapter.notifyDataSetChanged();
			break;

		}
	}

	/**
	 * Returns the "title" of each element of "data". When "sta" is "0", it shows the server "msg"
	 * and returns null; any parse exception also yields null. For flag 13, 不限 is prepended, so
	 * titles [A, B] become [不限, A, B].
	 */
	private String[] Jsonbrand(String Json, int id) {
		try {

			String[] brand1 = null;
			String[] brand = null;

			if (JsonParse.optCode(Json, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(Json, "msg"));
			} else {

				brand1 = JsonParse.getlistItem(Json, "data", "title");
				if (id == 13) {
					brand = new String[brand1.length + 1];
					brand[0] = "不限";

					if (brand1 != null && brand1.length > 0) {
						for (int i = 0; i < brand1.length; i++) {
							brand[i + 1] = brand1[i];
						}
					}
				} else {
					brand = brand1;
				}

			}

			return brand;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Same as Jsonbrand but collects "id". Index 0 of the flag-13 result holds the 不限 literal
	 * rather than an id, which keeps it aligned with the titles.
	 */
	private String[] Jsonbrand1(String Json, int id) {
		try {

			String[] brand1 = null;
			String[] brand = null;

			if (JsonParse.optCode(Json, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(Json, "msg"));
			} else {

				brand1 = JsonParse.getlistItem(Json, "data", "id");
				if (id == 13) {
					brand = new String[brand1.length + 1];
					brand[0] = "不限";

					if (brand1 != null && brand1.length > 0) {
						for (int i = 0; i < brand1.length; i++) {
							brand[i + 1] = brand1[i];
						}
					}
				} else {
					brand = brand1;
				}

			}
			return brand;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Handles a vehicle-list reply. page equal to 2 means the reply is for page 1, since getInfo
	 * already advanced it, so a new list replaces the old rows. A "total" of "0" shows 0 rows; a
	 * "status" of "0" means no more data and keeps what is shown. Otherwise the "list" array is
	 * parsed into CarDetail objects and appended. Exceptions are swallowed, and loading is
	 * dismissed in every case.
	 */
	private void jsoninfo(String result) {
		try {
			dismissLoading();
			if (page == 2)
				list = new ArrayList<CarDetail>();
			if (JsonParse.optCode(result, "total").equals("0")) {
				number.setText(JsonParse.optCode(result, "total"));
				// setData receives the current list reference, which may be the one newly created
				// above.
				dataAdapter.setData(list);
				return;
			} else {
				if (JsonParse.optCode(result, "status").equals("0")) {
					toastMsg("没有更多数据了");
					dataAdapter.setData(list);
					if (list.isEmpty()) {
						number.setText("0");
					} else {
						number.setText(JsonParse.optCode(result,
								"total"));
					}
					return;
				}
			}

			List<CarDetail> newlist = new ArrayList<CarDetail>();

			Type type = new TypeToken<List<CarDetail>>() {
			}.getType();
			newlist = (List<CarDetail>) JsonPraise.opt001ListData(result.toString(), type,
					"list");
			list.addAll(newlist);

			dataAdapter.setData(list);
			if (list.isEmpty()) {
				number.setText("0");
			} else {

				// Shows the server's overall total, not the number of rows loaded so far.
				number.setText(JsonParse.optCode(result, "total"));
			}

		} catch (Exception e) {
		}
		dismissLoading();
	}

	/**
	 * Handles the price (id 3) and car-age (id 2) popups. Each maps the picked label to a server
	 * value through MerchantManage.getParamer, sends 不限 as an empty name, and reloads from page 1
	 * after clearing the rows.
	 */
	@Override
	public void onSetting(String name, int id) {

		if (id == 3) {
			jiage.setText(name);

			if (name.equals("不限"))
				name = "";

			jiages = MerchantManage.getParamer(MerchantManage.pricetext, name);

			page = 1;
			list.clear();
			getInfo();
		}

		if (id == 2) {
			cheling.setText(name);
			if (name.equals("不限"))
				name = "";
			chelings = MerchantManage.getParamer(MerchantManage.agetext, name);
			page = 1;
			list.clear();
			getInfo();
		}

	}

	/**
	 * Stops both the refresh and the load-more indicators and stamps the refresh time. Callers run
	 * it right after getInfo, so the indicators stop before the reply arrives.
	 */
	private void onLoad() {
		mGridView.stopRefresh();
		mGridView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		mGridView.setRefreshTime(str);

	}

	@Override
	public void onRefresh() {
		page = 1;
		list.clear();
		getInfo();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		getInfo();
		onLoad();
	}

	WheelMain wheelMain;
	String s;

	/**
	 * Opens a year-month wheel picker that starts at the current month; confirming sets yuefen and
	 * reloads from page 1.
	 */
	private void ShowChooseAge() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		// 年月设置
		wheelMain.initDateTimePicker(year, month);
		// Calendar.MONTH is zero-based, so month 0 is stored as 1 in s.
		int month1 = month + 1;
		s = String.valueOf(year) + "-" + String.valueOf(month1);
		MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder()
				.setTitle("选择日期").setView(timepickerview);
		// The button labeled 确定 applies the choice, while the one labeled 取消 does nothing and
		// simply closes the dialog.
		dialog.setNegativeButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				s = wheelMain.getTime();
				SimpleDateFormat sdf;
				sdf = new SimpleDateFormat("yyyy-MM");
				try {
					// Parsing and reformatting with yyyy-MM pads the month, so a picked month of 3
					// is stored as 03. If parsing fails, yuefen keeps its old value but the list
					// still reloads.
					java.util.Date d = sdf.parse(s);
					String riqi = sdf.format(d);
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
		dialog.setPositiveButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog.show();
	}

	/**
	 * Handles the store popup (flag 4). It stores the given id as mendianid and the name, with 不限
	 * cleared to empty, in fendians, then reloads from page 1.
	 */
	@Override
	public void onSetting(String name, String id, int flag) {
		if (flag == 4) {
			fendian.setText(name);
			if (name.equals("不限"))
				name = "";
			mendianid = id;
			fendians = name;
			page = 1;
			list.clear();
			getInfo();
		}

	}

}
