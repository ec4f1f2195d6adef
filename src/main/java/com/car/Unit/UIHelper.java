/*
 * Shows short Toast messages from a string or a string resource id, and creates the app's
 * LoadingDialog for callers to show.
 */
package com.car.Unit;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.car.carexcellent.dialog.LoadingDialog;

public class UIHelper {
	
	/**
	 * Holds the most recently created LoadingDialog; each getProgressDialog call overwrites it.
	 */
	static LoadingDialog dialog;
	
	/**
	 * 吐出Toast
	 * 
	 * @param text
	 *              内容
	 */
	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 吐出Toast
	 */
	public static void toast(Context context, int text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static Dialog getProgressDialog(Context context) {
		return getProgressDialog(context, 0);
	}

	public static Dialog getProgressDialog(Context context, int resId) {
		 // Builds a new LoadingDialog on every call without showing it; the caller decides when to
		 // show and dismiss it.
		 dialog = new LoadingDialog(context);
		return dialog;
	}

}
