/*
 * Fills six text views with fields of a CarDetail passed in the launching Intent under "data", and
 * gives the back view a listener that finishes the activity. initView reads the extra, then
 * setListener looks up the views and fills them. initView must therefore run first, or initAdData
 * dereferences a null detail.
 */
package com.car.merchant.ui;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.entity.CarDetail;

public class SaleDetailBaseInfo extends BaseActivity implements InternetCallBack{
	private TextView nei, wai, licheng, type, biansu, pailiang ;
	private CarDetail mCarDetail;
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public void initView() {
		// Must precede setContentView, because Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_saledetail_baseinfo);
		mCarDetail = (CarDetail) getIntent().getSerializableExtra("data");
	}

	@Override
	public void setListener() {
		findViewById(R.id.back).setOnClickListener(clickListener);
		nei = findView(R.id.nei);
		wai = findView(R.id.wai);
		licheng = findView(R.id.licheng);
		type = findView(R.id.type);
		biansu = findView(R.id.biansu);
		pailiang = findView(R.id.pailiang);
		initAdData();
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	private void initAdData() {
		nei.setText(mCarDetail.getYanse_nei());
		wai.setText(mCarDetail.getYanse_shen());
		// String.valueOf turns the mileage into text; an int passed straight to setText would be
		// read as a string resource id.
		licheng.setText(String.valueOf(mCarDetail.getLicheng()));
		type.setText(mCarDetail.getType());
		biansu.setText(mCarDetail.getBiansuxiang());
		pailiang.setText(mCarDetail.getPailiang());
	}

	@Override
	public void onGetting(String result, int act) {
	    Log.e("qyh", "==result"+result);
	}

}
