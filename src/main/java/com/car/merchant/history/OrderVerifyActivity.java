/*
 * Confirms payment for one report order: shows the VIN and price passed in the intent, and on
 * submit posts the order id to the pay endpoint. A pay reply of sta 3 opens TopUpActivity, and sta
 * 1 triggers a VIN check whose sta 3 reply opens WebActivity with the report URL from "data".
 * Every other reply only toasts its message. setListener displays the values initView reads from
 * the intent, so it must run after initView.
 */
package com.car.merchant.history;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.Utils;
import com.car.merchant.myaccount.TopUpActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderVerifyActivity extends BaseActivity implements
		OnClickListener {
	TextView orderVerifyVin, orderVerifyPrice, orderVerifySPrice;
	EditText orderVerifyNote;
	/**
	 * Read from the "vin", "price" and "orderId" extras; orderId is the order sent to the pay
	 * endpoint and vin is the VIN sent to the check endpoint.
	 */
	String vin, price, orderId;

	@Override
	public void initView() {
		setContentView(R.layout.activity_order_verify);
		orderVerifyVin = (TextView) findView(R.id.order_verify_vin);
		orderVerifyNote = (EditText) findView(R.id.order_verify_note);
		orderVerifyPrice = (TextView) findView(R.id.order_verify_price);
		orderVerifySPrice = (TextView) findView(R.id.order_verify_sprice);
		findView(R.id.order_verify_subment).setOnClickListener(this);
		findView(R.id.btn_back).setOnClickListener(this);
		vin = getIntent().getStringExtra("vin");
		price = getIntent().getStringExtra("price");
		orderId = getIntent().getStringExtra("orderId");

	}

	@Override
	public void setListener() {
		orderVerifyVin.setText("(VIN码:" + vin + ")");
		orderVerifyPrice.setText("¥" + price);
		// The same price fills both price fields.
		orderVerifySPrice.setText("¥" + price);
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.order_verify_subment:
			makeSureOrder();
			break;
		default:
			break;

		}

	}

	/**
	 * Sends only the token and order id, not the VIN or app version; the outcome is read from
	 * "sta" in the reply.
	 */
	private void makeSureOrder() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("id", orderId);
		HttpUtils addStaff = new HttpUtils();
		addStaff.send(HttpMethod.POST, "https://api.vehiclereports.example/Dingdan/pay",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLoading();
						try {
							Log.w("dev_log", responseInfo.result);
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							int sta = jsonObject.optInt("sta");
							// The server message is toasted for every parsed reply, before either
							// branch runs.
							toastMsg(jsonObject.optString("msg"));
							// sta 3 opens the top-up screen.
							if (3 == sta) {
								startActivity(new Intent(
										OrderVerifyActivity.this,
										TopUpActivity.class));
							}
							if (1 == sta) {
								// After a successful payment the VIN is checked again to fetch the
								// report link.
								checkVIN();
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
	
	/**
	 * Repeats MyReport's VIN check with this screen's VIN and passes the parsed reply to doSucc.
	 */
	private void checkVIN() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("vin", vin);
		params.addBodyParameter("version", "android-" + Utils.getVersion(this));
		HttpUtils addStaff = new HttpUtils();
		addStaff.send(HttpMethod.POST,
				"https://api.vehiclereports.example/baogao/check_vin", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							JSONObject result = new JSONObject(
									responseInfo.result);
							doSucc(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	
	/**
	 * Opens the report page only on sta 3, using "data" as the URL; any other sta toasts the
	 * server message instead.
	 */
	protected void doSucc(JSONObject result) {
		try {
			String msg = result.optString("msg");
			int sta = result.optInt("sta");
			String data = result.optString("data");
			if (sta == 3) {
				Intent intent = new Intent(OrderVerifyActivity.this,
						WebActivity.class);
				intent.putExtra("url", data);
				intent.putExtra("title", "报告");
				startActivity(intent);
			} else {
				toastMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
