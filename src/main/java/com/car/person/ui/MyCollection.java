/*
 * Lists the cars the signed-in user has collected and opens a detail screen for a tapped one. A
 * boolean intent extra marks the caller as a merchant. That flag tints the title bar, is handed to
 * the adapter, picks which endpoint and id parameter the request uses, and picks which detail
 * screen a tap opens. The request is sent with code 1, and onGetting routes that code to jsoninfo,
 * which replaces the shared collect list and pushes it into the adapter. Because getIdentity runs
 * inside setListener and getInfo inside setOthers, setListener must run before setOthers for
 * merchant mode to reach the request.
 */
package com.car.person.ui;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.merchant.ui.InventoryVehicleDetail;
import com.car.person.adapter.CarCollectAdapter;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 我的收藏Activity类
 *
 */
public class MyCollection extends BaseActivity implements InternetCallBack{
	
	private RelativeLayout back,title;
	CarCollectAdapter adapter;
	private ListView listView = null;
	/**
	 * Rows from the last successful reply, each a map holding kid, title, pic, shougou_rq, licheng
	 * and price_now. It is null until a reply with status 1 has been parsed.
	 */
	List<Map<String, Object>> collect = null;
	Boolean isMerchantBoolean = false;

	@Override
	public void initView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.person_collection);
		back = (RelativeLayout) findViewById(R.id.back);
		title = (RelativeLayout) findView(R.id.title);
	}

	@Override
	public void setListener() {
		listView = (ListView) findViewById(R.id.carlist);
		getIdentity();// 获取身份
		adapter = new CarCollectAdapter(this,collect,isMerchantBoolean);
		listView.setAdapter(adapter);
		back.setOnClickListener(clickListener);
		//为listView设置列表项的点击监听事件
		listView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void setOthers() {
		getInfo();
	}

	@Override
	public void addActivity() {
	}
	
	/**
	 * 获取用户身份
	 */
	private void getIdentity() {
		// Only an explicit true extra sets merchant mode; a missing extra defaults to false.
		if (this.getIntent().getBooleanExtra("identity", false)) {
			isMerchantBoolean = true;
		}
		if (isMerchantBoolean) {
			title.setBackgroundColor(Color.parseColor("#0077c9"));
		}
	}

	/**
	 *  上传参数 ，获取收藏的汽车的信息
	 */
	private void getInfo() {
		showLoading(); // 显示加载的对话框
		RequestParams params = new RequestParams();		
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		if (isMerchantBoolean) {
			params.addBodyParameter("sid", ""+ CarApplication.getInstance().getSid());
			InternetInterface.request("https://www.autoshop.example/Business/get_myshoucang", params,1,this);
		} else {
			params.addBodyParameter("uid", ""+CarApplication.getInstance().getpUid());
			InternetInterface.request("https://www.autoshop.example/Person/get_myshoucang", params,1,this);
		}
		
	}
	
	/**
	 * 获取网络连接发送数据返回的结果
	 */
	@Override
	public void onGetting(String result, int code) {
		Log.e("qyh",result);
		switch (code) {
		case 1:
			jsoninfo(result);
			break;
		}
	}
	
	/**
	 * 解析返回的结果  
	 * @param result
	 */
	private void jsoninfo(String result){
		dismissLoading();
		try {
			// Any status other than "1" leaves the previous list and adapter untouched. The
			// indicator is dismissed before parsing, so it closes even if parsing throws.
			if (JsonParse.optCode(result, "status").equals("1")) {
				collect = JsonParse.getlist(result,"list",new String[]{"kid","title",
						"pic","shougou_rq","licheng","price_now"});
				adapter.setListAdapter(collect);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent , View view, int position, long id) {
			Intent intent = new Intent();
				if (isMerchantBoolean) {
					intent.setClass(MyCollection.this, InventoryVehicleDetail.class); //商户跳转到库存汽车详情页面
				}else {
					intent.setClass(MyCollection.this, CarDetails.class);//用户跳转到汽车详情页面
				}
				// The tapped row's kid is the only value forwarded to either detail screen. The
				// cast assumes the parser stored it as a String.
				intent.putExtra("kid", (String) collect.get(position).get("kid"));
				startActivity(intent);	
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.back:
					finish();  //销毁当前的Activity
					break;
			}
		}
	};
}
