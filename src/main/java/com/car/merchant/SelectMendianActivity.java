/*
 * Lets the user pick one or more stores and returns their ids to the caller. setOthers posts the
 * access token, parses the "data" array into MendianInfo rows and binds them with a callback that
 * flips ischeck on the tapped row. The submit button joins the checked ids into a comma-separated
 * string and finishes with RESULT_OK and an "ids" extra, which Report reads in onActivityResult.
 * With nothing checked, it shows a toast and stays open.
 */
package com.car.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.car.Interface.CheckCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.adapter.SelectMendianAdapter;
import com.car.merchant.bean.MendianInfo;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;

public class SelectMendianActivity extends BaseActivity implements View.OnClickListener {
	
	ListView selectmendian_lv;
	SelectMendianAdapter adapter;
	View back, selectmendian_subment;
	/**
	 * Filled only after a successful load; submit reads the ischeck flags from it.
	 */
	List<MendianInfo> list;

	@Override
	public void initView() {
		setContentView(R.layout.activity_selectmendian);
		
		selectmendian_lv = (ListView) findView(R.id.selectmendian_lv);
		findView(R.id.back).setOnClickListener(this);
		findView(R.id.selectmendian_subment).setOnClickListener(this);
	}

	@Override
	public void setListener() {

	}

	@Override
	public void setOthers() {
		showLoading();
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		HttpUtils hu = new HttpUtils();
		// On failure or a JSON error no adapter is set, so submit finds nothing checked.
		hu.send(HttpRequest.HttpMethod.POST, "https://www.merchant.example/kehu/get_my_mendian", rp, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoading();
				try {
					list = (List<MendianInfo>) JsonPraise.opt001ListData(responseInfo.result, new TypeToken<List<MendianInfo>>(){}.getType(), "data");
					adapter = new SelectMendianAdapter(SelectMendianActivity.this, list, new CheckCallBack() {
						
						@Override
						public void callback(int position) {
							// The selection is kept in the model list rather than the row views,
							// which is where submit reads it.
							list.get(position).ischeck = !list.get(position).ischeck;
						}
					});
					selectmendian_lv.setAdapter(adapter);
				} catch (JSONException e) {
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
	public void addActivity() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.selectmendian_subment:
			StringBuffer sb = new StringBuffer();
			// the list is still empty while the request is pending or after it failed
			if (list != null) {
				for (MendianInfo c : list) {
					if (c.ischeck) {
						// Example: with stores 3 and 7 checked, the buffer becomes "3,7," and the
						// trailing comma is removed below.
						sb.append(c.id + ",");
					}
				}
			}
			if (sb.length() > 0) {
				// Drops the comma left after the last id, so the result is "3,7".
				sb.deleteCharAt(sb.length() - 1);
				setResult(RESULT_OK, new Intent().putExtra("ids", sb.toString()));
				finish();
			}else {
				toastMsg("请选择至少一个门店");
			}
			break;
		}
	}

}
