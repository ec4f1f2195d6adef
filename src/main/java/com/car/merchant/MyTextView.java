/*
 * A plain TextView subclass with only the constructor used when inflating from XML.
 */
package com.car.merchant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 车辆详情中印章上显示成交价/预定价的文字
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
