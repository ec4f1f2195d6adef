/*
 * Fetches the cars that match a set of criteria passed in the intent and lists them with a check
 * flag on each. The save button returns the checked cars to the caller. The request starts from
 * initView, so the list field stays null until the response arrives and is parsed, and save allows
 * for that. Ids in the incoming "kid" extra come back pre-checked, and save returns the checked
 * ids in the same comma-separated form.
 */
package com.car.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.JsonPraise;
import com.car.customer.adapter.MatchingCarAdapter;
import com.car.merchant.ui.maicheInfoBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MatchingCarActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ListView matching_car_list;
	TextView tv_title,tv_right;
	maicheInfoBean info;
	List<MatchingCarInfo> list;
	MatchingCarAdapter adapter;
	@Override
	public void initView() {
		setContentView(R.layout.activity_matchingcar);
		matching_car_list=(ListView)findView(R.id.matching_car_list);
		tv_title=(TextView)findView(R.id.tv_title);
		tv_right=(TextView)findView(R.id.tv_right);
		findView(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		// The criteria object may be absent; getNetData then sends only the access token.
		info=(maicheInfoBean) getIntent().getSerializableExtra("info");
		getNetData();
		
	}

	@Override
	public void setListener() {
		matching_car_list.setOnItemClickListener(this);
		tv_title.setText("匹配车辆");
		tv_right.setText("保存");
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: with kids 12 and 15 checked, the buffer becomes "12,15,", and dropping
				// the trailing comma gives "12,15". With nothing checked, no result is set and the
				// screen stays open with a toast.
				StringBuffer id=new StringBuffer();
				if (list != null) {
					for (MatchingCarInfo item : list) {
						if(item.check){
							id.append(item.getKid()+",");
						}
					}
				}
				
				if(id.toString().length()>0){
					id.deleteCharAt(id.length()-1);
					Intent intent=new Intent();
					intent.putExtra("kid", id.toString());
					setResult(RESULT_OK, intent);
					finish();
				}else{
					toastMsg("请选择车辆");
				}
				
			}
		});

	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}
	private void getNetData(){
		showLoading();
		final RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		if(info != null){
			params.addBodyParameter("name", info.getName());
			params.addBodyParameter("price", info.getPrice());
			params.addBodyParameter("age", info.getAge());
			params.addBodyParameter("licheng", info.getLicheng());
			params.addBodyParameter("yanse_shen", info.getYanse_shen());
			params.addBodyParameter("biansuxiang", info.getBiansuxiang());
			params.addBodyParameter("city", info.getCity());
		}
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.carservice.example/Kehu/pipeicheliang", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoading();
				try {
					// Any parsing error here is caught below and only printed, so no adapter is
					// set and the list shows nothing.
					list=(List<MatchingCarInfo>) JsonPraise.opt001ListData(responseInfo.result, new TypeToken<List<MatchingCarInfo>>(){}.getType(), "data");
					// 预先勾选已选中的车辆
					if(getIntent().getStringExtra("kid")!=null&&getIntent().getStringExtra("kid").length()>0){
						String [] origin=getIntent().getStringExtra("kid").split(",");
						for (String str : origin) {
							for (MatchingCarInfo items : list) {
								if(items.getKid().equals(str)){
									items.check=true;
								}
							}
						}
					}
					
					adapter=new MatchingCarAdapter(MatchingCarActivity.this, list, new MatchingCarAdapter.CheckCallback() {
						
						// This adapter callback makes the given row the only checked one. A tap on
						// a list row (onItemClick) instead flips just that row and leaves the rest
						// as they are.
						@Override
						public void callback(int position) {
							for (MatchingCarInfo items : list) {
								items.check=false;
							}
							
							list.get(position).check=true;
							adapter.notifyDataSetChanged();
						}
					},true);
					
					matching_car_list.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoading();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		list.get(arg2).check=!list.get(arg2).check;
		adapter.notifyDataSetChanged();
	}
	

}
