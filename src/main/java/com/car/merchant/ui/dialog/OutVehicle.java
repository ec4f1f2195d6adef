/*
 * Hosts two fragment pages under a radio group and swaps the fragment container between sales-out
 * and acquisition-return. Each page gets the stock id from the launching intent. The sales page,
 * which also receives the chuku flag, is shown first.
 */
package com.car.merchant.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.car.carexcellent.R;

/**
 * 车辆出库：销售出库或收购退车，kid为出库车辆的库存号，chuku为1时是新出库
 */
public class OutVehicle extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Static, so the id read in onCreate stays reachable through the class rather than only
	 * through this instance.
	 */
	public static String kid;
	private int chuku;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.out_vehicle);
		kid = getIntent().getStringExtra("kid");
		// Defaults to 0 when the intent carries no chuku extra.
		chuku = getIntent().getIntExtra("chuku", 0);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((RadioGroup) findViewById(R.id.navgroup)).setOnCheckedChangeListener(this);
		show(SalesOut.getInsance(kid, chuku));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radioButton2) {
			show(AcquisitionOut.getInsance(kid));
		} else {
			show(SalesOut.getInsance(kid, chuku));
		}
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
	}
}
