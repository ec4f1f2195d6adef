/*
 * Shows a pageable list of outgoing vehicles and lets the user narrow it by brand, price, store,
 * month, stock number or frame number. Each filter handler writes its value into one of the shared
 * string fields, resets page to 1 and calls getInfo, which posts every filter with page and then
 * advances page. The reply comes back through onGetting with action code 1, and jsoninfo either
 * starts a fresh list for a first page or appends to it, then hands it to the adapter and updates
 * the count label. Action 11 refills the brand suggestions for the search box, and action 13
 * builds a store picker popup. Paging is driven by pull-to-refresh, pull-up and the adapter's
 * next-page callback.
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
import com.car.merchant.LoadNextPageDataListenter;
import com.car.merchant.adapter.OutGoingVehicleAdapter;
import com.car.merchant.ui.DeptSelectActivity;
import com.car.merchant.ui.SaleDetail;
import com.car.person.select.BrandSelect;
import com.car.person.view.xlistview.XListView;
import com.car.person.view.xlistview.XListView.IXListViewListener;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the list, dialog and network callbacks itself, so popups, the list view and
 * InternetInterface all call back into this fragment.
 */
public class VehicleInformation extends BaseFragment implements IXListViewListener, OnTouchListener, InternetCallBack,
		DialogCallBack, DialogCallBack1, LoadNextPageDataListenter {

	/**
	 * Cars shown by the adapter; replaced by a new list when a first-page reply arrives and
	 * appended to on later pages.
	 */
	private List<CarDetail> list = null;

	private OutGoingVehicleAdapter dataAdapter = null;
	private XListView mGridView;
	private LinearLayout brand, price, store, carage;
	private TextView number, jiage, cheling, fendian, pinpai;
	private ImageView search;
	private Handler mHandler;
	/**
	 * Filter values sent with each list request; an empty string stands for no limit on that
	 * field.
	 */
	private String pinpais = "";
	private String jiages = "";
	private String chelings = "";
	private String fendians = "";
	/**
	 * Stock number and frame number filters, set only from the search box.
	 */
	private String kid = "";
	private String chejia = "";
	/**
	 * Store id sent as shougou_mendianid; fendians keeps the store name but is not part of the
	 * request.
	 */
	private String mendianid = "";
	private LinearLayout linear01, linear02;
	private AutoCompleteTextView mc_search_ed;
	private TextView ps_search_cancel;
	private ArrayAdapter<String> arrayAdapter;
	private ArrayList<String> arraydata = null;
	private RadioGroup navgroup;
	/**
	 * Number of the next page to request, not the page on screen: getInfo sends it and then adds
	 * one.
	 */
	private int page = 1;
	/**
	 * Month filter in yyyy-MM form, chosen in the date dialog.
	 */
	private String yuefen = "";
	private View layoutView;
	/**
	 * Popup currently used for price or store choices; its selections arrive in the two onSetting
	 * methods.
	 */
	private CarScreenWindow sc;
	// 时间选择控件声明
	WheelMain wheelMain;
	/**
	 * Text of the month picked in the dialog, first set to the current year and month.
	 */
	String s;

	OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			// Switching search mode clears the typed text so a value meant for one field is not
			// sent as another.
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
			default:
				break;
			}
		}
	};

	OnEditorActionListener oneditorAction = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the keyboard's search action runs a query; other actions return false and are
			// left to the view.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// Each mode keeps just the typed value in its own filter and blanks every other
				// one, including price, age, store and month, so the search is never combined with
				// earlier filters.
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.onbase_vehicle, null);
		// init must run before setAdapter and setListener, since both use the views it looks up;
		// getInfo then fetches the first page at once.
		init();
		setAdapter();
		setListener();
		getInfo();

		return layoutView;

	}

	OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent(getActivity(), SaleDetail.class);
			// The code treats position 1 as the first car, so arg2 - 1 indexes list.
			intent.putExtra("kid", list.get(arg2 - 1).getKid());
			intent.putExtra("sid", list.get(arg2 - 1).getSid());
			intent.putExtra("sta", -1);
			startActivity(intent);
			dismissLoading();
		}
	};

	/**
	 * Posts every current filter with status 3 and chuku 1 to the car list endpoint; the reply
	 * returns to onGetting as action 1. Example: with page at 1 the request asks for page 1 and
	 * page becomes 2, which jsoninfo reads as a first-page reply.
	 */
	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("sid", CarApplication.getInstance().getSid() + "");
		params.addBodyParameter("name", pinpais);
		params.addBodyParameter("price", jiages);
		params.addBodyParameter("status", "3");
		params.addBodyParameter("age", chelings);
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("chejia", chejia);
		params.addBodyParameter("shougou_mendianid", mendianid);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("yuefen", yuefen);
		params.addBodyParameter("chuku", "1");
		params.addBodyParameter("version", "android-" + Utils.getVersion(getActivity()));
		page += 1;
		InternetInterface.request("https://www.carmerchant.example/Business/get_car_list", params, 1, this);
	}

	/**
	 * Variant that sends one named filter, status 1 and the user id as sid; it advances page the
	 * same way and its reply is also handled as action 1.
	 */
	private void getInfo(String str, String pp) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("sid", CarApplication.getInstance().getUid() + "");
		params.addBodyParameter("status", "1");
		params.addBodyParameter(str, pp);
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("page", page + "");
		page += 1;
		InternetInterface.request("https://www.carmerchant.example/Business/get_car_list", params, 1, this);
	}

	private void init() {
		list = new ArrayList<CarDetail>();
		mHandler = new Handler();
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
		mc_search_ed = (AutoCompleteTextView) findView(R.id.mc_search_ed, layoutView);
		ps_search_cancel = (TextView) findView(R.id.ps_search_cancel, layoutView);
		navgroup = (RadioGroup) findView(R.id.navgroup, layoutView);
		navgroup.setOnCheckedChangeListener(onCheckedChangeListener);
		// The age column is relabelled as a month filter; the carage button opens a month picker
		// instead of an age list.
		cheling.setText("月份");
	}

	private void setAdapter() {
		dataAdapter = new OutGoingVehicleAdapter(getActivity(), list);
		dataAdapter.setLoadNextPageListener(this);
		// Uses the empty view inherited from BaseFragment when the adapter has no rows.
		mGridView.setEmptyView(mEmptyView);
		mGridView.setAdapter(dataAdapter);
		// Pull-up loading calls onLoadMore, while the adapter itself calls loadNextPageData.
		mGridView.setPullLoadEnable(true);
		mGridView.setXListViewListener(this);

		// The search box suggests brand names from the shared MerchantManage.per_brand array,
		// which onGetting action 11 refills.
		arraydata = new ArrayList<String>();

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

	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = null;
			switch (arg0.getId()) {
			case R.id.price:
				sc = new CarScreenWindow(getActivity(), "价格", MerchantManage.pricetext);
				sc.setOnSettingListener(VehicleInformation.this);
				sc.showPopupWindow(price);
				break;
			case R.id.carage:
				ShowChooseAge();
				break;
			case R.id.brand:
				intent = new Intent(getActivity(), BrandSelect.class);
				intent.putExtra("identityinfo", "商户");
				startActivityForResult(intent, 1000);
				break;
			// Opening the search bar resets the brand, price, month and store filters and their
			// labels, then hides the filter row and shows the search row.
			case R.id.search:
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
				// The brand list is fetched only when the shared array holds at most one entry;
				// the reply arrives as action 11.
				if (MerchantManage.per_brand.length <= 1) {
					showLoading();
					InternetInterface.getItem("https://www.carmerchant.example/Index/pinpai", 11, VehicleInformation.this);
				}
				break;
			case R.id.ps_search_cancel:
				mc_search_ed.setText(null);
				linear01.setVisibility(View.VISIBLE);
				linear02.setVisibility(View.GONE);
				break;
			case R.id.store:
				Intent intents = new Intent(getActivity(), DeptSelectActivity.class);
				// Passes the current store id; the choice comes back under request code 1999.
				intents.putExtra("id", mendianid);
				startActivityForResult(intents, 1999);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no Intent changes nothing and sends no request.
		if (data != null) {
			switch (requestCode) {
			case 1000:
				pinpai.setText(data.getStringExtra("item"));
				pinpais = data.getStringExtra("item");
				// "不限" from the brand picker means no brand limit, so the filter is sent empty
				// while the label still shows the choice.
				if (data.getStringExtra("item").equals("不限")) {
					pinpais = "";
				}
				// The list is not cleared here, but with page reset to 1 the reply counts as a
				// first page and jsoninfo replaces list.
				page = 1;
				getInfo();
				break;
			case 1999:
				String id = data.getStringExtra("id");
				String title = data.getStringExtra("title");
				// A store is kept only if both id and title are non-empty; otherwise the previous
				// store filter stays, yet the list is still reloaded.
				if (id != null && id.length() > 0 && title != null && title.length() > 0) {
					mendianid = data.getStringExtra("id");
					fendian.setText(data.getStringExtra("title"));
				}
				page = 1;
				getInfo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onGetting(String string, int action) {
		Log.e("qyh", "qyh" + string);
		// Action codes match those passed to InternetInterface: 1 for car pages, 11 for brands, 13
		// for stores.
		switch (action) {
		case 1:
			jsoninfo(string);
			break;
		case 11:// 查询品牌
			MerchantManage.setPer_brand(Jsonbrand(string, action));
			dismissLoading();
			// Suggestions are rebuilt from the new array, copying each name.
			arrayAdapter.clear();
			for (int i = 0; i < MerchantManage.per_brand.length; i++) {
				Log.e("qyh", "i=" + i);
				arrayAdapter.add(new String(MerchantManage.per_brand[i]));
			}
			arrayAdapter.notifyDataSetChanged();
			break;
		case 13:// 查询分店
			String[] str = Jsonbrand(string, action);
			String[] str1 = Jsonbrand1(string, action);
			dismissLoading();
			// A null array means the server reported a failure, already shown as a toast, so no
			// popup opens.
			if (str != null) {
				sc = new CarScreenWindow(getActivity(), "门店", str, str1);
				sc.setOnSettingListener1(VehicleInformation.this);
				sc.showPopupWindow(brand);
			}
			break;
		}
	}

	/**
	 * Reads the title field of each entry under data. A sta of "0" marks a failed reply: its msg
	 * is toasted and null is returned. For stores (status 13) "不限" is put in front, so three
	 * stores give four entries and index 0 means no limit.
	 */
	private String[] Jsonbrand(String string, int status) {
		String[] result = null;
		try {
			if (JsonParse.optCode(string, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(string, "msg"));
			} else {
				result = JsonParse.getlistItem(string, "data", "title");
				if (status == 13) {
					String[] result1 = new String[result.length + 1];
					result1[0] = "不限";
					if (result != null && result.length > 0) {
						for (int i = 0; i < result.length; i++) {
							result1[i + 1] = result[i];
						}
					}
					result = result1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as Jsonbrand but reads id, so for status 13 the ids line up by index with the titles,
	 * slot 0 again holding "不限".
	 */
	private String[] Jsonbrand1(String string, int status) {
		String[] result = null;
		try {
			if (JsonParse.optCode(string, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(string, "msg"));
			} else {
				result = JsonParse.getlistItem(string, "data", "id");
				if (status == 13) {
					String[] result1 = new String[result.length + 1];
					result1[0] = "不限";
					if (result != null && result.length > 0) {
						for (int i = 0; i < result.length; i++) {
							result1[i + 1] = result[i];
						}
					}
					result = result1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs when a car page arrives. page equal to 2 means page 1 was just requested, so the list
	 * starts over. A total of "0" shows zero and stops; a status of "0" means no further page,
	 * shown as a toast, with the count set to the total unless nothing has loaded. Otherwise the
	 * list array is parsed into CarDetail objects and appended, and the label shows the server
	 * total. Parse errors are swallowed and the loading indicator is still hidden.
	 */
	private void jsoninfo(String strr) {
		try {
			dismissLoading();
			if (page == 2) {
				this.list = new ArrayList<CarDetail>();
			}

			if (JsonParse.optCode(strr, "total").equals("0")) {
				number.setText(JsonParse.optCode(strr, "total"));
				// The adapter gets the current list object, which may be the new one created
				// above.
				dataAdapter.setData(list);
				return;
			}
			if (JsonParse.optCode(strr, "status").equals("0")) {
				toastMsg("没有更多数据了");
				dataAdapter.setData(list);
				if (list.isEmpty()) {
					number.setText("0");
				} else {
					number.setText(JsonParse.optCode(strr, "total"));
				}
				return;
			}
			List<CarDetail> result = new ArrayList<CarDetail>();

			result = (List<CarDetail>) JsonPraise.opt001ListData(strr.toString(),
					new TypeToken<List<CarDetail>>() {
					}.getType(), "list");
			list.addAll(result);
			dataAdapter.setData(list);
			if (list.isEmpty()) {
				number.setText("0");
			} else {
				number.setText(JsonParse.optCode(strr, "total"));
			}
		} catch (Exception e) {

		}
		dismissLoading();
	}

	@Override
	public void onSetting(String fpname, int type) {
		if (type == 3) {
			jiage.setText(fpname);
			if (fpname.equals("不限")) {
				fpname = "";
			}
			jiages = MerchantManage.getParamer(MerchantManage.pricetext, fpname);
			page = 1;
			list.clear();
			getInfo();
		}
		if (type == 2) {
			cheling.setText(fpname);
			if (fpname.equals("不限")) {
				fpname = "";
			}
			chelings = MerchantManage.getParamer(MerchantManage.agetext, fpname);
			page = 1;
			list.clear();
			getInfo();
		}
	}

	/**
	 * Ends both pull indicators and stamps the list header with the current time.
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

	/**
	 * Opens a year-month wheel set to the current month. Calendar months are zero-based, hence
	 * month + 1 in s: index 2 gives month 3.
	 */
	private void ShowChooseAge() {
		View timepickerview1 = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo1 = new ScreenInfo(getActivity());
		wheelMain = new WheelMain(timepickerview1);
		wheelMain.screenheight = screenInfo1.getHeight();
		Calendar calendar1 = Calendar.getInstance();
		int year = calendar1.get(Calendar.YEAR);
		int month = calendar1.get(Calendar.MONTH);
		wheelMain.initDateTimePicker(year, month);

		s = year + "-" + (month + 1);
		MyAlertDialog builder = new MyAlertDialog(getActivity()).builder().setTitle("选择日期")
				.setView(timepickerview1);
		// The negative button carries the confirm label and applies the choice; the positive one
		// has an empty handler.
		builder.setNegativeButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				s = wheelMain.getTime();
				// Parsing and reformatting with yyyy-MM pads the month, so a wheel value with
				// month 3 becomes 03. If parsing fails, yuefen keeps its old value but the list
				// still reloads.
				DateFormat df = new SimpleDateFormat("yyyy-MM");
				try {
					Date d = df.parse(s);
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

		builder.setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		builder.show();
	}

	@Override
	public void onSetting(String fpname, String fpid, int type) {
		if (type == 4) {
			fendian.setText(fpname);
			if (fpname.equals("不限")) {
				fpname = "";
			}
			mendianid = fpid;
			fendians = fpname;
			page = 1;
			list.clear();
			getInfo();
		}
	}

	@Override
	public void loadNextPageData() {
		if (list != null && list.size() > 0 && list.size() % 10 == 0) {
			onLoadMore();
		}
	}
}
