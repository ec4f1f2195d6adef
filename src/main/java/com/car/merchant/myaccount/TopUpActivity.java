/*
 * Lets the user enter a top-up amount, asks the server to create an order for it, and hands the
 * returned payment fields to the WeChat SDK to start payment. setOthers must run before a click
 * reaches getData, because getData's callback uses api.
 */
package com.car.merchant.myaccount;

import android.view.View;
import android.widget.EditText;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class TopUpActivity extends BaseActivity implements View.OnClickListener{
	
	EditText topUpMoney;
	//微信
	IWXAPI api;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_top_up);
		topUpMoney = findView(R.id.topup_money);
	}

	@Override
	public void setListener() {
		findView(R.id.topup_subment).setOnClickListener(this);
		findView(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		// The WeChat API is created and registered with the app id before any PayReq can be sent.
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("WECHAT_APP_ID");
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
		case R.id.topup_subment:
			String money = Utils.getText(topUpMoney);
			// Only emptiness is checked here; the text is sent to the server as price unchanged.
			if (money == null || money.length() <= 0) {
				toastMsg("请输入充值金额");
			}else {
				getData();
			}
			break;
		}
	}
	public void getData() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		params.addBodyParameter("type", "2");
		params.addBodyParameter("price", Utils.getText(topUpMoney));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.autotrade.example/Dingdan/create", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLoading();
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);
					// The data field is read as a string and parsed again as its own object; if it
					// is missing or not an object, the exception is only logged and no payment
					// starts.
					String data = json.optString("data");
					JSONObject jodata = new JSONObject(data);
					PayReq request = new PayReq();
					// Each PayReq field is filled from the key the server uses for it, such as
					// package for packageValue.
					request.appId = jodata.optString("appid");
					request.partnerId = jodata.optString("partnerid");
					request.prepayId = jodata.optString("prepayid");
					request.packageValue = jodata.optString("package");
					request.nonceStr = jodata.optString("noncestr");
					request.timeStamp = jodata.optString("timestamp");
					request.sign = jodata.optString("sign");
					// Hands the filled request to the WeChat app to show the payment.
					api.sendReq(request);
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
