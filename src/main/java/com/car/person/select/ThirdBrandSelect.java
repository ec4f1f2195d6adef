/*
 * Shows a list of car series passed in by the caller and returns the one tapped, or lets the user
 * type a new series, posts it to the server under the parent id and returns that name. setListener
 * reads the intent extras and builds the list, and setOthers styles the title from those extras,
 * so the extras must be read before setOthers runs. Both the list pick and a successful add finish
 * with result code 1001 and an "item" extra. Only the list pick also carries the chosen
 * CustomerSource under "result".
 */
package com.car.person.select;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.util.Utils;
import com.car.person.adapter.ThirdBrandSeclectAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/***
 * 车系选择界面
 * 
 */
public class ThirdBrandSelect extends BaseActivity {

	private List<CustomerSource> mList;
	private ThirdBrandSeclectAdapter adapter;
	private TextView title;
	private ListView listView;
	private RelativeLayout titlebar;
	private RelativeLayout back;
	private String identityinfo;
	private String titleinfo;
	/**
	 * Parent id from the "fid" extra, sent with each add request so the new series is filed under
	 * it.
	 */
	private String fid;
	private EditText car_add_ed;

	/**
	 * Returns the tapped row's title as "item" and the whole entry as "result"; position indexes
	 * mList directly, which is the same list the adapter was built on.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			Intent intent = new Intent();
			intent.putExtra("item", mList.get(position).getTitle());
			intent.putExtra("result", (Serializable) mList.get(position));
			ThirdBrandSelect.this.setResult(1001, intent);

			ThirdBrandSelect.this.finish();

		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.back:
				finish();
				break;
			case R.id.car_add_sure:// 添加车系
				addCar();
				break;
			default:
				break;
			}
		}
	};

	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.third_brand_select);
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		title = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.personlist);
		back = (RelativeLayout) findViewById(R.id.back);
		car_add_ed = (EditText) findView(R.id.car_add_ed);
	}

	public void setListener() {
		identityinfo = getIntent().getStringExtra("identityinfo");
		fid = getIntent().getStringExtra("fid");
		titleinfo = getIntent().getStringExtra("titleinfo");
		// Unchecked cast: the "dateinfo" extra must be a serializable List of CustomerSource,
		// since both the adapter and the click handler read it as one.
		mList = (List<CustomerSource>) getIntent()
				.getSerializableExtra("dateinfo");

		adapter = new ThirdBrandSeclectAdapter(mList, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		back.setOnClickListener(clickListener);
		findView(R.id.car_add_sure).setOnClickListener(clickListener);
	}

	public void setOthers() {
		setinfo();
	}

	public void addActivity() {

	}

	private void setinfo() {
		// identityinfo must not be null here; only the "商户" identity gets the blue title bar, and
		// any other keeps the layout's own color.
		if (identityinfo.equals("商户")) {
			titlebar.setBackgroundColor(Color.parseColor("#0076ca"));
		}
		title.setText(titleinfo);

	}

	protected void addCar() {
		// Blank input only shows a toast, with no request and no loading indicator.
		if (TextUtils.isEmpty(Utils.getText(car_add_ed))) {
			toastMsg("请输入车系");
			return;
		}
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("title", Utils.getText(car_add_ed));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.autotrade.example/Kehu/pinpai3", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							JSONObject obj = new JSONObject(responseInfo.result);
							// optInt yields 0 when "sta" is missing, so only an explicit 1 returns
							// the name and closes; any other value just toasts the server message
							// and leaves the screen open.
							final int sta = obj.optInt("sta");
							final String msg = obj.optString("msg");
							toastMsg(msg);
							if (sta == 1) {
								Intent mIntent = new Intent();
								// The text is read again from the field when the response arrives,
								// so edits made while the request runs are what the caller
								// receives.
								mIntent.putExtra("item",Utils.getText(car_add_ed));
								ThirdBrandSelect.this.setResult(1001, mIntent);
								ThirdBrandSelect.this.finish();
							}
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
}
