/*
 * Hosts a bottom tab bar. The first four radio buttons swap a fragment into R.id.content under
 * their tab label, and the fifth returns result 1001 and closes the screen. The "target" extra
 * decides which button starts checked.
 */
package com.car.customer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.car.carexcellent.AppManager;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragmentActivity;

public class CustomerMain extends BaseFragmentActivity{

    FragmentManager manager;
    private RadioGroup navGroup;

    /**
     * Labels double as fragment tags; the fifth label is used only in the tag check, since its
     * button never switches fragments.
     */
    private String[] tabs ={"客户跟踪","客户维系","微信客服","客户统计","商家"};
    
    /**
     * Reuses a fragment already registered under the tag; otherwise, for any of the five labels, a
     * new SetUp is created, so every tab currently shows a SetUp instance.
     */
    public void switchFragmentSupport(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment destFragment = manager.findFragmentByTag(tag);
        if (destFragment == null && (tag.equals(tabs[0]) || tag.equals(tabs[1]) || tag.equals(tabs[2])
                || tag.equals(tabs[3]) || tag.equals(tabs[4]))) {
            destFragment = new SetUp();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.content, destFragment, tag);
        ft.commit();
    }

    @Override
    public void initView() {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
    	setContentView(R.layout.customer_main);
        manager = getSupportFragmentManager();
        navGroup = (RadioGroup) findViewById(R.id.navgroup);


    }

    @Override
    public void setListener() {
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
					Intent intent = new Intent();
					// The caller receives code 1001 with an empty intent.
					CustomerMain.this.setResult(1001, intent);
					finish();
					break;
				default:
					break;
				}
			}
		});
    }

    @Override
    public void setOthers() {
    	// The "target" extra must be present; a value ending in 首页 checks the first button, and
    	// any other value checks the fifth. Toggling fires the group listener, so the fifth choice
    	// returns 1001 and closes the screen at once.
    	if (this.getIntent().getStringExtra("target").endsWith("首页")){
    		final RadioButton btn = (RadioButton) navGroup.getChildAt(0);    		
			btn.toggle();
    	}else{
    		final RadioButton btn = (RadioButton) navGroup.getChildAt(4);        		
    		btn.toggle();
    	}
    }

    @Override
    public void addActivity() {
    	AppManager.getAppManager().addActivity(this);
    }
}
