/*
 * Purchase-request form where the user picks brand, model, age, mileage, price and region, adds an
 * optional remark and posts the request. Brand, age and region open picker screens directly;
 * model, mileage and price first fetch their option lists through InternetInterface.getItem, and
 * onGetting opens PersonSelect with the fetched titles. Each picker returns through
 * onActivityResult, keyed by request code, and writes its choice into the matching button or
 * field. Submitting goes through the same onGetting with type 10, and the success dialog reports
 * back through onSetting.
 */
package com.car.person.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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
import com.car.data.MerchantManage;
import com.car.person.select.BrandSelect;
import com.car.person.select.PersonSelect;
import com.lidroid.xutils.http.RequestParams;

/***
 * 求购界面
 * 
 */
public class BuyActivity extends BaseActivity implements InternetCallBack ,DialogCallBack{

	private RelativeLayout backLayout;
	/**
	 * Buttons serve as the display of each choice; release reads their text as the submitted
	 * values, so an unchosen one sends blank.
	 */
	private Button brand, models, carlife,area;// 品牌，车型，年限，地区
	/**
	 * Clicking these fields opens a list picker, and the chosen item overwrites any typed text.
	 */
	private EditText kilometers, price ;
	private Button release;
	private EditText remark;// 备注

	/**
	 * Type codes given to getItem (2, 4, 5) come back in onGetting, which maps them to request
	 * codes 2000, 5000 and 6000.
	 */
	View.OnClickListener cOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.back:// 返回
				finish();
				break;
			case R.id.brand:// 品牌
				Intent intent0 = new Intent();
				intent0.setClass(BuyActivity.this, BrandSelect.class);
				intent0.setAction("intent_action_add_car");
				intent0.putExtra("identityinfo", "个人");
				startActivityForResult(intent0, 1000);
				break;
			case R.id.models:// 车型
				InternetInterface.getItem("https://www.autotrade.example/Person/chexing", 2, BuyActivity.this);
				break;
			case R.id.carlife:// 年限
				Intent intent1 = new Intent();
				intent1.setClass(BuyActivity.this, PersonSelect.class);
				// Age options come from the static MerchantManage.agetext array, so this path
				// needs no network fetch.
				intent1.putExtra("dateinfo", MerchantManage.agetext);
				intent1.putExtra("identityinfo", "个人");
				intent1.putExtra("titleinfo", "年限");
				startActivityForResult(intent1, 3000);
				break;
			case R.id.kilometers:// 公里数
				InternetInterface.getItem("https://www.autotrade.example/Person/gonglishu", 4, BuyActivity.this);
				break;
			case R.id.price:// 价格
				InternetInterface.getItem("https://www.autotrade.example/Person/jiage", 5, BuyActivity.this);
				break;
			case R.id.area:// 地区城市选择
				Intent getcity = new Intent();
				getcity.setClass(BuyActivity.this, CityChoose.class);
				getcity.putExtra("identityinfo", "个人");
				startActivityForResult(getcity, 4000);
				break;
			case R.id.release:// 求购发布
				release();
				break;
			case R.id.message:// 消息界面
				Intent intent2 = new Intent();
				intent2.setClass(BuyActivity.this, SystemMessage.class);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buy);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		brand = (Button) findViewById(R.id.brand);
		models = (Button) findViewById(R.id.models);
		carlife = (Button) findViewById(R.id.carlife);
		area = (Button) findViewById(R.id.area);
		kilometers = (EditText) findViewById(R.id.kilometers);
		price = (EditText) findViewById(R.id.price);
		release = (Button) findViewById(R.id.release);
		remark = (EditText) findViewById(R.id.remark);
	}

	@Override
	public void setListener() {
		backLayout.setOnClickListener(cOnClickListener);
		brand.setOnClickListener(cOnClickListener);
		models.setOnClickListener(cOnClickListener);
		carlife.setOnClickListener(cOnClickListener);
		area.setOnClickListener(cOnClickListener);
		kilometers.setOnClickListener(cOnClickListener);
		price.setOnClickListener(cOnClickListener);
		release.setOnClickListener(cOnClickListener);
		findViewById(R.id.message).setOnClickListener(cOnClickListener);
		// 点击键盘完成键发布
		remark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true only for the Done action consumes it; other actions fall through
				// to default handling.
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					release();
					flag = true;
				}
				return flag;
			}
		});
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	/***
	 * 发布求购
	 */
	private void release() {
		// Only brand, model and age are required; mileage, price, region and remark may be sent
		// blank.
		if (TextUtils.isEmpty(Utils.getText(brand))) {
			toastMsg("请选择品牌");
			return;
		}
		if (TextUtils.isEmpty(Utils.getText(models))) {
			toastMsg("请选择车型");
			return;
		}
		if (TextUtils.isEmpty(Utils.getText(carlife))) {
			toastMsg("请选择年限");
			return;
		}

		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		params.addBodyParameter("pinpai", Utils.getText(brand));
		params.addBodyParameter("chexing", Utils.getText(models));
		params.addBodyParameter("nianxian", Utils.getText(carlife));
		params.addBodyParameter("gonglishu", Utils.getText(kilometers));
		params.addBodyParameter("jiage", Utils.getText(price));
		params.addBodyParameter("areas", Utils.getText(area));
		// A fixed "sta" value of "2" goes with every request from this form.
		params.addBodyParameter("sta", "2");
		params.addBodyParameter("qita", Utils.getText(remark));
		// Type 10 marks the response as a submit result, so onGetting routes it to Json rather
		// than to a picker.
		InternetInterface.request("https://www.autotrade.example/Person/qiugouadd", params, 10, BuyActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data leaves every field unchanged; resultCode is not checked, so any returned
		// intent is applied.
		if (data == null)
			return;
		switch (requestCode) {
		case 1000:
			// The brand picker's choice is read from "type", while the others use "item" or
			// "city".
			brand.setText(data.getStringExtra("type"));
			break;
		case 2000:
			models.setText(data.getStringExtra("item"));
			break;
		case 3000:
			carlife.setText(data.getStringExtra("item"));
			break;
		case 4000:
			area.setText(data.getStringExtra("city"));
			break;
		case 5000:
			kilometers.setText(data.getStringExtra("item"));
			break;
		case 6000:
			price.setText(data.getStringExtra("item"));
			break;

		default:
			break;
		}
	}

	@Override
	public void onGetting(String result,int type) {
		if(type == 10){
			Json(result);
		}else{
			Intent intent = new Intent();
			// A null result, from sta "0" or a parse error, opens no picker.
			String[] items = Jsonbrand(result);
			dismissLoading();
			if (items != null) {
				switch (type) {
				case 2:
					intent.setClass(BuyActivity.this, PersonSelect.class);
					intent.putExtra("dateinfo", items);
					intent.putExtra("identityinfo", "个人");
					intent.putExtra("titleinfo", " 车型");
					startActivityForResult(intent, 2000);
					break;
				case 3:
					intent.setClass(BuyActivity.this, PersonSelect.class);
					intent.putExtra("dateinfo", items);
					intent.putExtra("identityinfo", "个人");
					intent.putExtra("titleinfo", "年限");
					startActivityForResult(intent, 3000);
					break;
				case 4:
					intent.setClass(BuyActivity.this, PersonSelect.class);
					intent.putExtra("dateinfo", items);
					intent.putExtra("identityinfo", "个人");
					intent.putExtra("titleinfo", "公里数");
					startActivityForResult(intent, 5000);
					break;
				case 5:
					intent.setClass(BuyActivity.this, PersonSelect.class);
					intent.putExtra("dateinfo", items);
					intent.putExtra("identityinfo", "个人");
					intent.putExtra("titleinfo", "价格");
					startActivityForResult(intent, 6000);
					break;
				}
			}
		}
	}

	private void Json(String result) {
		try {
			String sta = JsonParse.optCode(result, "sta");
			String msg = JsonParse.optCode(result, "msg");
			// Any sta ending in "1" counts as success: the dialog is shown, the message toasted
			// and the screen finished.
			if (sta.endsWith("1")) {
				ShowDialog.showModifySuccess(BuyActivity.this,1,msg,this);
				toastMsg(msg);
				finish();
			}else{
				toastMsg(msg);
			}
		} catch (Exception e) {
		}
		// Runs after success, failure and parse errors alike, since the catch swallows exceptions.
		dismissLoading();
	}
	
	private String[] Jsonbrand(String result) {
		String[] items = null;
		try {
			// An explicit "0" toasts the server message; any other sta is treated as data and the
			// "title" values under "data" become the picker options.
			if ((JsonParse.optCode(result, "sta")).equals("0")) {
				toastMsg(JsonParse.optCode(result, "msg"));
			}else{
				items = JsonParse.getlistItem(result,
						"data", "title");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}
	@Override
	public void onSetting(String name, int code) {
		// Code 1 from the success dialog closes this screen; other codes leave it open.
		if(code==1){
			finish();
		}
	}
}
