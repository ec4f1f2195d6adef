/*
 * Hosts one of three vehicle-list fragments, picked by the title text. Tapping the title opens a
 * ShowDialog whose choice returns through onSetting; that choice becomes both the title and the
 * tag used to find or create the fragment. The back view closes the activity.
 */
package com.car.merchant.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.Unit.ShowDialog;
import com.car.carexcellent.R;
import com.car.merchant.ui.outgoingvehicle.AcquisitionInformation;
import com.car.merchant.ui.outgoingvehicle.MyVehicleInformation;
import com.car.merchant.ui.outgoingvehicle.VehicleInformation;

public class OutgoingVehicle extends FragmentActivity implements DialogCallBack{
	private TextView title;
	private RelativeLayout back;
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.title:
				ShowDialog sd = new ShowDialog();
				// Registers this activity as the dialog callback so the chosen name reaches
				// onSetting.
				sd.setOnSettingListener(OutgoingVehicle.this);
				// Maps the current title to the index passed to outgoingshow: 2 or 1 for the two
				// known titles, 0 for anything else, including the initial layout title.
				if (title.getText().equals("已出库-我的销售"))
					sd.outgoingshow(OutgoingVehicle.this, 2);
				else if (title.getText().equals("已出库-收购信息"))
					sd.outgoingshow(OutgoingVehicle.this, 1);
				else
					sd.outgoingshow(OutgoingVehicle.this, 0);
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vehicle_outgoing);
		init();
		setListener();
	}
	private void init() {
		title = (TextView) findViewById(R.id.title);
		back = (RelativeLayout) findViewById(R.id.back);
		// "dd" matches neither title string, so the first screen is a VehicleInformation tagged
		// "dd".
		switchFragmentSupport("dd");
	}
	private void setListener() {
		title.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
	}
	
	@Override
	public void onSetting(String name, int i) {
		// A null name leaves the title and fragment unchanged.
		if (name != null) {
			title.setText(name);
			switchFragmentSupport(name);
		}
	}
	/**
	 * Reuses a fragment still held by the manager under the same tag; otherwise builds one from
	 * the flag. Because the flag is also the new tag, picking the same title again finds that
	 * instance instead of creating another.
	 */
	public void switchFragmentSupport(String flag) {

		FragmentManager fragManager = getSupportFragmentManager();
		Fragment oldFrag = fragManager.findFragmentByTag(flag);
		if (oldFrag == null) {
			if (flag.equals("已出库-收购信息")) {
				oldFrag = new AcquisitionInformation();
			} else if (flag.equals("已出库-我的销售")) {
				oldFrag = new MyVehicleInformation();
			} else {
				oldFrag = new VehicleInformation();
			}
		}
		FragmentTransaction action = fragManager.beginTransaction();
		action.replace(R.id.fragment, oldFrag, flag);
		action.commit();
	} 
}
