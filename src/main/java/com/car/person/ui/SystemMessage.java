/*
 * Hosts two message tabs, read and unread, as fragments that the radio group swaps into the
 * content container. onCreate sets the layout, binds views and wires listeners. The first radio
 * button is then toggled, which fires the checked-change listener and shows the read tab at start.
 * Each tab's title string doubles as the tag of its fragment.
 */
package com.car.person.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import com.car.carexcellent.R;
import com.car.person.ui.message.ReadMessage;
import com.car.person.ui.message.UnReadMessage;

/**
 * 个人中心 系统消息
 *
 */
public class SystemMessage extends FragmentActivity {

	private RelativeLayout back;
	private RadioGroup navGroup;
	/**
	 * Entry 0 selects the read tab and entry 1 the unread tab; switchFragmentSupport compares its
	 * tag against these same strings.
	 */
	private String[] tabs = {"已读消息", "未读消息"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_message_system);
		init();
		setLinstener();
	}

	private void init() {
		back = (RelativeLayout)findViewById(R.id.back);
		navGroup = (RadioGroup)findViewById(R.id.navgroup);
	}

	private void setLinstener() {
		back.setOnClickListener(clickListener);
		navGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		// The toggle comes after the listener is set, so the change reaches onCheckedChanged and
		// loads the first tab; toggling earlier would leave the content empty.
		RadioButton btn = (RadioButton) navGroup.getChildAt(0);
		btn.toggle();
	}
	
	OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only the back area uses this listener, so every click closes the screen.
			finish();
		}
	};
	
	OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
		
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
	
	public void switchFragmentSupport(String tag){
		FragmentManager manager = getSupportFragmentManager();
		// A fragment already registered under the tag is reused; otherwise one is created to match
		// the tag. replace puts it into the content container under that tag.
		Fragment destFragment = manager.findFragmentByTag(tag);
		if(destFragment == null){
			if(tag.equals(tabs[0])){
				destFragment = new ReadMessage();
			}
			if(tag.equals(tabs[1])){
				destFragment = new UnReadMessage();
			}
		}
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.content, destFragment, tag);
		ft.commit();
	}
}
