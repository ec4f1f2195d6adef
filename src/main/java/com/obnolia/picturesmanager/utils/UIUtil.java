/*
 * initTintMgr lets the window draw system bar backgrounds and makes the view fit system windows,
 * so it is padded below the status bar; the returned TintMgr keeps the window and sets its status
 * bar color.
 */
package com.obnolia.picturesmanager.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UIUtil {

	/**
	 * 让 view 留出状态栏的位置，返回给状态栏着色的对象
	 */
	public static TintMgr initTintMgr(Activity activity, View view) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		view.setFitsSystemWindows(true);
		return new TintMgr(window);
	}

	public static class TintMgr {
		private final Window window;

		TintMgr(Window window) {
			this.window = window;
		}

		public void setStatusBarTintColor(int color) {
			// Takes effect only with the flag set in initTintMgr and translucent status cleared,
			// e.g. through flagBarTint(false).
			window.setStatusBarColor(color);
		}
	}
}
