/*
 * Shows the values of a UserBeans object, parsed from the JSON string in the "info" extra, in
 * three TextViews: name, lixiren and tel.
 */
package com.car.merchant.ui;

import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.JsonPraise;

public class CheckedOutActivity extends BaseActivity{
	TextView cheshang;
	TextView name;
	TextView tel;
	UserBeans bean;
	@Override
	public void initView() {
		setContentView(R.layout.activity_checkedout);
		cheshang  = (TextView) findView(R.id.cheshang);
		 name  = (TextView) findView(R.id.name);
		 tel  = (TextView) findView(R.id.tel);
	}

	@Override
	public void setListener() {
		String ss = this.getIntent().getStringExtra("info");
		// If parsing yields null, the three TextViews keep their layout text.
		bean = (UserBeans) JsonPraise.jsonToObj(ss, UserBeans.class);
		if(bean!=null){
			cheshang.setText(bean.name);
			name.setText(bean.lixiren);
			tel.setText(bean.tel);
		}
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}

}
