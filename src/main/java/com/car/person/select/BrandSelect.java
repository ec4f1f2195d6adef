/*
 * Lets the user pick a car brand, then a sub-brand, and in the add-car modes a model too, and
 * hands the joined name back to the caller. setOthers loads the top-level brand list (tag 10),
 * which fills the main list, sorted by index letter, and the search suggestions. Picking a brand
 * from the list or the search box requests its sub-brands (tag 1) and opens them in the right
 * drawer. The action in the launching intent decides the ending. In the add-car modes a sub-brand
 * pick fetches models (tag 2) and opens ThirdBrandSelect for result 273. Otherwise the selection
 * goes back at once with result code 1001.
 */
package com.car.person.select;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.Unit.city.MyLetterSortView;
import com.car.Unit.city.MyLetterSortView.OnTouchingLetterChangedListener;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.ui.InventoryVehicle;
import com.car.person.PersonSellActivity;
import com.car.person.adapter.BrandSeclectAdapter;
import com.car.person.adapter.FilterCarAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 品牌选择
 */
public class BrandSelect extends BaseActivity implements InternetCallBack {
	// 字母列表显示栏
	private MyLetterSortView right_letter;
	// 字母提示
	private TextView tv_mid_letter;
	// 数据列表
	private ListView listView,right_list;
	// 返回
	private RelativeLayout back;
	// 滑出菜单
	private DrawerLayout drawerLayout;
	// 搜索框
	private AutoCompleteTextView mc_search_ed;
	// 搜索框列表适配器
	private FilterCarAdapter arrayAdapter;
	// 取消按钮
	private TextView ps_search_cancel;
	// 自动补全数据源
	private List<CustomerSource> srcs;
	/**
	 * Holds the selection text built so far: brand, then brand plus a space and the sub-brand,
	 * then the model appended after a further space.
	 */
	String item;
	/**
	 * Id of the chosen sub-brand, sent with the model request and passed back to the caller in the
	 * add-car flow.
	 */
	private String fid;
	/**
	 * Intent action read in initView; the two add-car values hide the header rows and add the
	 * model step.
	 */
	private String action;
	private TextView title;
	BrandSeclectAdapter adapter1=null;
	BrandSeclectAdapter adapter2=null;
	/**
	 * mList1 holds the sorted top-level brands and mList2 the sub-brands of the last chosen brand;
	 * both stay null until their responses arrive.
	 */
	private List<CustomerSource>mList1,mList2;
	private RelativeLayout titlebar;
	/**
	 * Read in setListener and compared in setinfo, so it must be non-null by the time setOthers
	 * runs.
	 */
	String identityinfo;
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_select);
		titlebar=(RelativeLayout) findViewById(R.id.titlebar);
		right_letter = (MyLetterSortView) findViewById(R.id.right_letter);
		tv_mid_letter = (TextView) findViewById(R.id.tv_mid_letter);
		right_letter.setTextView(tv_mid_letter);
		listView = (ListView) findViewById(R.id.personlist);
		back = (RelativeLayout) findViewById(R.id.back);
		drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
		right_list = (ListView) findView(R.id.right_draw);
		mc_search_ed = (AutoCompleteTextView) findViewById(R.id.car_search_ed);
		ps_search_cancel = (TextView) findViewById(R.id.car_search_cancel);
		this.title = (TextView) findView(R.id.title);
		this.title.setText("选择品牌");
		right_letter.setVisibility(View.VISIBLE);
		findView(R.id.auto_complete).setVisibility(View.VISIBLE);
		// Locked closed so the drawer cannot be swiped open; it opens only from code when
		// sub-brands arrive.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		action = getIntent().getAction();
		// Outside the add-car modes both lists get a header row that means no restriction; tapping
		// it returns at once.
		if (!("intent_action_add_car".equals(action)||"intent_action_add_car_sell".equals(action))) {
			addHeadView();
		}
		
	}

	@Override
	public void setListener() {
		identityinfo=getIntent().getStringExtra("identityinfo");
		adapter1=new BrandSeclectAdapter(mList1,this);
		listView.setAdapter(adapter1);
		adapter2=new BrandSeclectAdapter(mList2,this);
		right_list.setAdapter(adapter2);
		listView.setOnItemClickListener(onItemClickListener);
		right_list.setOnItemClickListener(onItemClickListener1);
		back.setOnClickListener(clickListener);
		ps_search_cancel.setOnClickListener(clickListener);
		mc_search_ed.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// A search pick follows the same path as a list pick: the suggestion's text
				// becomes the brand and tag 1 fetches its sub-brands.
				item =((CustomerSource) arrayAdapter.getItem(position)).toString();
				showLoading();
				RequestParams params = new RequestParams();
				params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
				params.addBodyParameter("fid",((CustomerSource) arrayAdapter.getItem(position)).getId());
				InternetInterface.request("https://www.autotrade.example/Index/pinpai1",params,1,BrandSelect.this);
			}
		});
		right_letter.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener(){
			@Override
			public void onTouchingLetterChanged(String s) {
				// Jumps to the first brand whose section matches the touched letter; -1 means no
				// brand has that letter, so the list stays where it is.
				int position = adapter1.getPositionForSection(s.charAt(0));  
				if(position != -1){  
					listView.setSelection(position);   
				}  
			}
		});
	}

	/**
	 * Tag 10 routes the reply to the branch of onGetting that fills mList1.
	 */
	private void getList(){
		showLoading();
		 InternetInterface.getItem("https://www.autotrade.example/Index/pinpai",10,this);
	}

	@Override
	public void setOthers() {
		listView.setEmptyView(findViewById(R.id.citys_list_load));
		setinfo();
		getList();
	}

	private void addHeadView() {
		View view = getLayoutInflater().inflate(R.layout.brand_head, null);
		listView.addHeaderView(view);
		right_list.addHeaderView(getLayoutInflater().inflate(R.layout.brand_head, null));
	}
	@Override
	public void addActivity() {
	}
	
	private void setinfo(){
		// Suggestions appear after a single typed character.
		mc_search_ed.setThreshold(1);
		 // The merchant identity gets a different colour on the title bar and the cancel text.
		 if(identityinfo.equals("商户")){
			 titlebar.setBackgroundColor(Color.parseColor("#0076ca"));
			 ps_search_cancel.setTextColor(Color.parseColor("#0076ca"));
		 }
	}

	/** ------------------- ITEM点击事件 --------------------- */
	OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			try {
				// 设置返回参数信息
				if (position < listView.getHeaderViewsCount()) {
					item = "不限";
					setResult(null);
				} else {
					// Subtracting the header count maps the list position to an mList1 index; with
					// one header, position 3 reads mList1.get(2).
					item=mList1.get(position-listView.getHeaderViewsCount()).getTitle();
					showLoading();
					RequestParams params = new RequestParams();
					
					params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
					params.addBodyParameter("fid",mList1.get(position-listView.getHeaderViewsCount()).getId());
					InternetInterface.request("https://www.autotrade.example/Index/pinpai1",params,1,BrandSelect.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	OnItemClickListener onItemClickListener1 = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// A header tap here returns the brand alone, because item already holds the brand
				// from the first tap.
				if(position<right_list.getHeaderViewsCount()){
					setResult(null);
				}else{
					// Joins brand and sub-brand with a space.
					item=item+" "+mList2.get(position - right_list.getHeaderViewsCount()).getTitle();
				if ("intent_action_add_car".equals(action)||"intent_action_add_car_sell".equals(action)) {
					fid=mList2.get(position - right_list.getHeaderViewsCount()).getId();
					showLoading();
					 RequestParams params = new RequestParams();
					 params.addBodyParameter("access_token",CarApplication.getInstance().getAccessToken());
					 params.addBodyParameter("fid",fid);
					 // Tag 2 sends the model list to ThirdBrandSelect instead of the drawer.
					 InternetInterface.request("https://www.autotrade.example/Index/pinpai1",params,2,BrandSelect.this);
				}else {
					setResult(null);
				}
			}
		}
	};

	// 车型选择页面返回后执行的方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 273 matches the request code used to start ThirdBrandSelect, and a null intent means
		// nothing was chosen, so the screen stays open.
		if (data != null && requestCode == 273) {
			item = item + " " + data.getStringExtra("item");
			CustomerSource result = (CustomerSource) data.getSerializableExtra("result");
			if ("intent_action_add_car".equals(action)) {
				// The add-car caller gets RESULT_OK plus the full name, the chosen model object
				// and the sub-brand id.
				setResult(Activity.RESULT_OK,new Intent(this, InventoryVehicle.class).putExtra("type", item)
								.putExtra("result", result).putExtra("fid", fid));
				finish();
			}
			if ("intent_action_add_car_sell".equals(action)) {
				// The sell flow passes the name through a static field on PersonSellActivity
				// instead of a result intent.
				PersonSellActivity.carBrand=item;
				finish();
			}
		}
	}

	// 返回按钮
	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
				// 搜索框取消按钮
			case R.id.car_search_cancel:
				mc_search_ed.setText("");
				break;
			default:
				break;
			}
		}
	};

	// 返回
	private void setResult(CustomerSource result) {
		Intent intent = new Intent();
		intent.putExtra("item", item);
		intent.putExtra("result", result);
		setResult(1001, intent);
		finish();
	}
	@Override
	public void onGetting(String json, int what) {
		Log.e("BaseActivity", "==car:" + json);
		switch (what) {
		case 10:
			try {
				// Sorted before the copy into srcs, so the letter index and the search suggestions
				// both use the sorted order.
				mList1=(List) JsonPraise.opt001ListData(json,new TypeToken<List<CustomerSource>>() {}.getType(), "data");
				Collections.sort(mList1, new PinyinComparator());
				adapter1.setListForAdapter(mList1);
				srcs =new ArrayList<CustomerSource>(mList1);
				arrayAdapter = new FilterCarAdapter(srcs,this);
				mc_search_ed.setAdapter(arrayAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dismissLoading();
			break;
		case 1:
			dismissLoading();
			//显示二级列表
			try {
				mList2=(List) JsonPraise.opt001ListData(json, new TypeToken<List<CustomerSource>>(){}.getType(), "data");
				// A brand with no sub-brands has nothing to pick, so the brand name alone is
				// returned with code 1001.
				if(mList2!=null&&mList2.size()>0){
					Collections.sort(mList2, new PinyinComparator());
					adapter2.setListForAdapter(mList2);
					drawerLayout.openDrawer(Gravity.RIGHT);
				}else{
					Intent intent = new Intent();
					intent.putExtra("item", item);
					setResult(1001, intent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			dismissLoading();
			try {
				List<CustomerSource> models=(List) JsonPraise.opt001ListData(json, new TypeToken<List<CustomerSource>>(){}.getType(), "data");
				// Only a null list stops the model screen; an empty list still opens it.
				if(models!=null){
					Intent intent = new Intent(this, ThirdBrandSelect.class);
					intent.putExtra("dateinfo", (Serializable) models);
					intent.putExtra("identityinfo", identityinfo);
					intent.putExtra("titleinfo", "车型");
					intent.putExtra("fid", fid);
					startActivityForResult(intent, 273);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		default:
			break;
		}
	}
	
	/**
	 * Entries whose index letter is "#" sort after every lettered entry; comparing "B" with "#"
	 * returns -1, so "B" comes first. Other pairs compare their letters as strings, so "A" sorts
	 * before "C".
	 */
	class PinyinComparator implements Comparator<CustomerSource> {

		public int compare(CustomerSource o1, CustomerSource o2) {
			// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
			if (o2.getZimu().equals("#")) {
				return -1;
			} else if (o1.getZimu().equals("#")) {
				return 1;
			} else {
				return o1.getZimu().compareTo(o2.getZimu());
			}
		}

	}

}
