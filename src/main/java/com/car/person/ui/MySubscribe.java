/*
 * Builds a car subscription from a chosen brand, a price range, an age range and a subscription
 * mode, and posts it for the current user. Tapping the brand row opens BrandSelect for a result,
 * and onActivityResult copies the returned item text into the brand label. Submit checks the
 * fields in a fixed order and toasts the first missing one; otherwise it sends the request with
 * code 2. onGetting routes that code to jsonsubmit, which on status 1 shows a success dialog, and
 * the dialog's callback with code 1 closes the screen.
 */
package com.car.person.ui;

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
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.car.person.select.BrandSelect;
import com.lidroid.xutils.http.RequestParams;

/**
 * 我的订阅的 Activity
 *
 */
public class MySubscribe extends BaseActivity implements InternetCallBack,DialogCallBack{
	
	private RelativeLayout backLayout,brand;
	private TextView pinpai;
	private EditText price_low,price_high,age_low,age_high;
	private Button submit;
	private RadioGroup rg;
	private RadioButton rb;

	@Override
	public void initView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.person_mysubscribe);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		brand = (RelativeLayout) findView(R.id.brand);
		pinpai = (TextView) findView(R.id.pinpai);
		price_low = (EditText) findView(R.id.price_low);
		price_high = (EditText) findView(R.id.price_high);
		age_low = (EditText) findView(R.id.age_low);
		age_high = (EditText) findView(R.id.age_high);
		submit = (Button) findView(R.id.submit);
		rg = (RadioGroup) findView(R.id.rg);
		// Reads the radio button checked at layout time. Submit looks it up again, so a later
		// change of selection is picked up.
		rb = (RadioButton) findView(rg.getCheckedRadioButtonId());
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent updates the label, whatever the request or result code. A pick that
		// returns no data leaves the previous text.
		if(data != null)
			pinpai.setText(data.getStringExtra("item"));
	}
	
	/**
	 * 获取网络连接发送数据返回的结果
	 */
	@Override
	public void onGetting(String result, int code) {
		Log.e("qyh",result);
		switch(code){
		case 2:
			jsonsubmit(result);
			break;
		}
	}
	
	/**
	 * 解析网络连接发送数据返回的结果
	 * @param result
	 */
	private void jsonsubmit(String result){
		try {
			String sta = JsonParse.optCode(result, "status");
			dismissLoading();
			// A status other than "1" shows no dialog, so the user stays on the form.
			if(sta.equals("1")){
				ShowDialog.showModifySuccess(this, 1, JsonParse.optCode(result, "info"), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSetting(String name, int code) {
		if(code == 1){
			finish();
		}
	}
	
	View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.back:
					finish();
					break;
				case R.id.brand:
					Intent intent = new Intent(MySubscribe.this, BrandSelect.class);
					intent.putExtra("identityinfo", "商户");
					startActivityForResult(intent, 1000);
					break;
				case R.id.submit:
					// A brand label still holding the prompt text 请选择 means no brand was picked.
					// The check compares exact text, so any other label passes.
					if(Utils.getText(pinpai).equals("请选择")){
						toastMsg("请选择品牌");
								
					}else if(TextUtils.isEmpty(Utils.getText(price_high))){
						toastMsg("请输入价格区间");
						
					}else if(TextUtils.isEmpty(Utils.getText(price_low))){
						toastMsg("请输入价格区间");
						
					}else if(TextUtils.isEmpty(Utils.getText(age_high))){
						toastMsg("请输入车辆区间");
						
					}else if(TextUtils.isEmpty(Utils.getText(age_low))){
						toastMsg("请输入车辆区间");
						
					}else{
						showLoading();
						RequestParams params = new RequestParams();		
						params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
						params.addBodyParameter("uid", ""+CarApplication.getInstance().getpUid());
						params.addBodyParameter("pinpai", Utils.getText(pinpai));
						// Each range is joined as low, a hyphen, then high; for example, low 5 and
						// high 10 send 5-10.
						params.addBodyParameter("price", Utils.getText(price_low)+"-"+Utils.getText(price_high));
						params.addBodyParameter("age",  Utils.getText(age_low)+"-"+Utils.getText(age_high));
						// 取当前选中的订阅方式
						rb = (RadioButton) findView(rg.getCheckedRadioButtonId());
						// Only the checked button labelled 全网订阅 maps to type 2; any other checked
						// option sends type 1.
						if(rb.getText().toString().equals("全网订阅")){
							params.addBodyParameter("type", "2");
						}else{
							params.addBodyParameter("type", "1");
						}
						InternetInterface.request("https://www.autoshop.example/Business/car_dingyue", params,2,MySubscribe.this);
					}
					break;
			}
		}
	};
}
