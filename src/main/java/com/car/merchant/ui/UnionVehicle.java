/*
 * Shows a paged list of vehicles shared through a dealer union and lets the user narrow it by
 * brand, price, car age, merchant, union, stock number or frame number. Each filter control
 * updates one of the filter string fields, resets page to 1, clears list and calls getInfo, which
 * posts every filter with the page number and then advances page. Replies come back through
 * onGetting, keyed by a request code: code 1 fills the vehicle list via jsoninfo, and the other
 * codes refresh the brand autocomplete or open PersonSelect. A choice made in PersonSelect returns
 * through onActivityResult and triggers a reload. Pull-down refresh restarts at page 1, while
 * pull-up and the adapter's next-page callback fetch the following page.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.CarScreenWindow;
import com.car.Unit.ShowpopuWindow;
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
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.tauth.Tencent;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 联盟车辆
 * 
 */
public class UnionVehicle extends BaseActivity implements XListView.IXListViewListener,
		View.OnTouchListener, InternetCallBack, DialogCallBack,LoadNextPageDataListenter {
	/**
	 * Static, so one SDK instance is shared by every UnionVehicle; initView creates a new one each
	 * time it runs.
	 */
	public static Tencent mTencent;
	private XListView mGridView;
	/**
	 * Backs dataAdapter; a new filter clears it, and each vehicle-list reply appends one page, so
	 * it holds every page loaded so far.
	 */
	private List<CarDetail> list = null;// 车辆数据
	private SaleVehicleAdapter dataAdapter = null;// 车辆adapter
	private TextView number, jiage, cheling, shangjia ,pinpai;
	private LinearLayout carage;
	private LinearLayout price;
	private LinearLayout brand;
	private RelativeLayout store;
	private CarScreenWindow sc;// 弹出框
	/**
	 * Current filter state sent by getInfo: pinpais is the brand, jiages and chelings the mapped
	 * price and age values, sid the merchant uid, id the union mid, and kid and chejia the stock
	 * and frame numbers; an empty string means no filter.
	 */
	private String pinpais = "", jiages = "", chelings= "", shangjias = "", id = "",kid="",chejia="",sid="";
	private RelativeLayout back;
	private ImageView search;
	private LinearLayout linear01, linear02;
	private AutoCompleteTextView mc_search_ed;
	private TextView ps_search_cancel;
	private RadioGroup navgroup;
	private ArrayList<String> arraydata = null;
	private ArrayAdapter<String> arrayAdapter = null;
	/* 联盟 */
	private TextView title;
	/**
	 * Next page number to request; getInfo sends it and then increments it, so after the first
	 * load it holds 2.
	 */
	private int page = 1;
	private Handler mHandler;
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.title:// 联盟
				// Fetches the unions for the signed-in account, sending its sid as uid; the reply
				// arrives in onGetting as code 14 and opens the union picker.
				showLoading();
				RequestParams params = new RequestParams();
				params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
				params.addBodyParameter("uid", CarApplication.getInstance().getSid()+"");
				InternetInterface.request("https://www.dealer-union.example/Business/lianm_list", params, 14,
						UnionVehicle.this);
				break;
			case R.id.brand://品牌
				// BrandSelect answers with request code 1000, which onActivityResult handles.
				Intent it = new Intent(UnionVehicle.this, BrandSelect.class);
				it.putExtra("identityinfo", "商户");
				startActivityForResult(it, 1000);
				break;
			case R.id.price://价格
				// CarScreenWindow reports the chosen label back through onSetting; a new window is
				// built on each click.
				sc = new CarScreenWindow(UnionVehicle.this, "价格",
						MerchantManage.pricetext);
				sc.setOnSettingListener(UnionVehicle.this);
				sc.showPopupWindow(price);
				break;
			case R.id.search://搜索
				// Entering text search drops the brand, price, age and merchant labels and values;
				// kid, chejia and id keep their values, and no reload happens until a search runs.
				pinpai.setText("品牌");
				pinpais="";
				jiage.setText("价格");
				jiages="";
				cheling.setText("车龄");
				chelings="";
				shangjia.setText("商家");
				shangjias="";
				sid="";
				linear01.setVisibility(View.GONE);
				linear02.setVisibility(View.VISIBLE);
				// Brands are downloaded only when the cached array has at most one entry; the
				// reply, code 11, refills the autocomplete.
				if (MerchantManage.per_brand.length<=1) {
					showLoading();
					InternetInterface.getItem(
							"https://www.dealer-union.example/Index/pinpai",11, UnionVehicle.this);
				}
				break;
			case R.id.carage://车龄
				sc = new CarScreenWindow(UnionVehicle.this, "车龄",
						MerchantManage.agetext);
				sc.setOnSettingListener(UnionVehicle.this);
				sc.showPopupWindow(carage);
				break;
			case R.id.store://商家
				// The merchant list reply arrives as code 13 and opens the merchant picker with
				// request code 3000.
				showLoading();
				InternetInterface.getItem(
						"https://www.dealer-union.example/Business/shangjia",13, UnionVehicle.this);
				break;
			case R.id.ps_search_cancel:
				// Cancelling only clears the text and swaps the rows back; the list and the
				// filters stay as they are.
				mc_search_ed.setText(null);
				linear01.setVisibility(View.VISIBLE);
				linear02.setVisibility(View.GONE);
				break;
			case R.id.fenxianglist:		//分享
				// Passes the current brand, price, age and merchant uid filters to the share
				// dialog.
				ShowpopuWindow.showOnLianMengCarListDialog(UnionVehicle.this,pinpais,jiages,chelings,sid);
				break;
			default:
				break;
			}
		}
	};
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 列表带有头部，位置需减一
			Intent it = new Intent(UnionVehicle.this, SaleDetail.class);
			// Sends the car's kid and its id (under the key sid), with sta 2 and the lianmeng
			// flag, to SaleDetail.
			it.putExtra("kid", list.get(position - 1).getKid());
			it.putExtra("sid", list.get(position - 1).getId());
			it.putExtra("sta", 2);
			it.putExtra("lianmeng", true);
			startActivity(it);
			dismissLoading();
		}
	};
	android.widget.RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Switching the search mode discards the typed text and changes only the hint; no
			// request is sent.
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
	TextView.OnEditorActionListener oneditorAction = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Returning true consumes the search action; any other editor action returns false and
			// falls through.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// Each mode keeps only its own search field, clears every other filter and
				// restarts at page 1 with an empty list.
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton1) {//品牌搜索
					pinpais = Utils.getText(mc_search_ed);
					jiages = "";
					chelings = "";
					shangjias = "";
					sid="";
					kid="";
					chejia="";
					page=1;
					list.clear();
					getInfo();
				}
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton2) {//库存搜索
					kid=Utils.getText(mc_search_ed);
					jiages = "";
					chelings = "";
					shangjias = "";
					sid="";
					pinpais="";
					chejia="";
					page=1;
					list.clear();
					getInfo();
				}
				if (navgroup.getCheckedRadioButtonId() == R.id.radioButton3) {//车架号搜索
					chejia=Utils.getText(mc_search_ed);
					jiages = "";
					chelings = "";
					shangjias = "";
					sid="";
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
	/** 联盟汽车 */
	private void getInfo() {
		// Posts every filter field, empty ones meaning no filter, with the current page and fenye
		// set to 1; the reply returns as code 1.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("name", pinpais);
		params.addBodyParameter("price", jiages);
		params.addBodyParameter("age", chelings);
		params.addBodyParameter("uid", sid);
		params.addBodyParameter("mid", id);
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("chejia", chejia);
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("fenye", "1");
		params.addBodyParameter("version", "android-"+Utils.getVersion(this));
		// The increment happens before the reply, so a request for page 1 leaves page at 2, ready
		// for onLoadMore.
		page++;
		InternetInterface.request("https://www.dealer-union.example/Business/lianmche_list", params, 1,
				UnionVehicle.this);
	}

	/**
	 * Sends only one named filter plus the union id and page, and advances page the same way as
	 * getInfo().
	 */
	private void getInfo(String key,String valu) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter(key, valu);
		params.addBodyParameter("mid", id);
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("fenye", "1");
		page++;
		InternetInterface.request("https://www.dealer-union.example/Business/lianmche_list", params, 1,
				UnionVehicle.this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch event on any view this listener is attached to.
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		// The window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.union_vehicle);
		mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID",this);

		// Created before the adapter so it is not null when passed in; jsoninfo later hands it to
		// the adapter again through setData.
		list = new ArrayList<CarDetail>();
		mHandler = new Handler();
		mGridView = (XListView) findViewById(R.id.gridview);
		brand=(LinearLayout) findViewById(R.id.brand);
		price = (LinearLayout) findViewById(R.id.price);
		store = (RelativeLayout) findViewById(R.id.store);
		carage = (LinearLayout) findViewById(R.id.carage);
		number = (TextView) findView(R.id.number);
		jiage = (TextView) findView(R.id.jiage);
		cheling = (TextView) findView(R.id.cheling);
		shangjia = (TextView) findView(R.id.shangjia);
		pinpai = (TextView) findView(R.id.pinpai);
		back = (RelativeLayout) findView(R.id.back);
		title = (TextView) findView(R.id.title);

		dataAdapter = new SaleVehicleAdapter(this, list);
		// The adapter calls loadNextPageData, which decides whether to fetch another page.
		dataAdapter.setLoadNextPageListener(this);
		mGridView.setEmptyView(mEmptyView);
		mGridView.setAdapter(dataAdapter);
		// Enables pull-up loading; the pull gestures reach onRefresh and onLoadMore.
		mGridView.setPullLoadEnable(true);
		mGridView.setXListViewListener(this);

		search = (ImageView) findView(R.id.search);
		linear01 = (LinearLayout) findView(R.id.linear01);
		linear02 = (LinearLayout) findView(R.id.linear02);
		mc_search_ed = (AutoCompleteTextView) findView(R.id.mc_search_ed);
		ps_search_cancel=(TextView) findView(R.id.ps_search_cancel);
		navgroup = (RadioGroup) findView(R.id.navgroup);

		// 获取排序后的品牌名称
		arraydata = new ArrayList<String>();
		// Seeds the autocomplete from the cached brand array; code 11 in onGetting replaces these
		// entries after a fresh download.
		for (int i = 0; i < MerchantManage.per_brand.length; i++) {
			arraydata.add(MerchantManage.per_brand[i]);
		}
		arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.list_search, arraydata);

		// 绑定数据源
		mc_search_ed.setAdapter(arrayAdapter);
		// shangjias starts as the signed-in sid, while sid, which getInfo sends as uid, stays
		// empty, so the first load has no merchant filter.
		shangjias=CarApplication.getInstance().getSid()+"";
		findView(R.id.fenxianglist).setOnClickListener(clickListener);

		// Loads page 1 with the initial filters, all empty.
		getInfo();
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	@Override
	public void setListener() {
		search.setOnClickListener(clickListener);
		ps_search_cancel.setOnClickListener(clickListener);
		store.setOnClickListener(clickListener);
		carage.setOnClickListener(clickListener);
		price.setOnClickListener(clickListener);
		brand.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		title.setOnClickListener(clickListener);
		mGridView.setOnItemClickListener(onItemClickListener);
		navgroup.setOnCheckedChangeListener(onCheckedChangeListener);
		mc_search_ed.setOnEditorActionListener(oneditorAction);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result leaves every filter unchanged and sends no request.
		if (data != null) {
			switch (requestCode) {// 返回请求码
			/** 品牌选择 */
			case 1000:
				pinpai.setText(data.getStringExtra("item"));
				pinpais = data.getStringExtra("item");
				// 不限 stays as the label but is sent as an empty brand filter.
				if (data.getStringExtra("item").equals("不限")) {
					pinpais = "";
				}
				page=1;
				list.clear();
				getInfo();
				break;
			/** 联盟选择 */
			case 2000:
				title.setText(data.getStringExtra("item"));
				// The chosen union id is sent as mid by getInfo.
				id = data.getStringExtra("id");
				page=1;
				list.clear();
				getInfo();
				break;
			/** 商家选择 */
			case 3000:
				shangjia.setText(data.getStringExtra("item"));
				// The merchant name goes into shangjias, while its id goes into sid, which getInfo
				// sends as uid.
				shangjias = data.getStringExtra("item");
				sid = data.getStringExtra("id");
				page=1;
				list.clear();
				getInfo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onGetting(String data, int style) {
		Log.e("qyh", data);
		Intent it = new Intent();
		// These locals shadow the id field, so nothing in this method changes the selected union
		// id.
		String[] item, id;
		switch (style) {
		case 1:
			jsoninfo(data);
			break;
		/** 品牌搜索 */
		case 11:
			// Replaces the cached brand array, then rebuilds the autocomplete entries from it.
			MerchantManage.setPer_brand(Jsonbrand(data));
			dismissLoading();

			arrayAdapter.clear();
			for (int i = 0; i < MerchantManage.per_brand.length; i++) {
				Log.e("qyh", "i=" + i);
				arrayAdapter.add(new String(MerchantManage.per_brand[i]));
			}
			arrayAdapter.notifyDataSetChanged();
			break;
		/** 品牌 */
		case 12:
			item = Jsonbrand(data);
			dismissLoading();
			// A null array, from an error reply or a parse failure, opens no picker.
			if (item != null) {
				it.setClass(UnionVehicle.this, PersonSelect.class);
				it.putExtra("dateinfo", item);
				it.putExtra("identityinfo", "商户");
				it.putExtra("titleinfo", "品牌");
				startActivityForResult(it, 1000);
			}
			break;
		/** 商家列表 */
		case 13:
			// Names and ids are read from the same data list, so index i of one matches index i of
			// the other for PersonSelect.
			item = Jsonbrand2(data);
			id = Jsonbrand4(data);
			dismissLoading();
			if (item != null) {
				it.setClass(UnionVehicle.this, PersonSelect.class);
				it.putExtra("dateinfo", item);
				it.putExtra("ids", id);
				it.putExtra("identityinfo", "商户");
				it.putExtra("titleinfo", "商家列表");
				startActivityForResult(it, 3000);
			}
			break;
		/** 联盟名称 */
		case 14:
			// Union replies use status and list instead of sta and data, so they need their own
			// parsers.
			item = Jsonbrand1(data);
			id = Jsonbrand3(data);
			dismissLoading();
			if (item != null) {
				it.setClass(UnionVehicle.this, PersonSelect.class);
				it.putExtra("dateinfo", item);
				it.putExtra("ids", id);
				it.putExtra("identityinfo", "商户");
				it.putExtra("titleinfo", "选择联盟");
				startActivityForResult(it, 2000);
			}
			break;
		default:
			break;
		}
	}

	/** 品牌名称 */
	private String[] Jsonbrand(String json) {
		// Returns the title of each entry under data, or null when sta is 0 (after toasting msg)
		// or when parsing throws.
		String[] ite = null;
		try {
			if (JsonParse.optCode(json, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(json, "msg"));
			} else {
				ite = JsonParse.getlistItem(json, "data", "title");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ite;
	}

	/** 联盟名称 */
	private String[] Jsonbrand1(String json) {
		// Works like Jsonbrand but checks status and reads the name of each entry under list.
		String[] ite = null;
		try {
			if (JsonParse.optCode(json, "status").equals("0")) {
				toastMsg(JsonParse.optCode(json, "msg"));
			} else {
				ite = JsonParse.getlistItem(json, "list", "name");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ite;
	}

	/** 联盟ID */
	private String[] Jsonbrand3(String json) {
		// Reads mid from each entry under list, in the same order in which Jsonbrand1 reads names.
		String[] ite = null;
		try {
			if (JsonParse.optCode(json, "status").equals("0")) {
				toastMsg(JsonParse.optCode(json, "msg"));
			} else {
				ite = JsonParse.getlistItem(json, "list", "mid");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ite;
	}

	/** 商家ID */
	private String[] Jsonbrand4(String json) {
		// Reads id from each entry under data, in the same order as the names from Jsonbrand2.
		String[] ite = null;
		try {
			if (JsonParse.optCode(json, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(json, "msg"));
			} else {
				ite = JsonParse.getlistItem(json, "data", "id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ite;
	}

	/** 商家名称 */
	private String[] Jsonbrand2(String json) {
		// Reads qiyemingcheng from each entry under data; returns null when sta is 0 or when
		// parsing throws.
		String[] ite = null;
		try {
			if (JsonParse.optCode(json, "sta").equals("0")) {
				toastMsg(JsonParse.optCode(json, "msg"));
			} else {
				ite = JsonParse.getlistItem(json, "data", "qiyemingcheng");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ite;
	}

	/**
	 * Handles the vehicle-list reply in three cases: total is 0, sta is 0 meaning no more data, or
	 * otherwise a data array of CarDetail appended to list. For example, a first page with 10 cars
	 * and total 35 leaves list at 10 items while number shows 35.
	 */
	private void jsoninfo(String json) {
		Log.e("qyh", json);
		try {
			dismissLoading();
			// total is checked before sta, so a zero total shows 0 without the no-more-data toast.
			if (JsonParse.optCode(json, "total").equals("0")) {
				number.setText(JsonParse.optCode(json, "total"));
				dataAdapter.setData(list);// 刷新数据
			} else if (JsonParse.optCode(json, "sta").equals("0")) {
				toastMsg("没有更多数据了");
				dataAdapter.setData(list);// 刷新数据
				// When a later page is empty, the items already loaded stay and number keeps the
				// server total.
				if (list.isEmpty()) {
					number.setText("0");
				} else {
					number.setText(JsonParse.optCode(json, "total"));
				}
			} else {
				List<CarDetail> listall = new ArrayList<CarDetail>();
				listall = (List<CarDetail>) JsonPraise.opt001ListData(
						json.toString(),
						new TypeToken<List<CarDetail>>() {
						}.getType(), "data");
				// Appends rather than replaces, so earlier pages stay; each new filter clears list
				// beforehand.
				list.addAll(listall);
				dataAdapter.setData(list);// 刷新数据
				if (list.isEmpty()) {
					number.setText("0");
				} else {
					number.setText(JsonParse.optCode(json, "total"));
				}
			}
		} catch (Exception e) {
		}
		// Runs again after the try so the loading indicator closes even when parsing throws.
		dismissLoading();
	}

	@Override
	public void onSetting(String item, int style) {
		/** 价格 */
		if (style == 3) {
			// Style 3 is price and style 2 is car age; the label shows the raw choice, while 不限 is
			// mapped through getParamer as an empty string and the list reloads from page 1.
			jiage.setText(item);
			if (item.equals("不限")) {
				item = "";
			}
			jiages = MerchantManage.getParamer(MerchantManage.pricetext, item);
			page=1;
			list.clear();
			getInfo();
		}
		/** 车龄 */
		if (style == 2) {
			cheling.setText(item);
			String mess = item;
			if (mess.equals("不限")) {
				mess = "";
			}
			chelings = MerchantManage.getParamer(MerchantManage.agetext, mess);
			page=1;
			list.clear();
			getInfo();
		}
	}

	/**
	 * 该方法用来更新刷新时间
	 */
	private void onLoad() {
		// Stops both pull animations and stamps the current time; it is called right after getInfo
		// sends its request, not when the reply arrives.
		mGridView.stopRefresh();
		mGridView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		mGridView.setRefreshTime(str);

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Resetting to page 1 and emptying list makes the reply replace the vehicles already
		// shown.
		page=1;
		list.clear();
		getInfo();
		onLoad();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Uses page as getInfo last left it, so this requests the page after the last one fetched.
		getInfo();
		onLoad();
	}

	@Override
	public void loadNextPageData() {
		// Loads more only when list is non-empty and its size is a multiple of 10: 20 items
		// trigger a load, 23 do not.
		if(list!=null&&list.size()>0&& list.size()%10==0)
		onLoadMore();
	}

}
