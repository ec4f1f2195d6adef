/*
 * Lets a merchant set up a car subscription from a brand, a price range, an age range and a scope
 * radio button. The brand row opens BrandSelect for a result, and that result fills the pinpai
 * label. The submit button checks each field in turn, then posts the values through
 * InternetInterface with method code 2. The reply reaches onGetting, which passes code 2 to
 * jsonsubmit. jsonsubmit shows a dialog whose callback, onSetting, may close the screen; a status
 * of 1 closes it at once.
 */
package com.car.merchant.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.Utils;
import com.car.person.select.BrandSelect;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public class MySubscribe extends BaseActivity implements
		InternetCallBack, DialogCallBack {
	/**
	 * Holds the checked scope option; it is read again at submit, so the radio state at that
	 * moment decides the type.
	 */
	private RadioButton rb;
	
	private RelativeLayout backLayout;
	private RelativeLayout brand;
	private TextView pinpai;
	private RadioGroup rg;
	private EditText price_high;
	private EditText price_low;
	private EditText age_high;
	private EditText age_low;
	private Button submit;
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.merchant_mysubscribe);
		backLayout=(RelativeLayout) findViewById(R.id.back);
		brand=(RelativeLayout) findView(R.id.brand);
		pinpai=(TextView) findView(R.id.pinpai);
		price_low=(EditText) findView(R.id.price_low);
		price_high=(EditText) findView(R.id.price_high);
		age_low=(EditText) findView(R.id.age_low);
		age_high=(EditText) findView(R.id.age_high);
		submit=(Button) findView(R.id.submit);
		rg=(RadioGroup) findView(R.id.rg);
		// Takes whichever option the layout marks as checked when the view is built.
		rb=(RadioButton) findView(rg.getCheckedRadioButtonId());
	}

	@Override
	public void setListener() {
		backLayout.setOnClickListener(clickListener);
		brand.setOnClickListener(clickListener);
		submit.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}
	
	/**
	 * Request and result codes are not looked at: the "item" extra of any returned Intent becomes
	 * the brand label, which submit compares against its placeholder.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			pinpai.setText(data.getStringExtra("item"));
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.brand:
				Intent intent=new Intent(MySubscribe.this,BrandSelect.class);
				// Tells BrandSelect the caller is the merchant side; 1000 is the request code
				// passed with it.
				intent.putExtra("identityinfo","商户");
				startActivityForResult(intent, 1000);
				break;
			case R.id.submit:
				// While the label still holds its placeholder "请选择", no brand has been chosen.
				if (Utils.getText(pinpai).equals("请选择")) {
					toastMsg("请选择品牌");
					return;
				}
				// Each bound is required on its own; the checks stop at the first empty field, so
				// one tap shows one message.
				if (TextUtils.isEmpty(Utils.getText(price_high))) {
					toastMsg("请输入价格区间");
					return;
				}
				if (TextUtils.isEmpty(Utils.getText(price_low))) {
					toastMsg("请输入价格区间");
					return;
				}
				if (TextUtils.isEmpty(Utils.getText(age_high))) {
					toastMsg("请输入车辆区间");
					return;
				}
				
				if (TextUtils.isEmpty(Utils.getText(age_low))) {
					toastMsg("请输入车辆区间");
					return;
				}
				// The loading view stays up until jsonsubmit dismisses it.
				showLoading();
				RequestParams params = new RequestParams();
				params.addBodyParameter("access_token", CarApplication
						.getInstance().getAccessToken());
				params.addBodyParameter("sid",
						CarApplication.getInstance().getSid() + "");
				params.addBodyParameter("uid",
						CarApplication.getInstance().getUid() + "");
				params.addBodyParameter("pinpai",Utils.getText(pinpai));
				// Each range is sent as one "low-high" string of the text as typed, with no
				// numeric parsing; low 5 and high 10 send "5-10".
				params.addBodyParameter("price",Utils.getText(price_low)+"-"+Utils.getText(price_high));
				params.addBodyParameter("age",Utils.getText(age_low)+"-"+Utils.getText(age_high));
				// use the option checked now, not the one checked when the view was built
				rb=(RadioButton) findView(rg.getCheckedRadioButtonId());
				// The option labelled "全网订阅" sends type 2, and any other checked option sends type
				// 1.
				if(rb.getText().toString().equals("全网订阅")){
					params.addBodyParameter("type","2");
				}else{
					params.addBodyParameter("type","1");
				}
				// The 2 is the method code that comes back to onGetting, which routes it to
				// jsonsubmit.
				InternetInterface.request("https://www.autotrade.example/Business/car_dingyue", params, 2, MySubscribe.this);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onGetting(String result, int method) {
		Log.e("qyh", result);
		// Only code 2 is handled; replies with other codes are just logged.
		switch (method) {
		case 2:
			jsonsubmit(result);
			break;
		}
	}
	
	/**
	 * Reads status and info from the reply, hides the loading view and shows info in a dialog with
	 * this activity as its callback. A reply that is not JSON is only printed.
	 */
	private void jsonsubmit(String result) {
		try {
			JSONObject data = new JSONObject(result);
			int sta = data.optInt("status");
			String msg = data.optString("info");
			dismissLoading();
			ShowDialog.showModifySuccess(this, 1, msg, this);
			// With status 1 the screen closes right after the dialog is shown; other statuses stay
			// open and wait for onSetting.
			if (sta == 1) {
				finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Dialog callback: status 1 closes the screen, and any other status keeps it open so the
	 * fields can be changed.
	 */
	@Override
	public void onSetting(String string, int status) {
		if (status == 1) {
			finish();
		}
	}
}
