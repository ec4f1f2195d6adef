/*
 * Wraps a Dialog built from a layout with a title, a content area and two buttons, configured by
 * chained calls. builder must run first, because it inflates the views that every setter writes
 * to; show then displays the result.
 */
package com.car.Unit;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.carexcellent.R;

/**
 * 带标题、自定义内容和两个按钮的对话框，按钮点击后先回调再关闭
 */
public class MyAlertDialog {

	private final Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout ll_content;
	private Button btn_neg, btn_pos;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	public MyAlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.my_alert_dialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		dialog = new Dialog(context, R.style.common_dialog);
		dialog.setContentView(view);
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	public MyAlertDialog setView(View view) {
		// Views are appended, so calling this twice stacks both views in the content area.
		ll_content.addView(view);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		setButton(btn_neg, text, listener);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		setButton(btn_pos, text, listener);
		return this;
	}

	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		// A button is made visible only when it is given text through one of the two button
		// setters.
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// The dialog closes after the listener runs, and also when the listener is null,
				// so listeners need not dismiss it themselves.
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
