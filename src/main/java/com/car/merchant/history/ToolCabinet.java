/*
 * Menu screen whose buttons open other screens: gujia opens WebViewActivity on a fixed valuation
 * page with a fixed title, history opens Inquire, baogao opens MyReport, and the back button
 * closes this screen.
 */
package com.car.merchant.history;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.view.WebViewActivity;

public class ToolCabinet extends BaseActivity implements OnClickListener {

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tool_cabinet);
		findView(R.id.gujia).setOnClickListener(this);
		findView(R.id.history).setOnClickListener(this);
		findView(R.id.btn_back).setOnClickListener(this);
		findView(R.id.baogao).setOnClickListener(this);
	}

	@Override
	public void setListener() {

	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onClick(View v) {
		// Only the three navigation cases assign intent before using it, so the back case needs
		// none.
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.gujia:
			intent = new Intent(ToolCabinet.this, WebViewActivity.class);
			// The URL is fixed in code; WebViewActivity receives it under the "url" extra together
			// with a "title" extra.
			intent.putExtra("url",
					"http://www.che300.com/czcgs?from=singlemessage&isappinstalled=0");
			intent.putExtra("title", "估价参考");
			startActivity(intent);
			break;
		case R.id.history:
			intent = new Intent(ToolCabinet.this, Inquire.class);
			startActivity(intent);
			break;
		case R.id.baogao:
			intent = new Intent(ToolCabinet.this, MyReport.class);
			startActivity(intent);
			break;
		}
	}
}
