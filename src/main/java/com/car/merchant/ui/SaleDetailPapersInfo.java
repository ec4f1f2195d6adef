/*
 * Fills eight text views with fields of a CarDetail passed in the launching Intent under "data",
 * and gives the back view a listener that finishes the activity. initView inflates the layout and
 * reads the extra; setListener then looks up the views and calls initAdData. The extra must be
 * present and initView must run before setListener, or the fill hits a null detail.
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

public class SaleDetailPapersInfo extends BaseActivity implements InternetCallBack {
	private TextView spriqi, chuchang, syxingzhi, shuhao, ghcishu, jihao, chepai, zaike;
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
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_saledetail_papersinfo);
		mCarDetail = (CarDetail) getIntent().getSerializableExtra("data");
	}

	@Override
	public void setListener() {
		findViewById(R.id.back).setOnClickListener(clickListener);
		spriqi = findView(R.id.spriqi);
		chuchang = findView(R.id.chuchang);
		syxingzhi = findView(R.id.syxingzhi);
		shuhao = findView(R.id.shuhao);
		ghcishu = findView(R.id.ghcishu);
		jihao = findView(R.id.jihao);
		chepai = findView(R.id.chepai);
		zaike = findView(R.id.zaike);
		initAdData();
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	/**
	 * Runs only after setListener has looked up the views; a null getter result shows as empty
	 * text.
	 */
	private void initAdData() {
		spriqi.setText(mCarDetail.getShangpai_rq());
		chuchang.setText(mCarDetail.getChuchang());
		syxingzhi.setText(mCarDetail.getShiyongxingzhi());
		shuhao.setText(mCarDetail.getDengjizhengshuhao());
		ghcishu.setText(mCarDetail.getGuohucishu());
		jihao.setText(mCarDetail.getFadongjihao());
		chepai.setText(mCarDetail.getXianchepai());
		zaike.setText(mCarDetail.getHedingzaike());
	}

	@Override
	public void onGetting(String result, int act) {
	    // Only logs the callback's result; nothing on this screen is updated from it.
	    Log.e("qyh", "==result"+result);
	}
}
