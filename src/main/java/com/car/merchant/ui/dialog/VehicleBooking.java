/*
 * Activity that collects a vehicle booking (sale type, close date, customer source, dealing staff,
 * optional prices and customer details) and posts it to the booking endpoint. Each picker starts
 * another activity with its own request code, and onActivityResult uses that code to route the
 * returned extras into the matching field. The close date comes back through onSetting from a
 * ShowDialog opened with window id 1. setup validates the required fields before building the
 * request, and the server reply arrives in onGetting, which closes the screen on success.
 */
package com.car.merchant.ui.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.carexcellent.util.Utils;
import com.car.customer.StaffManagement;
import com.car.data.MerchantManage;
import com.car.merchant.ui.QuickSelect;
import com.car.person.select.PersonSelect;
import com.car.person.ui.CityChoose;
import com.lidroid.xutils.http.RequestParams;

/**
 *车辆预定
 */
public class VehicleBooking extends BaseActivity implements View.OnClickListener,DialogCallBack,InternetCallBack{
	//销售类型
	private TextView saletype;
	//成交日期
	private TextView closedate;
	//成交员工、客户来源
	private TextView dealcustomer,cus_source;
	private RelativeLayout back;
	
	private Button showmore;
	//显示更多信息
	private LinearLayout moreview;
	//所属地
	private EditText area,/*客户信息中所属地*/
	//成交价
	price_transaction;
	private TextView sel_cus;
	private EditText price_dingjin,/*订金*/
					beizhu,
					tel,/*客户信息中联系电话*/
					cardnumber,/*客户信息中证件号*/
					shname;/*客户信息中名称*/
	
	/**
	 * Id of the customer picked through quick selection (request 4000); it is only sent while
	 * sel_cus shows something other than "请选择".
	 */
	private String cus_id;
	/**
	 * Numeric staff id parsed from the Staff returned under request 278 and sent as xs_ren; as an
	 * int field it stays 0 until a staff is picked.
	 */
	private int mStaffOfBelong;
	@Override
	public void initView() {
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vehiclebooking);
		
		saletype=findView(R.id.saletype);
		closedate=findView(R.id.closedate);
		dealcustomer=findView(R.id.dealcustomer);
		cus_source=findView(R.id.cus_source);
		back=findView(R.id.back);
		showmore=findView(R.id.showmore);
		moreview=findView(R.id.moreview);
		
		area=findView(R.id.area);
		sel_cus=findView(R.id.sel_cus);
		
		setup=findView(R.id.setup);
		
		// The optional customer-detail block starts hidden; the showmore button toggles it and
		// swaps its label.
		moreview.setVisibility(View.GONE);
		
		price_transaction=findView(R.id.price_transaction);
		price_dingjin=findView(R.id.price_dingjin);
		beizhu=findView(R.id.beizhu);
		
