/*
 * Hosts a five-button bottom navigation that swaps the fragment shown in R.id.content whenever a
 * radio button is checked. Each button maps to a tab label that also serves as the fragment tag.
 * switchFragmentSupport reuses a fragment found under that tag or creates one, then replaces the
 * container. init must register the checked-change listener before toggling the starting button,
 * because that toggle is what loads the first fragment.
 */
package com.car.merchant.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.car.carexcellent.R;
import com.car.customer.SetUp;

public class SearchMain extends FragmentActivity {

	private RadioGroup navGroup;
	FragmentManager manager;

	/**
	 * Tab labels double as fragment tags, and their index order matches radioButton1 through
	 * radioButton5 in the listener below.
	 */
	private String[] tabs = { "客户跟踪", "客户维系", "微信客服", "客户统计", "设置" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customer_main);
		
		init();
	}

	private void init() {
		manager = getSupportFragmentManager();
		navGroup = (RadioGroup) findViewById(R.id.navgroup);
		
		navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton1:
					switchFragmentSupport(tabs[0]);
					break;
				case R.id.radioButton2:
					switchFragmentSupport(tabs[1]);
					break;
				case R.id.radioButton3:
					switchFragmentSupport(tabs[2]);
					break;
				case R.id.radioButton4:
					switchFragmentSupport(tabs[3]);
					break;
				case R.id.radioButton5:
					switchFragmentSupport(tabs[4]);
					break;
				}

			}
		});
		
		// A target ending in 首页 starts on the first button and anything else on the fifth.
		// Toggling an unchecked button checks it, which fires the listener registered above and
		// loads its fragment.
		if(getIntent().getStringExtra("target").endsWith("首页")){
			RadioButton btn=(RadioButton) navGroup.getChildAt(0);
			btn.toggle();
		}else{
			RadioButton btn=(RadioButton) navGroup.getChildAt(4);
			btn.toggle();
		}
	}


	/******************************************** Fragment 切换 ************************************/
	
	public void switchFragmentSupport(String tag){
		FragmentManager manager = getSupportFragmentManager();
		
		Fragment sub = manager.findFragmentByTag(tag);
		// Any of the five tags falls back to a new SetUp fragment, so every tab shows a SetUp when
		// nothing is found under its tag.
		if(sub==null&&(tag.equals(tabs[0])||tag.equals(tabs[1])||tag.equals(tabs[2])||tag.equals(tabs[3])||tag.equals(tabs[4]))){
			sub= new SetUp();
		}
		
		FragmentTransaction ft = manager.beginTransaction();
		// replace drops whatever fragment R.id.content holds and adds sub under the tag, which
		// lets the lookup above return it while it stays attached.
		ft.replace(R.id.content, sub,tag);
		ft.commit();
	}
}
