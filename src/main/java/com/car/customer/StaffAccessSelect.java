/*
 * Lets the user choose permissions and, for each chosen permission, the stores it covers, then
 * returns both choices to the caller as Intent extras. setOthers reads the earlier choice from the
 * Intent and starts two chained requests: the permission list (type 1) and, after it parses, the
 * store list (type 2); onGetting routes each reply by that type. When the stores arrive, each
 * permission gets its own copy of them and getList marks the earlier choice. Tapping a permission
 * opens the right drawer on that permission's stores. Closing the drawer sets the permission's
 * flag from the store adapter, and the OK button joins all flags into two id strings.
 */
package com.car.customer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.entity.StaffAccess;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.JsonPraise;
import com.car.customer.adapter.JurisdictionAdapter;
import com.car.customer.adapter.MendianAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class StaffAccessSelect extends BaseActivity implements
		InternetCallBack, DialogCallBack, AdapterView.OnItemClickListener, View.OnClickListener {
	private DrawerLayout drawerLayout;
	private ListView quanxianlist;
	private ListView mendianlist;
	private List<StaffAccess> mqxlist=null;
	private JurisdictionAdapter quanxianadapter;
	private MendianAdapter mendianAdapter;
	private RelativeLayout back;
	private String fendianids;//已选的门店id
	private String menuids;//已选的权限id
	private Button update;
	/**
	 * Index in mqxlist of the permission whose stores are shown in the drawer; onDrawerClosed
	 * writes the result back to this entry.
	 */
	private int touchitem=0;
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_staffaccess);
		drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
		quanxianlist=(ListView) findView(R.id.quanxianlist);
		mendianlist=(ListView) findView(R.id.mendianlist);
		back = (RelativeLayout) findView(R.id.back);
		update=(Button) findView(R.id.ok);
		update.setOnClickListener(this);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止手势滑出抽屉，只能通过代码打开
	}

	@Override
	public void setListener() {
		// mqxlist is still null here; the parsed list is handed to the adapter later, in
		// jsonJurisdiction, through setListForAdapter.
		quanxianadapter=new JurisdictionAdapter(mqxlist, this);
		quanxianadapter.setOnSettingListener(this);
		mendianAdapter=new MendianAdapter(mStores, this);
		mendianlist.setAdapter(mendianAdapter);
		quanxianlist.setAdapter(quanxianadapter);
		quanxianlist.setOnItemClickListener(this);
		back.setOnClickListener(this);
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int arg0) {
			}
			
			@Override
			public void onDrawerSlide(View arg0, float arg1) {

			}
			
			@Override
			public void onDrawerOpened(View arg0) {
			}
			
			@Override
			public void onDrawerClosed(View arg0) {
				// Closing the drawer is the only place a permission's selected flag follows its
				// stores, using whatever mendianAdapter.isSelect() reports for the list it was
				// given in onSetting or onItemClick.
				if (mendianAdapter.isSelect()) {
					mqxlist.get(touchitem).setSelected(true);
				}else {
					mqxlist.get(touchitem).setSelected(false);
				}
				quanxianadapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void setOthers() {
		fendianids=getIntent().getStringExtra("fendianids");
		menuids=getIntent().getStringExtra("menuids");
		getInfo();
	}

	private void getMendianInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		InternetInterface.request("https://api.carservice.example/Kehu/suoshumendian", params, 2,
				this);
	}

	private void getInfo() {
		// The loading indicator stays up across both chained requests and is dismissed in
		// jsonMendian, or in jsonJurisdiction when the first request fails.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		InternetInterface.request("https://api.carservice.example/User/quanxian", params, 1,
				this);
	}

	@Override
	public void addActivity() {

	}
	@Override
	public void onGetting(String result, int type) {
		switch (type) {
		case 1:
			Log.e("BaseActivity", "==result:" + result);
			jsonJurisdiction(result);
			break;
		case 2:
			jsonMendian(result);
			break;
		default:
			break;
		}
	}
	private void jsonMendian(String result) {
		dismissLoading();
		try {
			if ("1".equals(JsonParse.optCode(result, "sta"))) {
				mStores = JsonPraise.opt001ListData(result,
						new TypeToken<List<CustomerSource>>() {
						}.getType(), "data");
				// Stores are attached only when permissions have already been parsed; mqxlist is
				// filled before getMendianInfo is called.
				if(mqxlist!=null&&mqxlist.size()>0){
					for(StaffAccess item:mqxlist){
						// Each permission gets fresh CustomerSource objects holding just title and
						// id, so selecting a store under one permission does not mark it under
						// another.
						List<CustomerSource> stores = new ArrayList<>();
						for(CustomerSource item2:mStores){
							CustomerSource item3=new CustomerSource();
							item3.setTitle(item2.getTitle());
							item3.setId(item2.getId());
							stores.add(item3);
						}
						item.setStores(stores);
					}
					// getList marks the same list in place and returns it, so the adapter already
					// holding mqxlist sees the marks after notifyDataSetChanged.
					mqxlist = getList(mqxlist);
					quanxianadapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private List<StaffAccess> getList(List<StaffAccess> list){//按已选的权限id和门店id标记选中状态
		// menuids is comma-separated and fendianids holds one comma-separated store group per
		// permission, separated by ';'. For menuids "3,7" and fendianids "1,2;5", permission 7
		// sits at index 1, so its group is "5" and only store 5 is marked.
		String[] quanxians=menuids.split("\\,");
		String[] mendians=fendianids.split("\\;");
		// When the number of permissions and store groups differ, nothing is marked and the list
		// comes back as it was.
		if(quanxians.length!=mendians.length){return list;}else {
			for(int f=0;f<list.size();f++){
				boolean x=isSelect(list.get(f).getId(), quanxians);
				if (x) {
					list.get(f).setSelected(true);
					int itemid=getitem(list.get(f).getId(), quanxians);
					String[] mendian=mendians[itemid].split("\\,");
					List<CustomerSource> list3 = list.get(f).getStores();
					for(int g=0;g<list3.size();g++){
						boolean y=isSelect(list3.get(g).getId(), mendian);
						if (y) {
							list.get(f).getStores().get(g).setSelect(true);
						}
					}
				}
			}
			return list;
		}
	}
	/**
	 * Plain linear scan with String.equals; an empty array gives false.
	 */
	private Boolean isSelect(String key,String[] keys){//判断是否存在
		Boolean result=false;
		for(int i=0;i<keys.length;i++){
			if(key.equals(keys[i])){
				result=true;
				break;
			}
		}
		return result;
	}
	/**
	 * Same scan as isSelect but returns the first matching index, or -1 when absent.
	 */
	private int getitem(String key,String[] keys){//获取所在位置
		int result=-1;
		for(int i=0;i<keys.length;i++){
			if(key.equals(keys[i])){
				result=i;
				break;
			}
		}
		return result;
	}
	private void jsonJurisdiction(String result) {
		try {
			if ("1".equals(JsonParse.optCode(result, "sta"))) {
				mqxlist= JsonPraise.opt001ListData(result.toString(),
							new TypeToken<List<StaffAccess>>() {
							}.getType(), "data");
				// getMendianInfo runs only after this parse succeeds, so every store request finds
				// mqxlist ready.
				quanxianadapter.setListForAdapter(mqxlist);
				getMendianInfo();
			}else {
				dismissLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissLoading();
		}
	}

	@Override
	public void onSetting(String name, int i) {
		touchitem=i;
		mendianAdapter.setDate(mqxlist.get(i).getStores(),mqxlist.get(i).getId());
		drawerLayout.openDrawer(Gravity.RIGHT);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// A position equal to the list size does not match any permission and is ignored.
		if(arg2!=mqxlist.size()){
			touchitem=arg2;
			mendianAdapter.setDate(mqxlist.get(arg2).getStores(),mqxlist.get(arg2).getId());
			drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ok:
			String menuids=getmenuids();//权限id
			String storeids=getstores();//门店ID
			// The launching Intent is reused, so its original extras go back too; note the result
			// uses the key "storeids" while the input used "fendianids".
			Intent data=getIntent();
			data.putExtra("menuids", menuids);
			data.putExtra("storeids", storeids);
			setResult(Activity.RESULT_OK,data);
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Builds one group per selected permission, in list order, so group i matches the i-th id from
	 * getmenuids. A selected permission with no stores still adds an empty group, e.g. "1,2;;5".
	 * Returns "" when nothing is selected or the list never loaded.
	 */
	private String getstores(){
		if (mqxlist==null) {
			return "";
		}
		String mendians=null;
		for(int i=0;i<mqxlist.size();i++){
			if (mqxlist.get(i).isSelected()) {
				List<CustomerSource> items=mqxlist.get(i).getStores();
				List<String> item=new ArrayList<String>();
				for(int f=0;f<items.size();f++){
					if(items.get(f).isSelect()){
						item.add(items.get(f).getId());
					}
				}
				String item1=null;
				for(int g=0;g<item.size();g++){
					if (item1==null) {
						item1=item.get(g);
					}else {
						item1=item1+","+item.get(g);
					}
				}
				if (item1==null) {
					item1="";
				}
				if (mendians==null) {
					mendians=item1;
				}else {
					mendians=mendians+";"+item1;
				}
			}
		}
		if(mendians==null){
			mendians="";
		}
		return mendians;
	}
	/**
	 * Returns null if the permission list never loaded and "" if it loaded but nothing is
	 * selected; otherwise ids are joined with commas in list order.
	 */
	private String getmenuids(){
		String menuids ="";
		if (mqxlist!=null) {
			for(int i=0;i<mqxlist.size();i++){
				if (mqxlist.get(i).isSelected()) {
					if (menuids.length()==0) {
						menuids=mqxlist.get(i).getId();
					}else {
						menuids=menuids+","+mqxlist.get(i).getId();
					}
				}
			}
		}else {
			return null;
		}
		return menuids;
	}
}
