/*
 * Activity for moving a vehicle to special sale. The vehicle id and a CarDetail object come from
 * intent extras, and the detail fills the current and base price fields. Save checks the required
 * fields and posts all six values through InternetInterface with flag 1. The reply comes back in
 * onGetting, which passes it to jsoninfo. jsoninfo shows the server message and closes the screen
 * on status 1.
 */
package com.car.merchant.ui.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public class SaleActivity extends BaseActivity implements
		View.OnClickListener, InternetCallBack{
	private RelativeLayout back;
	private EditText et_sale_now, et_sale_basic, et_sale_price,
					 et_sale_phone, et_sale_contact, et_sale_discrip;
	
	private String kid;
	private CarDetail mCarDetail;
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sale);
		
		back = (RelativeLayout) findViewById(R.id.back);
		et_sale_now = (EditText) findView(R.id.et_sale_now);
		et_sale_basic = (EditText) findView(R.id.et_sale_basic);
		et_sale_price = (EditText) findView(R.id.et_sale_price);
		et_sale_phone = (EditText) findView(R.id.et_sale_phone);
		et_sale_contact = (EditText) findView(R.id.et_sale_contact);
		et_sale_discrip = (EditText) findView(R.id.et_sale_discrip);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		findView(R.id.btn_sale_save).setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		kid = getIntent().getStringExtra("kid");
		mCarDetail = (CarDetail) getIntent().getSerializableExtra("cardetail");
		// A missing "cardetail" extra throws here, so the screen cannot be set up without it.
		if(mCarDetail == null)	throw new NullPointerException("cardetail is null");
		// Prefilled from the car detail, and the user can edit these before saving.
		et_sale_now.setText(mCarDetail.getPrice_net());
		et_sale_basic.setText(mCarDetail.getPrice_xiaoshoudj());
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
		case R.id.btn_sale_save:
			save();
			break;
		}
	}
	
	private void save() {
		// Only the sale price and phone are required; contact and description may be sent empty.
		if(TextUtils.isEmpty(Utils.getText(et_sale_price))){
			toastMsg("请输入特卖价格");
			return;
		}
		if(TextUtils.isEmpty(Utils.getText(et_sale_phone))){
			toastMsg("请输入联系电话");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("kid", kid);
		params.addBodyParameter("price_now", et_sale_now.getText().toString());
		params.addBodyParameter("price_xiaoshoudj", Utils.getText(et_sale_basic));
		params.addBodyParameter("price_temai", et_sale_price.getText().toString());
		params.addBodyParameter("tm_tel", et_sale_phone.getText().toString());
		params.addBodyParameter("tm_ren", et_sale_contact.getText().toString());
		params.addBodyParameter("tm_des", et_sale_discrip.getText().toString());
		//转特卖接口
		InternetInterface.request("https://www.cardealer.example/Business/zhuantemai", params, 1, this);
	}
	@Override
	public void onGetting(String result, int flag) {
		Log.e("qyh", "==result"+ result);
		// Replies with any other flag are logged and otherwise ignored.
		switch (flag) {
		case 1:	//转特卖接口
			jsoninfo(result);
			break;
		}
	}
	/**解析特卖信息(result)*/
	private void jsoninfo(String result) {
		Log.e(BaseActivity.class.getSimpleName(), "== result:" + result);
		dismissLoading();
		try {
			JSONObject json = new JSONObject(result);
			int status = json.optInt("status");
			// The "info" message is shown in both branches; only status 1 closes the activity.
			if (status == 1) {
				toastMsg(JsonParse.optCode(result, "info"));
				finish();
			} else {
				toastMsg(JsonParse.optCode(result, "info"));
			}
		} catch (Exception e) {
			// A reply that is not valid JSON is only printed, and the screen stays open.
			e.printStackTrace();
		}
	}
}