		tel=findView(R.id.tel);
		cardnumber=findView(R.id.cardnumber);
		shname=findView(R.id.shname);
	}

	@Override
	public void setListener() {
		saletype.setOnClickListener(this);
		closedate.setOnClickListener(this);
		dealcustomer.setOnClickListener(this);
		cus_source.setOnClickListener(this);
		back.setOnClickListener(this);
		showmore.setOnClickListener(this);
		area.setOnClickListener(this);
		sel_cus.setOnClickListener(this);
		setup.setOnClickListener(this);
	}

	@Override
	public void setOthers() {

	}
	@Override
	public void addActivity() {

	}
	@Override
	public void onClick(View v) {
		// A fresh Intent and ShowDialog are built on every click, though only some branches use
		// them.
		Intent intent=new Intent();
		ShowDialog sd=new ShowDialog();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.area:/*所属地*/
			intent.setClass(this, CityChoose.class);
			intent.putExtra("identityinfo", "商户");
			startActivityForResult(intent, 3000);
			break;
		case R.id.saletype:
			intent.setClass(this, PersonSelect.class);
			// Request code 1000 makes onActivityResult write the chosen item into saletype.
			intent.putExtra("dateinfo", MerchantManage.getMer_saletype());
			intent.putExtra("identityinfo", "商户");
			intent.putExtra("titleinfo", "销售类型");
			startActivityForResult(intent, 1000);
			break;
		case R.id.closedate:
			sd.setOnSettingListener(this);
			// Window id 1 is the value onSetting checks before writing the date into closedate.
			sd.showDateDialog(this, 1);	
			break;
		case R.id.dealcustomer:
			startActivityForResult(new Intent(this, StaffManagement.class).setAction("intent_action_seclect_staff"),
					278);
			break;
		case R.id.showmore:
			if(moreview.getVisibility()==View.GONE){
				showmore.setText("收起更多信息");
				moreview.setVisibility(View.VISIBLE);
			}else{
				showmore.setText("填写用户信息");
				moreview.setVisibility(View.GONE);
			}
			break;
		case R.id.cus_source:
			// While sources is null the list is requested from the server; once it holds values
			// the chooser opens directly. Both paths use request code 276.
			if(sources==null){
				getDataSource("https://api.service.example/Kehu/kehulaiyuan", 276,true);
			}else{
				startToChoose("客户来源", sources, sourcesids, 276);
			}
			break;
		case R.id.sel_cus:/*快捷选择客户信息*/
			intent.setClass(this, QuickSelect.class);
			intent.setAction("action_client_all");
			intent.putExtra("title", "全部客户");
			startActivityForResult(intent, 4000);
			break;
		case R.id.setup:/*提交车辆预定*/
			setup();
			break;
		default:
			break;
		}
	}
	private Button setup;
	/**
	 * 提交车辆预定
	 */
	private void setup(){
		// The checks run in order and the first failure shows a toast and sends nothing; sale type
		// and date must be non-empty, while source and staff must no longer show the placeholder
		// "请选择".
		if(TextUtils.isEmpty(Utils.getText(saletype))){
			toastMsg("请选择销售类型");
		}else if(TextUtils.isEmpty(Utils.getText(closedate))){
			toastMsg("请选择成交日期");
		}else if(Utils.getText(cus_source).equals("请选择")){
			toastMsg("请选择客户来源");
		}else if(Utils.getText(dealcustomer).equals("请选择")){
			toastMsg("请选择成交员工");
		}else{
			showLoading();
			RequestParams params=new RequestParams();
			params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
			// cid is taken from the "id" extra of the Intent that launched this activity.
			params.addBodyParameter("cid",getIntent().getStringExtra("id"));
			params.addBodyParameter("xs_type", Utils.getText(saletype));
			params.addBodyParameter("xs_cjriqi", Utils.getText(closedate));
			params.addBodyParameter("xs_kehulaiyuan", Utils.getText(cus_source));
			params.addBodyParameter("xs_ren", mStaffOfBelong+"");
			params.addBodyParameter("xs_price", Utils.getText(price_transaction));
			params.addBodyParameter("xs_dingjin", Utils.getText(price_dingjin));
			params.addBodyParameter("xs_beizhu", Utils.getText(beizhu));
			// Without a quick-selected customer, xs_kjxzkh is sent as an empty string.
			if(sel_cus.getText().equals("请选择")){
				params.addBodyParameter("xs_kjxzkh", "");
			}else{
				params.addBodyParameter("xs_kjxzkh", cus_id);
			}
			params.addBodyParameter("xs_guishudi", Utils.getText(area));
			params.addBodyParameter("xs_minghceng", Utils.getText(shname));
			params.addBodyParameter("xs_lianxitel", Utils.getText(tel));
			params.addBodyParameter("xs_zhengjianhao", Utils.getText(cardnumber));
			// The reply is delivered to this activity's onGetting, which also hides the loading
			// indicator started above.
			InternetInterface.request("https://api.service.example/Business/cheliangyuding", params, 1, this);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that carry no data leave every field unchanged.
		if(data!=null){
			switch (requestCode) {
			case 1000:
				saletype.setText(data.getStringExtra("item"));
				break;
			case 2000:
				dealcustomer.setText(data.getStringExtra("item"));
				break;
			case 3000:
				area.setText(data.getStringExtra("city"));
				break;
			case 4000:
				sel_cus.setText(data.getStringExtra("name"));
				cus_id=data.getStringExtra("id");
				break;
			case 276:
				cus_source.setText(data.getStringExtra("item"));
				break;
			case 278:
				// The staff id goes through Integer.valueOf, so a non-numeric id throws
				// NumberFormatException here.
				Staff staff = (Staff) data.getSerializableExtra("item");
				if(staff != null ){
					dealcustomer.setText(staff.getName());
					mStaffOfBelong = Integer.valueOf(staff.getId());
				}
			}
		}
	}
	@Override
	public void onSetting(String s,int windos) {
		if(windos==1){
			closedate.setText(s);
		}
	}
	@Override
	public void onGetting(String string, int windos) {
		try {
			// "sta" is compared as text: "1" shows the server message, hides loading and closes
			// the screen; any other value keeps the form open with the message.
			if((JsonParse.optCode(string, "sta")+"").equals("1")){
				toastMsg(JsonParse.optCode(string, "msg"));
				dismissLoading();
				finish();
			}else{
				dismissLoading();
				toastMsg(JsonParse.optCode(string, "msg"));
			}
		} catch (Exception e) {
			// If parsing throws, loading is still hidden, and showing "msg" is retried inside its
			// own try so a second failure is only logged.
			dismissLoading();
			try {
				toastMsg(JsonParse.optCode(string, "msg"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}
}
