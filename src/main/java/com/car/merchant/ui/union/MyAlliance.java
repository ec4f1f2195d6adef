/*
 * Shows the unions tied to the current user and reloads them each time the screen resumes. A
 * request carrying the access token and uid goes to the same endpoint the search screen uses.
 * doSuccess stores the parsed list in unions and hands it to the adapter. The item click reads
 * from that same list. Tapping a row opens BuildAlliance with a detail action and the chosen
 * Union, and the add button opens MerchantUnion.
 */
package com.car.merchant.ui.union;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Union;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.adapter.AlliancelistAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAlliance extends BaseActivity {
	private ListView listView = null;
	private AlliancelistAdapter mAdapter;
	private RelativeLayout add;
	private RelativeLayout back;
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_alliance);
		back = (RelativeLayout) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.alliancelist);
		add = (RelativeLayout) findViewById(R.id.add);
	}

	@Override
	public void setListener() {
		add.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		listView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void setOthers() {
		// The adapter starts with no list; data arrives only when the request started in onResume
		// gets a reply.
		mAdapter = new AlliancelistAdapter(null, this);
		listView.setAdapter(mAdapter);
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			Intent intent = new Intent(MyAlliance.this, BuildAlliance.class);
			// This action string and the "union" extra are what BuildAlliance is given in order to
			// show an existing union's details.
			intent.setAction("intent_action_union_detail");
			// position indexes the list last given to the adapter, so rows and unions line up only
			// after a successful load.
			intent.putExtra("union", (Serializable) unions.get(position));
			startActivity(intent);
		}
	};
	private List<Union> unions;
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means that returning from MerchantUnion or BuildAlliance shows an
		// up-to-date list.
		getList();
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent;
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.add:
				intent = new Intent(MyAlliance.this, MerchantUnion.class);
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

	private void getList() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		// Unlike the search screen, this request also sends the user's uid.
		params.addBodyParameter("uid", String.valueOf(CarApplication.getInstance().getUid()));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.merchant-app.example/Business/lianm_list", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLoading();
					Log.e("BaseActivity", "==result:" + responseInfo.result);
					// Loading is dismissed before parsing; a reply that is not JSON is only
					// printed.
					doSuccess(new JSONObject(responseInfo.result));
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
	
	protected void doSuccess(JSONObject result){
		String info = result.optString("info");
		toastMsg(info);
		int status = result.optInt("status");
		// Any status other than 1 keeps the list shown before, after the info toast.
		if (status == 1){
			try {
				// Parses the "list" array. The result is kept in unions for the item click, as
				// well as given to the adapter.
				unions = (List<Union>) JsonPraise.opt001ListData(result.toString(), new TypeToken<List<Union>>() {}.getType(), "list");
				mAdapter.setListForAdapter(unions);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
