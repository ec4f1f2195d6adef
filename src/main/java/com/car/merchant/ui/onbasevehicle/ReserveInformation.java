/*
 * Shows a paged, filterable list of vehicles fetched from a dealer endpoint, and opens a detail
 * screen for a tapped entry. Filter values for brand, price, age, store, stock number, frame
 * number and displacement live in string fields that getInfo sends with each request. Each filter
 * change resets page to 1 and then requests again. getInfo advances page as soon as the request is
 * built, so page always names the next page to fetch, and jsoninfo sees 2 right after a first-page
 * request. Replies come back through onGetting, keyed by the request code passed to
 * InternetInterface. Popup choices come back through the two onSetting callbacks.
 */
package com.car.merchant.ui.onbasevehicle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.car.merchant.LoadNextPageDataListenter;
import com.car.merchant.adapter.SaleVehicleAdapter;
import com.car.merchant.ui.DeptSelectActivity;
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

public class ReserveInformation  extends BaseFragment implements XListView.IXListViewListener,InternetCallBack,
		DialogCallBack,DialogCallBack1,LoadNextPageDataListenter {

	private View layoutView;
	private XListView mGridView;
	private XListViewFooter mFooterView;
	private LinearLayout brand, price,carage,store;
	private TextView jiage, number, pinpai, cheling, fendian;

	private ImageView search;
	/**
	 * Popup currently shown. A new one is created for each price, age, brand or store choice, with
	 * this fragment as its listener.
	 */
	private CarScreenWindow sc;
	private TextView ps_search_cancel;
	private RadioGroup navgroup;
	// 搜索输入框
	private AutoCompleteTextView mc_search_ed;
	private ArrayAdapter<String> arrayAdapter;
	private LinearLayout linear01, linear02;
	
	/**
	 * Backing data for dataAdapter. jsoninfo may replace it with a new list on the first page, so
	 * it is always handed back to the adapter through setData.
	 */
	private List<CarDetail> list=null;
	private SaleVehicleAdapter dataAdapter=null;

	private Handler mHandler;
	
	/**
	 * Filter values; an empty string means no restriction. All of them except fendians are sent by
	 * the no-argument getInfo.
	 */
	private String pinpais="";
	private String jiages="";
	private String chelings="";
	private String fendians="";
	private String kid="";
	private String chejia="";
	private String mendianid="";// 门店ID
	private String pailiang="";
	private ArrayList<String> arraydata = null;
	// 记录当前分页
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: init must find the views before setAdapter and setListener use them.
		// getInfo then loads page 1 with every filter empty.
		layoutView = inflater.inflate(R.layout.onbase_vehicle, null);
		init();
		setAdapter();
		setListener();
		getInfo();
		return layoutView;
	}

	/**
	 * Builds the full filter request and sends it with request code 1, so the reply reaches
	 * jsoninfo through onGetting. Because page is added before it is incremented, a call with page
	 * 1 requests page 1 and leaves page at 2.
	 */
	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("sid",""+ CarApplication.getInstance().getSid());
		params.addBodyParameter("name", pinpais);
		params.addBodyParameter("price", jiages);
		params.addBodyParameter("pailiang", pailiang);
		params.addBodyParameter("age",chelings);
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("chejia", chejia);

		params.addBodyParameter("status", "1");
		// 分页参数，从1开始
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("shougou_mendianid", mendianid);
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("xs_sta", "2");
		params.addBodyParameter("version", "android-"+Utils.getVersion(getActivity()));
		page++;
		InternetInterface.request("https://www.dealer-api.example/Business/get_car_list",
				params, 1, this);
	}
	
	/**
	 * Variant that sends one named filter instead of the full set, with sid taken from getUid. It
	 * uses request code 1 and advances page the same way.
	 */
	private void getInfo(String name,String param) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("sid", ""+CarApplication.getInstance().getUid());
		params.addBodyParameter("status", "1");
		params.addBodyParameter(name, param);
		// 分页参数
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("fenye", "1");
		page++;
		InternetInterface.request("https://www.dealer-api.example/Business/get_car_list",
				params, 1, this);
	}

	private void init() {
		mHandler = new Handler();
		list=new ArrayList<CarDetail>();
		mGridView = (XListView) layoutView.findViewById(R.id.gridview);
		brand = (LinearLayout) layoutView.findViewById(R.id.brand);
		price = (LinearLayout) layoutView.findViewById(R.id.price);
		store=(LinearLayout) layoutView.findViewById(R.id.store);
		carage=(LinearLayout) layoutView.findViewById(R.id.carage);
		number = (TextView) findView(R.id.number, layoutView);
		jiage = (TextView) findView(R.id.jiage, layoutView);
		cheling = (TextView) findView(R.id.cheling, layoutView);
		fendian = (TextView) findView(R.id.fendian, layoutView);
		pinpai = (TextView) findView(R.id.pinpai, layoutView);
		search = (ImageView) findView(R.id.search, layoutView);
		linear01 = (LinearLayout) findView(R.id.linear01, layoutView);
		linear02 = (LinearLayout) findView(R.id.linear02, layoutView);
		// Makes the displacement search option visible; it maps to the pailiang filter.
		findView(R.id.radioButton4, layoutView).setVisibility(View.VISIBLE);
		mc_search_ed = (AutoCompleteTextView) findView(R.id.mc_search_ed,
				layoutView);
		ps_search_cancel = (TextView) findView(R.id.ps_search_cancel,
				layoutView);
		navgroup = (RadioGroup) findView(R.id.navgroup, layoutView);
		navgroup.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	/**
	 * Switching search mode clears the typed text and changes the hint. The checked button is read
	 * again when the search key is pressed, to decide which filter the text fills.
	 */
	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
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
			}
		}
	};
	
	private void setAdapter() {
		dataAdapter = new SaleVehicleAdapter(getActivity(), list);
		dataAdapter.setLoadNextPageListener(this);
		mGridView.setEmptyView(mEmptyView);
		mGridView.setAdapter(dataAdapter);
		mGridView.setPullLoadEnable(true);
		mGridView.setXListViewListener(this);
		arraydata = new ArrayList<String>();
		// Seeds the autocomplete with the brand names MerchantManage already holds. The search
		// button fetches a fresh list when it holds one name or fewer.
		for (int i = 0; i < MerchantManage.per_brand.length; i++) {
			arraydata.add(MerchantManage.per_brand[i]);
		}
		arrayAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.list_search, arraydata);
		mc_search_ed.setAdapter(arrayAdapter);
	}

	TextView.OnEditorActionListener oneditorAction = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Action id 3 is EditorInfo.IME_ACTION_SEARCH. Each branch puts the text into one
			// filter and clears all the others, so searches never combine; it then resets to page
			// 1, empties the list and reloads. Other actions return false, so default handling
			// runs.
			if (actionId == 3) {
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton1) {
					pinpais=Utils.getText(mc_search_ed);
					jiages="";
					chelings="";
					fendians="";
					mendianid="";
					kid="";
					pailiang="";
					chejia="";
					page=1;
					list.clear();
					getInfo();
				}
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton2) {
					kid=Utils.getText(mc_search_ed);
					jiages="";
					chelings="";
					fendians="";
					mendianid="";
					pinpais="";
					chejia="";
					pailiang="";
					page=1;
					list.clear();
					getInfo();
				}
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton3) {
					chejia=Utils.getText(mc_search_ed);
					jiages="";
					chelings="";
					fendians="";
					mendianid="";
					pinpais="";
					pailiang="";
					kid="";
					page=1;
					list.clear();
					getInfo();
				}
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton4) {
					pailiang=Utils.getText(mc_search_ed);
					chejia="";
					jiages="";
					chelings="";
					fendians="";
					mendianid="";
					pinpais="";
					kid="";
					page=1;
					list.clear();
					getInfo();
				}
				return true;
			}
			return false;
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
	
	View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.carage:
				sc = new CarScreenWindow(getActivity(), "车龄",
						MerchantManage.agetext);
				sc.setOnSettingListener(ReserveInformation.this);
				sc.showPopupWindow(carage);
				break;
			case R.id.store:
				// The current store id is passed to the picker. The result returns to
				// onActivityResult with request code 1999.
				Intent deptIntent=new Intent(getActivity(), DeptSelectActivity.class);
				deptIntent.putExtra("id", mendianid);
				startActivityForResult(deptIntent, 1999);
				break;
			case R.id.search:
				// Opening the search bar clears the brand, price, age and store filters and resets
				// their labels. It leaves kid, chejia and pailiang as they are until a search is
				// submitted.
				pinpai.setText("品牌");
				pinpais="";
				jiage.setText("价格");
				jiages="";
				cheling.setText("车龄");
				chelings="";
				fendian.setText("分店");
				fendians="";
				mendianid="";
				linear01.setVisibility(View.GONE);
				linear02.setVisibility(View.VISIBLE);
				// Request code 11 routes the reply to onGetting, which replaces the shared brand
				// array and refills the autocomplete adapter.
				if (MerchantManage.per_brand.length <= 1) {
					showLoading();
					InternetInterface.getItem("https://www.dealer-api.example/Index/pinpai",
							11, ReserveInformation.this);
				}
				break;
			case R.id.ps_search_cancel:
				mc_search_ed.setText(null);
				linear01.setVisibility(View.VISIBLE);
				linear02.setVisibility(View.GONE);
				break;
			case R.id.brand:
				Intent intent=new Intent(getActivity(),BrandSelect.class);
				intent.putExtra("identityinfo", "商户");
				// Request code 1000 marks the brand picker result in onActivityResult.
				startActivityForResult(intent,1000);
				break;
			case R.id.price:
				sc = new CarScreenWindow(getActivity(), "价格",MerchantManage.pricetext);
				sc.setOnSettingListener(ReserveInformation.this);
				sc.showPopupWindow(price);
				break;
			}
		}
	};
	
	AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> pare, View view, int index, long arg3) {
			Intent intent=new Intent(getActivity(), SaleDetail.class);
			// Clicked positions are offset by one from list indices, so index 1 opens list element
			// 0.
			intent.putExtra("kid", list.get(index-1).getKid());
			intent.putExtra("sid", list.get(index-1).getSid());
			intent.putExtra("sta", 0);
			intent.putExtra("ydsta", 1);
			startActivity(intent);
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent leaves the filters and list unchanged and triggers no reload.
		if (data==null) {
			return;
		}
		switch (requestCode) {
		
		case 1000:
			pinpai.setText(data.getStringExtra("item"));
			pinpais=data.getStringExtra("item");
			// 不限 means no brand restriction and is sent as an empty name. The list is not cleared
			// here: with page set to 1, getInfo leaves page at 2, and jsoninfo swaps in a fresh
			// list when the reply arrives.
			if (data.getStringExtra("item").equals("不限")) 
				pinpais="";
			page = 1;
			getInfo();
			break;
		case 1999:
			String id=data.getStringExtra("id");
			String title=data.getStringExtra("title");
			// The store filter changes only when both id and title are non-empty. Otherwise the
			// previous store stays, yet page 1 is still reloaded.
			if (id!=null&&id.length()>0&&title!=null&&title.length()>0) {
				mendianid=data.getStringExtra("id");
				fendian.setText(data.getStringExtra("title"));
			}
			page=1;
			getInfo();
			break;
		}
		
	}

	@Override
	public void onGetting(String json, int what) {
		// Dispatches on the request code given when the call was made. 1 is the vehicle list and
		// 11 the brand names for autocomplete; 12 and 13 are lists shown in popups anchored at the
		// brand view.
		switch (what) {
		case 1:
			jsoninfo(json);
			break;
		case 11:
			MerchantManage.setPer_brand(Jsonbrand(json, what));
			dismissLoading();
			arrayAdapter.clear();
			for (int i = 0; i < MerchantManage.per_brand.length; i++) {
				Log.e("qyh", "i=" + i);
				arrayAdapter.add(new String(MerchantManage.per_brand[i]));
			}
			arrayAdapter.notifyDataSetChanged();
			break;
		case 12:
			String[] brand=Jsonbrand(json, what);
			dismissLoading();
			if (null!=brand) {
				sc = new CarScreenWindow(getActivity(), "车龄",brand);
				sc.setOnSettingListener(ReserveInformation.this);
				sc.showPopupWindow(this.brand);
			}
			break;
		case 13:
			// Names and ids both get 不限 at index 0, so the popup can pair a chosen name with the
			// id at the same index.
			String[]  brands = Jsonbrand(json, what);//门店名称
			String[] brands1 = Jsonbrand1(json, what);//门店id
			dismissLoading();
			if (null!=brands) {
				sc = new CarScreenWindow(getActivity(), "门店",brands,brands1);
				sc.setOnSettingListener1(ReserveInformation.this);
				sc.showPopupWindow(this.brand);
			}
			break;
		}
	}

	/**
	 * Returns the title of each entry under data. It returns null when sta is "0" (after toasting
	 * msg) or when parsing throws. For code 13 a 不限 entry is prepended, so titles {A, B} become
	 * {不限, A, B}.
	 */
	private String[] Jsonbrand(String json, int what) {
		try {
			String sta = JsonParse.optCode(json, "sta");// 0 为错误
			if (sta.equals("0")) {
				toastMsg(JsonParse.optCode(json, "msg"));
				return null;
			} else {
				String[] brand= JsonParse.getlistItem(json, "data","title");
				if (what==13) { // 门店列表首项加入“不限”
					String[] brands= new String[brand.length+1];
					brands[0]="不限";
					if (brand!=null&&brand.length>0) 
						for (int i = 0; i < brand.length; i++) {
							brands[i+1]=brand[i];
						}
					return brands;
				}
				return brand;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Same as Jsonbrand but collects each entry's id, so for code 13 the ids stay aligned index by
	 * index with the titles.
	 */
	private String[] Jsonbrand1(String json, int what) {
		try {
			String sta = JsonParse.optCode(json, "sta");// 0 为错误
			if (sta.equals("0")) {
				toastMsg(JsonParse.optCode(json, "msg"));
				return null;
			} else {
				String[] brand = JsonParse.getlistItem(json, "data", "id");
				if (what==13) { // 门店列表首项加入“不限”
					String[] brands= new String[brand.length+1];
					brands[0]="不限";
					if (brand!=null&&brand.length>0) 
						for (int i = 0; i < brand.length; i++) {
							brands[i+1]=brand[i];
						}
					return brands;
				}
				return brand;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Handles one page of vehicles. page has already been advanced, so page 2 means the first page
	 * was requested; the old rows are then dropped by swapping in a new list.
	 */
	private void jsoninfo(String json){
		try {
			if (page==2) 
				list = new ArrayList<CarDetail>();
			dismissLoading();
 			// A total of 0 shows 0 and pushes the current list to the adapter. After a first-page
 			// request that list is the fresh empty one, so a search with no matches clears the
 			// display.
 			if (JsonParse.optCode(json, "total").equals("0")) {
 				number.setText(JsonParse.optCode(json, "total"));
					dataAdapter.setData(list);
					return;
			}
			// When status is 0 nothing is appended: existing rows are kept, and the count shows 0
			// only if nothing has been loaded.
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
				return;
			}
			List<CarDetail> result = new ArrayList<CarDetail>();
			// The TypeToken keeps the generic element type, so the entries under list are parsed
			// into CarDetail objects. They are appended, so pages accumulate in request order.
			Type type = new TypeToken<List<CarDetail>>() {}.getType();
			result = (List) JsonPraise.opt001ListData(json.toString(),type, "list");
			
			list.addAll(result);
			dataAdapter.setData(list);
			
			if (list.isEmpty()) {
				number.setText("0");
			} else {
				number.setText(JsonParse.optCode(json, "total"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Loading is dismissed again here, so the indicator also closes when parsing throws.
		dismissLoading();
	}

	
	
	
	
	@Override
	public void onSetting(String str, int tag) {
		// Tag 3 comes from the price popup. The display text is mapped to a request value through
		// MerchantManage.pricetext, and the text itself is sent if no mapping is found. 不限 becomes
		// an empty filter.
		if (tag == 3) {
			jiage.setText(str);
			if (str.equals("不限")) 
				str="";
			jiages = MerchantManage.getParamer(
					MerchantManage.pricetext, str);
			if (TextUtils.isEmpty(jiages)) {
				jiages = str;
			}
			page = 1;
			list.clear();
			getInfo();
		}
		// Tag 2 comes from the age popup. Unlike price there is no fallback, so the filter is
		// whatever getParamer returns for the text.
		if (tag == 2) {
			cheling.setText(str);
			if (str.equals("不限")) 
				str="";
			chelings = MerchantManage.getParamer(
					MerchantManage.agetext, str);
			page = 1;
			list.clear();
			getInfo();
		}
	}
	
	
	/**
	 * Stops both pull indicators and stamps the current time as the refresh time. java.sql.Date
	 * extends java.util.Date, so the formatter still prints hours, minutes and seconds.
	 */
	private void onLoad() {
		mGridView.stopRefresh();
		mGridView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mGridView.setRefreshTime(str);
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 and clears the list before reloading. onLoad runs straight after the
		// request is sent, so the indicators close without waiting for the reply.
		page = 1;
		list.clear();
		getInfo();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Requests the page held in page, which the previous getInfo already advanced, so no
		// increment is needed here.
		getInfo();
		onLoad();
	}
	
	@Override
	public void onSetting(String str, String fenidian, int tag) {
		// Tag 4 comes from the store popup built for code 13. The id paired with the chosen name
		// becomes the store filter, and the display name is kept in fendians.
		if (tag == 4) {
			fendian.setText(str);
			if (str.equals("不限")) 
				str="";
			mendianid=fenidian;
			fendians=str;
			
			page = 1;
			list.clear();
			getInfo();
		}
	}

	@Override
	public void loadNextPageData() {
		// Called by the adapter. It asks for another page only when the list holds a non-zero
		// multiple of 10 entries, so 20 rows trigger a load and 23 do not.
		if (list!=null&&list.size()>0) 
			if (list.size()%10==0) 
				onLoadMore();
	}
	
	
}
