/*
 * An activity that removes its title bar and shows the layout for applications to join; it has no
 * listeners or other setup.
 */
package com.car.merchant.ui.union;

import android.view.Window;

import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;

public class OtherApplyToJoin extends BaseActivity {
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_apply_join);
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
}
