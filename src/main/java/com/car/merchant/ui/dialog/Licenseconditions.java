/*
 * Static screen showing the license conditions layout; the back area closes it.
 */
package com.car.merchant.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.car.carexcellent.R;

public class Licenseconditions extends Activity implements
		View.OnClickListener {
	private RelativeLayout back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.license_conditions);
		init();
		setListener();
	}

	private void init() {
		back = (RelativeLayout) findViewById(R.id.back);
	}

	private void setListener() {
		back.setOnClickListener(this);
	}

	/**
	 * Any click finishes the activity, because only the back view has this listener.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
