/*
 * An Android screen that lists a merchant's vehicles on sale in a pull-to-refresh list, filtered
 * by brand, price, vehicle age, store or one typed search term. The filters live in string fields.
 * Each filter change resets the page to 1, clears the list and calls getInfo, which posts every
 * filter with the current page number and then advances the page. Server replies come back through
 * onGetting, keyed by request code: 1 for a list page, 11 for brand names and 13 for the store
 * list. List pages are appended in jsoninfo. Choices made in picker activities return through
 * onActivityResult (1000 for brand, 2000 for store), and choices made in popup windows return
 * through onSetting.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.CarScreenWindow;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.data.MerchantManage;
import com.car.merchant.LoadNextPageDataListenter;
import com.car.merchant.adapter.SaleVehicleAdapter;
import com.car.person.select.BrandSelect;
import com.car.person.select.PersonSelect;
import com.car.person.view.xlistview.XListView;
import com.car.person.view.xlistview.XListView.IXListViewListener;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 在售车辆
 */
public class SaleVehicle extends BaseActivity implements IXListViewListener,OnTouchListener,InternetCallBack,DialogCallBack,
		LoadNextPageDataListenter{

	/**
	 * Pull-to-refresh list. Its item positions run one ahead of the indexes in list, which is why
	 * onItemClick reads position-1.
	 */
	private XListView mGridView;
	/**
	 * Holds every page loaded so far. The same instance is handed to the adapter, and it is
	 * cleared before any reload that starts again at page 1.
	 */
	private List<CarDetail> list = null;
	private SaleVehicleAdapter dataAdapter = null;
	private LinearLayout brand,price;
	private RelativeLayout back,store;
	private TextView jiage,cheling,shangjia,pinpai;
	private ImageView search;
	private LinearLayout carage;
	private Handler mHandler;
	private TextView number;
	private CarScreenWindow sc;
	/**
	 * Filter values for getInfo, where an empty string means no filter. pinpais is sent as "name",
	 * jiages as "price", chelings as "age", kid as "kid", chejia as "chejia" and sid as
	 * "shougou_mendianid". shangjias only records the chosen store's label and is never sent.
	 */
	private String pinpais = "",jiages = "",chelings = "",shangjias = "",kid="",chejia="",sid = "";
	private LinearLayout linear01,linear02;
	private TextView ps_search_cancel;
	private AutoCompleteTextView mc_search_ed;
	private RadioGroup navgroup;
	private ArrayAdapter<String> arrayAdapter;  
	private ArrayList<String> arraydata = null;
	/**
	 * Page number for the next request. getInfo sends it and then increments it, so after page 1
	 * has been requested it holds 2.
	 */
	private int page = 1;

	/**
	 * 初始化
	 */
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sale_vehicle);
		list = new ArrayList<CarDetail>();
		mHandler = new Handler();
		mGridView = (XListView) this.findViewById(R.id.gridview);
		brand = (LinearLayout) findViewById(R.id.brand);
		price = (LinearLayout) findViewById(R.id.price);
		store = (RelativeLayout) findViewById(R.id.store);
		carage = (LinearLayout) findViewById(R.id.carage);
		number = (TextView) findView(R.id.number);
		jiage = (TextView) findView(R.id.jiage);
		cheling = (TextView) findView(R.id.cheling);
		shangjia = (TextView) findView(R.id.shangjia);
		pinpai = (TextView) findView(R.id.pinpai);
		back = (RelativeLayout)findView(R.id.back);
		search = (ImageView)findView(R.id.search);
		linear01 = (LinearLayout)findView(R.id.linear01);
		linear02 = (LinearLayout)findView(R.id.linear02);
		mc_search_ed = (AutoCompleteTextView)findView(R.id.mc_search_ed);
		ps_search_cancel = (TextView)findView(R.id.ps_search_cancel);
		navgroup = (RadioGroup)findView(R.id.navgroup);
		// Seeds the search autocomplete with the cached brand names. onGetting case 11 replaces
		// them when a fresh brand list arrives.
		arraydata =new ArrayList<String>();
		for(int i=0;i<MerchantManage.per_brand.length;i++)
		arraydata.add(MerchantManage.per_brand[i]);
		arrayAdapter = new ArrayAdapter<String>(this,R.layout.list_search,  arraydata);
		mc_search_ed.setAdapter(arrayAdapter);
		// First load, with page 1 and all filters empty.
		getInfo();
	}

	/**
	 * 设置适配器
	 */
	@Override
	public void setOthers() {
		// The adapter shares list, so appending to list followed by setData refreshes what is
		// shown. Registering this activity lets the adapter call loadNextPageData.
		dataAdapter = new SaleVehicleAdapter(this, list,1);
		dataAdapter.setLoadNextPageListener(this);
		mGridView.setEmptyView(mEmptyView);
		mGridView.setAdapter(dataAdapter);
		// Turns on the load-more footer, which calls onLoadMore.
		mGridView.setPullLoadEnable(true);
		mGridView.setXListViewListener(this);
	}

	@Override
	public void addActivity() {
	}

	/**
	 * 监听事件
	 */
	@Override
	public void setListener() {
		search.setOnClickListener(clickListener);
		ps_search_cancel.setOnClickListener(clickListener);
		store.setOnClickListener(clickListener);
		carage.setOnClickListener(clickListener);
		price.setOnClickListener(clickListener);
		brand.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		mGridView.setOnItemClickListener(onItemClickListener);
		navgroup.setOnCheckedChangeListener(onCheckedChangeListener);
		mc_search_ed.setOnEditorActionListener(oneditorAction);
	}
	
	TextView.OnEditorActionListener oneditorAction = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the keyboard's search action is handled. Each radio branch puts the typed text
			// into exactly one filter and clears all the others, so a search always matches a
			// single field, and then reloads from page 1.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if(navgroup.getCheckedRadioButtonId() == R.id.radioButton1){
					pinpais = Utils.getText(mc_search_ed);
					jiages = "";chelings = "";shangjias = "";sid = "";kid="";chejia="";
					page = 1;		
					list.clear();
					getInfo();
				}	
				if(navgroup.getCheckedRadioButtonId() == R.id.radioButton2){
					kid = Utils.getText(mc_search_ed);
					jiages = "";chelings = "";shangjias = "";sid = "";pinpais="";chejia="";
					page = 1;		
					list.clear();
					getInfo();
				}	
				if(navgroup.getCheckedRadioButtonId() == R.id.radioButton3){
					chejia = Utils.getText(mc_search_ed);
					jiages = "";chelings = "";shangjias = "";sid = "";pinpais="";kid="";
					page = 1;		
					list.clear();
					getInfo();
				}		
				// The search action is consumed even when no radio button matches.
				return true;
			}
			return false;
		}
	};
	
	OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Clears the typed text so a term entered for one field is not submitted against
			// another field.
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

			default:
				break;
			}
		}
	};
	
    /**
     * 点击事件
     */
    OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.brand:
				// Opens the brand picker. Its choice comes back in onActivityResult under request
				// code 1000.
				Intent intent = new Intent(SaleVehicle.this,BrandSelect.class);
				intent.putExtra("identityinfo", "商户");
				startActivityForResult(intent, 1000);
				break;
			case R.id.price:
				// Popup listing the price options. The chosen text is reported to onSetting, which
				// tells price from age by its int argument.
				sc = new CarScreenWindow(SaleVehicle.this, "价格",MerchantManage.pricetext);
				sc.setOnSettingListener(SaleVehicle.this);
				sc.showPopupWindow(price);
				break;
			case R.id.search:
				// Entering search mode resets every filter label and value but does not reload.
				// The reload happens when the search is submitted.
				pinpai.setText("品牌");pinpais = "";
				jiage.setText("价格");jiages = "";
				cheling.setText("车龄");chelings = "";
				shangjia.setText("商家");shangjias = "";sid = "";
				// 8 is View.GONE and 0 is View.VISIBLE, so this swaps the filter bar for the
				// search bar.
				linear01.setVisibility(8);
				linear02.setVisibility(0);
				// Fetches brand names only when the cache holds at most one entry. The reply is
				// handled under code 11.
				if(MerchantManage.per_brand.length<=1){
					showLoading();
					InternetInterface.getItem("https://www.dealer-portal.example/Index/pinpai", 11, SaleVehicle.this);		
				}
				break;
			case R.id.carage:
				sc = new CarScreenWindow(SaleVehicle.this, "车龄",MerchantManage.agetext);
				sc.setOnSettingListener(SaleVehicle.this);
				sc.showPopupWindow(carage);
				break;
			case R.id.store:
				// The reply is handled under code 13, which opens the store picker.
				showLoading();
                InternetInterface.getItem("https://www.dealer-portal.example/user/get_tm_shangjia", 13,  SaleVehicle.this);
				break;
			case R.id.ps_search_cancel:
				// Returns to the filter bar. The filters cleared when search opened stay cleared,
				// and the list is not reloaded.
				mc_search_ed.setText(null);
				linear01.setVisibility(0);
				linear02.setVisibility(8);
				break;
			default:
				break;
			}
		}
	};
	
    /**
     * item点击事件
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
				long id) {		
			Intent intent = new Intent(SaleVehicle.this,SaleDetail.class);
			// Offsets past the row ahead of the data. For example, tapping the first car gives
			// position 1, which maps to list.get(0).
			intent.putExtra("kid", list.get(position-1).getKid()); 
			intent.putExtra("sid", list.get(position-1).getSid());
			intent.putExtra("sta", 1);
			startActivity(intent);
            dismissLoading();
		}
	};
    
    /**
     * 在售车辆网络请求
     */
    private void getInfo(){
    	showLoading();
		// Every filter is posted, including empty ones. The page is added before it is
		// incremented, so the following call asks for the next page. The reply arrives in
		// onGetting with code 1.
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// This sid is the logged-in merchant's value from CarApplication. The store filter is sent
		// separately as shougou_mendianid.
		params.addBodyParameter("sid",CarApplication.getInstance().getSid()+"");
		params.addBodyParameter("name", pinpais);
		params.addBodyParameter("price", jiages);
		params.addBodyParameter("age", chelings);
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("chejia", chejia);
		params.addBodyParameter("shougou_mendianid", sid);
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("version", "android-"+Utils.getVersion(SaleVehicle.this));
		page++;	
		InternetInterface.request("https://www.dealer-portal.example/Business/get_tm_list", params, 1, this);
    	
    }
    
    /**
     * 按单个参数获取在售车辆
     */
    private void getInfo(String name,String param){
    	// Sends a single named filter instead of all of them, while sharing the same page counter
    	// as getInfo().
    	showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("sid",CarApplication.getInstance().getUid()+"");
		params.addBodyParameter(name, param);
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("page", page+"");
		page++;
		InternetInterface.request("https://www.dealer-portal.example/Business/get_tm_list", params, 1, this);
    	
    }

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Reports every touch as handled to any view it is attached to.
		return true;
	}

	/**
	 * activity返回后调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result returns null data, which leaves the filters and the
		// list untouched.
		if(data == null) return;
		switch(requestCode){
			case 1000:
				 pinpai.setText(data.getStringExtra("item"));
				 pinpais = data.getStringExtra("item");
				// "不限" is shown as the label, but the brand parameter is emptied so the brand
				// filter is removed.
				if(data.getStringExtra("item").equals("不限")){
					pinpais = "";
				}
				page = 1;
				list.clear();
				getInfo();
				break;
			case 2000:
				shangjia.setText(data.getStringExtra("item"));
				shangjias = data.getStringExtra("item");
				// The store picker returns the display name in "item" and the matching id in "id".
				// Only the id is sent.
				sid = data.getStringExtra("id");
				page = 1;
				list.clear();
				getInfo();
				break;
		}
	}

	@Override
	public void onGetting(String json,int i) {
		// Every reply is logged before being dispatched on its request code.
		Log.e("qyh", json);
		Intent intent1 = new Intent();
		switch(i){
			case 11:
				MerchantManage.setPer_brand(Jsonbrand(json));
				dismissLoading();
				
		                   // Replaces the autocomplete suggestions with the newly stored brand
		                   // names.
		                   arrayAdapter.clear(); 
		                 //add a list of data into the attrayadapter      
		                    for( int s=0;s<MerchantManage.per_brand.length ;s++){  	    	 
		                        Log.e("qyh","i="+s);
		                        arrayAdapter.add(new String(MerchantManage.per_brand[s]));	    	   
		                    }
		                            arrayAdapter.notifyDataSetChanged();
				break;
			case 12:
				// Parsed titles fill a popup anchored at the brand bar. Nothing is shown when
				// parsing returns null.
				String[] strings = Jsonbrand(json);
				dismissLoading();
				if(strings != null){
					sc = new CarScreenWindow(SaleVehicle.this, "车龄", strings);
					sc.setOnSettingListener(this);
					sc.showPopupWindow(brand);
				
				}
				break;
			case 1:
				jsoninfo(json);
				break;
			case 13:
				// Names and ids are read from the same data array and passed as parallel arrays,
				// so the picker can return a name together with its id.
				String[] result = Jsonbrand5(json);
				String[] results = Jsonbrand6(json);
				dismissLoading();
				if(result != null){
					intent1.setClass(SaleVehicle.this,PersonSelect.class);
					intent1.putExtra("dateinfo", result);
					intent1.putExtra("ids", results);
					intent1.putExtra("identityinfo", "商户");
					intent1.putExtra("titleinfo", "商家列表");
					startActivityForResult(intent1,2000);
				}
				break;
		}
	}
	
	/**
	 * Three outcomes. If total is "0", the count is shown and the adapter is refreshed with the
	 * current list. If status is "0", a "no more data" toast is shown and the list is kept.
	 * Otherwise the "list" array is parsed into CarDetail objects and appended. The count shown is
	 * the server's total, not list.size(). Any exception is logged and leaves the list as it was.
	 */
	private void jsoninfo(String json){
		try{	
			dismissLoading();

			// A missing field that makes optCode return null would throw here, and that exception
			// is caught below.
			if(!JsonParse.optCode(json,"total").equals("0")){
			if(!JsonParse.optCode(json,"status").equals("0")){		
				List<CarDetail> list1 = new ArrayList<CarDetail>();
				Type tp = new TypeToken<List<CarDetail>>() {}.getType();			
				list1=(List<CarDetail>) JsonPraise.opt001ListData(json.toString(),tp,"list");
				// Pages accumulate here. This is why every filter change clears list first, while
				// load-more does not.
				list.addAll(list1);
		        dataAdapter.setData(list);
		        if(list.isEmpty()){
		        	number.setText("0");
		        }else{
		        	number.setText(JsonParse.optCode(json,"total"));
		        }
			}else{
				toastMsg("没有更多数据了");
				dataAdapter.setData(list);
		        if(list.isEmpty()){
		        	number.setText("0");
		        }else{
		        	number.setText(JsonParse.optCode(json,"total"));
		        }
		        return;
			}				
			}else{
	        	number.setText(JsonParse.optCode(json,"total"));
				dataAdapter.setData(list);
				return;
			}
		} catch (Exception e) {
			Log.e("qyh", e.getMessage()+"");
		}
		dismissLoading();
	}

	@Override
	public void onSetting(String s, int i) {
		// The display text is mapped through MerchantManage.getParamer to the value the server
		// expects. "不限" is turned into an empty string before that lookup.
		if(i==3){
			jiage.setText(s);
			if(s.equals("不限")){
				s = "";
			}
			jiages = MerchantManage.getParamer(MerchantManage.pricetext,s);
			page = 1;
			list.clear();
			getInfo();
		}
		if(i==2){
			cheling.setText(s);
			if(s.equals("不限")){
				s = "";
			}
			chelings = MerchantManage.getParamer(MerchantManage.agetext,s);
			page = 1;
			list.clear();
			getInfo();
		}
	}
	
	/**
	 * Stops both spinners as soon as a request has been sent, not when its reply arrives, and
	 * stamps the current time as the last refresh time.
	 */
	private void onLoad() {
		mGridView.stopRefresh();
		mGridView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat    ("yyyy年MM月dd日   HH:mm:ss");       
		// java.sql.Date extends java.util.Date, so the formatter still prints both the date and
		// the time.
		Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间       
		String   str   =   formatter.format(curDate);  
		mGridView.setRefreshTime(str);
	}

	@Override
	public void onRefresh() {
		// A pull-down refresh discards loaded pages and starts again from page 1 with the current
		// filters.
		page = 1;
		list.clear();
		getInfo();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// No reset is needed, because page already points at the next page.
		getInfo();
		onLoad();
	}
	
	@Override
	public void loadNextPageData() {
		 // More data is requested only when the list size is a multiple of 10. For example, 20
		 // items loads the next page, while 25 items does nothing.
		 if(list != null && list.size() > 0 ) {
		        if(list.size() % 10 == 0) {
		        	onLoadMore();
		         }
		        }
	}
	
	/**
	 * If sta is "0", the server's msg is toasted and null is returned. Otherwise the "title" field
	 * of each entry under data is returned. Exceptions also yield null.
	 */
	private String[] Jsonbrand(String json) {
		String[] strings = null;
		try {
			if(JsonParse.optCode(json,"sta").equals("0")){
				toastMsg(JsonParse.optCode(json,"msg"));
			}else{
			strings = JsonParse.getlistItem(json, "data", "title");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strings;
	}
	
	/**
	 * Works the same way as Jsonbrand but reads the "qiyemingcheng" field.
	 */
	private String[] Jsonbrand1(String json) {
		String[] strings = null;
		try {
			if(JsonParse.optCode(json,"sta").equals("0")){
				toastMsg(JsonParse.optCode(json,"msg"));
			}else{
			strings = JsonParse.getlistItem(json, "data", "qiyemingcheng");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strings;
	}
	
	/**
	 * Works the same way as Jsonbrand but reads the "name" field. Used for the store picker's
	 * labels.
	 */
	private String[] Jsonbrand5(String json) {
		String[] strings = null;
		try {
			if(JsonParse.optCode(json,"sta").equals("0")){
				toastMsg(JsonParse.optCode(json,"msg"));
			}else{
			strings = JsonParse.getlistItem(json, "data", "name");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strings;
	}
	
	/**
	 * Works the same way as Jsonbrand but reads the "id" field, in the same order as Jsonbrand5's
	 * names.
	 */
	private String[] Jsonbrand6(String json) {
		String[] strings = null;
		try {
			if(JsonParse.optCode(json,"sta").equals("0")){
				toastMsg(JsonParse.optCode(json,"msg"));
			}else{
			strings = JsonParse.getlistItem(json, "data", "id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strings;
	}
}
