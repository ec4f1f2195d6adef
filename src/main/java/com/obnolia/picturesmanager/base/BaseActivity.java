/*
 * Base for album pages. It leaves initView, setListener, setOthers and addActivity empty so
 * subclasses build their views in onCreate, and adds a helper that sets or clears the translucent
 * status bar flag.
 */
package com.obnolia.picturesmanager.base;

import android.view.WindowManager;

/**
 * 相册页面的基类：沿用 app 的 BaseActivity，页面在自己的 onCreate 里建视图
 */
public abstract class BaseActivity extends com.car.carexcellent.basic.BaseActivity {

	/**
	 * 状态栏是否半透明地盖在内容上；要给状态栏着色（UIUtil.initTintMgr）时传 false
	 */
	protected void flagBarTint(boolean translucent) {
		if (translucent) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public void initView() {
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
