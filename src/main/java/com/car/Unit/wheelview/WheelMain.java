/*
 * Drives a year wheel (1990 to 2100) and a cyclic month wheel found in a given view. screenheight
 * must be set before initDateTimePicker, which sizes the text, fills both wheels and selects the
 * given date. getTime reads the selection back.
 */
package com.car.Unit.wheelview;

import android.view.View;

import com.car.carexcellent.R;

/**
 * 年月滚轮：timepicker 布局中 id 为 year、month 的两个 com.car.Unit.wheelview.WheelView
 */
public class WheelMain {

	private static final int START_YEAR = 1990, END_YEAR = 2100;

	/** 屏幕高度（像素），决定滚轮文字大小 */
	public int screenheight;
	private final WheelView wv_year;
	private final WheelView wv_month;

	public WheelMain(View view) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
	}

	/**
	 * @param month 从 0 开始的月份（Calendar.MONTH）
	 */
	public void initDateTimePicker(int year, int month) {
		// Integer division comes first, then the multiply by three, e.g. 1920 / 100 * 3 = 57. The
		// static size applies to every WheelView.
		WheelView.TEXT_SIZE = (screenheight / 100) * 3;
		wv_year.setAdapter(new NumericAdapter(START_YEAR, END_YEAR));
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new NumericAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);
	}

	/** 选中的年月，如 "2016-3" */
	public String getTime() {
		// Months are not zero-padded, so month index 2 yields a month part of "3".
		return (wv_year.getCurrentItem() + START_YEAR) + "-" + (wv_month.getCurrentItem() + 1);
	}

	private static class NumericAdapter implements WheelAdapter {
		private final int min, max;

		NumericAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			return String.valueOf(min + index);
		}

		@Override
		public int getMaximumLength() {
			return String.valueOf(max).length();
		}
	}
}
