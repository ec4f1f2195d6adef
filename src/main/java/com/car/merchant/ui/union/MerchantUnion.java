/*
 * Lists unions fetched from the server and lets the user search them by keyword or open the screen
 * for building an alliance. initView must run before setListener and setOthers, because both use
 * the views it looks up. setOthers creates the adapter and loads the list without a keyword. The
 * search button asks again with the text typed in the box. Each response goes through doSuccess,
 * which shows the server's info text and replaces the adapter's list only when status is 1.
 */
package com.car.merchant.ui.union;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Union;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.merchant.adapter.MerchantUnionlAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantUnion extends BaseActivity {
	private ListView listView;
	private RelativeLayout build;
	private RelativeLayout back;
	private EditText et_mu_key;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.merchant_union);
		et_mu_key = (EditText) findView(R.id.et_mu_key);
		listView = (ListView) findViewById(R.id.unionlist);
		build = (RelativeLayout) findViewById(R.id.build);
		back = (RelativeLayout) findViewById(R.id.back);
	}

	@Override
	public void setListener() {
		build.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		findView(R.id.btn_mu_search).setOnClickListener(clickListener);
	}

	private MerchantUnionlAdapter mAdapter;
	private List<Union> unions;
	@Override
	public void setOthers() {
		// unions is still null here, so the list starts empty until the first response arrives.
		mAdapter = new MerchantUnionlAdapter(unions, this);
		listView.setAdapter(mAdapter);
		// A flag of 0 marks the first load, so an empty result shows no "not found" message.
		getList(null, 0);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_mu_search:
				// A flag of 1 marks a search, so doSuccess adds the not-found toast when status is
				// 0.
				getList(Utils.getText(et_mu_key), 1);
				break;
			case R.id.build:
				intent.setClass(MerchantUnion.this, BuildAlliance.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void addActivity() {

	}

	private void getList(String key, final int flag) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// A null or empty keyword is not sent, so searching with a blank box makes the same
		// request as the first load.
		if (!TextUtils.isEmpty(key)){
			params.addBodyParameter("keyword", key);
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.merchant-app.example/Business/lianm_list", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.e("BaseActivity", "==result:" + responseInfo.result);
					// Loading is dismissed before parsing. A body that is not JSON is only printed
					// and leaves the list unchanged.
					doSuccess(new JSONObject(responseInfo.result), flag);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLoading();
				Log.e("BaseActivity", "==error:" + msg + "; error code=" + error.getExceptionCode());
			}
		});
	}
	
	protected void doSuccess(JSONObject result, int flag){
		String info = result.optString("info");
		// The server's info text is shown as a toast on every response, whatever the status.
		toastMsg(info);
		int status = result.optInt("status");
		if (status == 0 && flag == 1){
			toastMsg("暂时没有您要搜索的联盟");
		}
		if (status == 1){
			try {
				// Parses the "list" array into Union objects and hands them to the adapter. If
				// parsing fails, the error is printed and the adapter keeps its old list.
				unions = (List<Union>) JsonPraise.opt001ListData(result.toString(), new TypeToken<List<Union>>() {}.getType(), "list");
				mAdapter.setListForAdapter(unions);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
