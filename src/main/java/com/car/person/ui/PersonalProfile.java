/*
 * Edits the user's area. The current value arrives in the area extra. Tapping ok posts the edited
 * text as the areas field with the access token under request code 1. The reply's sta and msg
 * drive a dialog shown with code 1 on success and 2 otherwise. When the dialog reports back with
 * code 1, the screen hands the entered text to its caller under value with result code 1001 and
 * closes.
 */
package com.car.person.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.car.Interface.DialogCallBack;
import com.car.Interface.InternetCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.lidroid.xutils.http.RequestParams;

/**
 * 修改个人资料Activity
 *
 */
public class PersonalProfile extends BaseActivity implements InternetCallBack,DialogCallBack{
	
	private RelativeLayout back,ok;
	private EditText name;
	String nameinfo;

	@Override
	public void initView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.person_profile);
		back = (RelativeLayout) findViewById(R.id.back);
		name = (EditText) findViewById(R.id.name);
		ok = (RelativeLayout) findViewById(R.id.ok);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(clickListener);
		ok.setOnClickListener(clickListener);
	}

	@Override
	public void setOthers() {
		nameinfo = this.getIntent().getStringExtra("area");
		name.setText(nameinfo);
	}

	@Override
	public void addActivity() {		
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.back:
					finish();
					break;
				case R.id.ok:
					showLoading();
					RequestParams params = new RequestParams();		
					params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
					params.addBodyParameter("areas", name.getText().toString());
					// It posts to the same edit endpoint as the nickname screen but sends only the
					// areas field alongside the token.
					InternetInterface.request("https://www.autoshop.example/Person/huiyuanedit", params,1,PersonalProfile.this);
					
					break;
			}	
		}
	};
	
	@Override
	public void onSetting(String text, int code) {
		if(code == 1){
			Intent intent = new Intent();
			intent.putExtra("value", name.getText().toString());
			// Result code 1001 and the value key match what the nickname screen returns, so a
			// caller can read either result the same way.
			setResult(1001, intent);
			finish();
		}
	}
	
	@Override
	public void onGetting(String result, int code) {
		try {
			String sta = JsonParse.optCode(result, "sta");
			dismissLoading();
			if(sta.equals("1")){
				ShowDialog.showModifySuccess(this, 1, JsonParse.optCode(result, "msg"), this);
			}else{
				ShowDialog.showModifySuccess(this, 2, JsonParse.optCode(result, "msg"), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("qyh",""+result);
	}
}
