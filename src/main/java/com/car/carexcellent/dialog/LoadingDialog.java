/*
 * Shows the loading_dialog layout in the common_dialog style; taps outside the dialog do not close
 * it.
 */
package com.car.carexcellent.dialog;

import android.app.Dialog;
import android.content.Context;

import com.car.carexcellent.R;

/**
 * 加载中对话框：转圈加文字，点外部不关闭
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.common_dialog);
		setContentView(R.layout.loading_dialog);
		setCanceledOnTouchOutside(false);
	}
}
