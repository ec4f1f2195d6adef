/*
 * Shows the cars the current user has published and passes a tapped car's fields to a detail
 * screen. setListener builds the list adapter over the initially null collect list, and setOthers
 * starts the request with code 1. onGetting sends that code's reply to jsoninfo, which parses the
 * list and hands it to the adapter. The item listener reads from the same collect list, so a row's
 * position matches the order in which jsoninfo stored it.
 */
package com.car.person.ui;

import android.content.Intent;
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
import com.car.person.adapter.CarListAdapter;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 我的发布的Activity
 *
 */
public class MyRelease extends BaseActivity implements InternetCallBack{
	
	private ListView listView = null;
	private RelativeLayout back;
	CarListAdapter adapter;
	/**
	 * Parsed rows keyed by id, pinpai, chexing, nianxian, gonglishu, yanse_shen, serv_time, jiage,
	 * areas, qita and status. The whole list is replaced on each reply.
	 */
	List<Map<String, Object>> collect = null;
	
	@Override
	public void initView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.person_myrelease);
		back = (RelativeLayout) findViewById(R.id.back);
	}
	
	@Override
	public void setListener() {
		listView = (ListView) findViewById(R.id.carlist);
		adapter = new CarListAdapter(this,collect);
		listView.setAdapter(adapter);
		back.setOnClickListener(clickListener);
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
	 * 上传参数 ，获取到发布汽车的信息
	 */
	private void getInfo() {
		showLoading();
		RequestParams params = new RequestParams();		
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("uid", ""+CarApplication.getInstance().getpUid());
		InternetInterface.request("https://www.autoshop.example/Person/get_myfabu", params,1,this);
	}
	
	/**
	 * 获取网络连接发送数据返回的结果
	 */
	@Override
	public void onGetting(String result, int code) {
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
		Log.e("qyh",""+result);
		try {
			// The reply's status is not consulted here; whatever list the parser returns replaces
			// the adapter's data.
			collect = JsonParse.getlist(result,"list",new String[]{"id","pinpai",
					"chexing","nianxian","gonglishu","yanse_shen","serv_time","jiage",
						"areas","qita","status"});
			adapter.setListAdapter(collect);
		}  catch (Exception e1) {
			e1.printStackTrace();
		}
		// Dismissal sits after the try block, so the indicator closes whether parsing succeeds or
		// throws.
		dismissLoading();
	}
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent , View view, int position, long id) {
			Intent intent = new Intent(MyRelease.this,ReleaseDetail.class);
			// Several keys are renamed for the detail screen: pinpai goes out as name, chexing as
			// type, gonglishu as licheng, jiage as price and areas as area. The rest keep their
			// keys, and id is not sent.
			intent.putExtra("name", (String) collect.get(position).get("pinpai"));
			intent.putExtra("nianxian", (String) collect.get(position).get("nianxian"));
			intent.putExtra("type", (String) collect.get(position).get("chexing"));
			intent.putExtra("licheng", (String) collect.get(position).get("gonglishu"));
			intent.putExtra("price", (String) collect.get(position).get("jiage"));
			intent.putExtra("area", (String) collect.get(position).get("areas"));
			intent.putExtra("yanse_shen", (String) collect.get(position).get("yanse_shen"));
			intent.putExtra("serv_time", (String) collect.get(position).get("serv_time"));
			intent.putExtra("qita", (String) collect.get(position).get("qita"));
			intent.putExtra("status", (String) collect.get(position).get("status"));
			startActivity(intent);	
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.back:
					finish();
					break;
			}
		}
	};
}
