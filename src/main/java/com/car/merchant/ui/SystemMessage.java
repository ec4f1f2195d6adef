/*
 * Hosts two message tabs, vehicle messages and union messages, in one content area switched by a
 * radio group. onCreate inflates the layout, then setLinstener registers the check listener before
 * toggling the first button, so the first tab loads at once. Each check change calls
 * switchFragmentSupport with the tab title, which doubles as the fragment tag: a fragment already
 * registered under that tag is reused, otherwise a CarMessage or UnionMessage is created and
 * swapped into R.id.content.
 */
package com.car.merchant.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.car.carexcellent.R;

/**
 * 系统消息
 *
 * */
public class SystemMessage extends FragmentActivity {
	/**View & Layout*/
	private RelativeLayout back;
	/**Data*/
	FragmentManager manager;
	/** Toptab*/
	private RadioGroup navGroup;
	/**
	 * Titles also serve as fragment tags; radioButton1 maps to index 0 and radioButton2 to index
	 * 1.
	 */
	private String tabs[]={"车辆消息", "联盟消息"};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.message_system);
		init();
		setLinstener();

	}
	
	private void init() {
		back = (RelativeLayout) findViewById(R.id.back);
		manager = getSupportFragmentManager();
		navGroup = (RadioGroup) findViewById(R.id.navgroup);
	}

	private void setLinstener() {
		back.setOnClickListener(clickListener);
		navGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		// The toggle must come after the listener is set, otherwise the first fragment would never
		// be loaded.
		RadioButton btn = (RadioButton) navGroup.getChildAt(0);
		btn.toggle();
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};

	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radioButton1:
				switchFragmentSupport(tabs[0]);
				break;
			case R.id.radioButton2:
				switchFragmentSupport(tabs[1]);
				break;
			default:
				break;
			}
		}
	};

	public void switchFragmentSupport(String tag) {
		FragmentManager manager = this.getSupportFragmentManager();
		// A fragment is found only while it is still registered under the tag; otherwise a new one
		// is built from the tag's tab.
		Fragment destFragment = manager.findFragmentByTag(tag);
		if (destFragment == null) {
			if (tag.equals(tabs[0]))
				destFragment = new CarMessage();
			if (tag.equals(tabs[1]))
				destFragment = new UnionMessage();
		}
		FragmentTransaction ft = manager.beginTransaction();
		// Replace removes whatever occupies R.id.content, and the transaction is not added to the
		// back stack, so Back leaves the activity instead of returning to the previous tab.
		ft.replace(R.id.content, destFragment, tag);
		ft.commit();
	}
	
	
}
