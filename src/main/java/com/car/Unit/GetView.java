/*
 * Builds a year-month-day picker from three wheels held in static fields, so only one picker is
 * live at a time. getDateView inflates the layout, fills the wheels and selects today. The shared
 * scroll listener rebuilds the day wheel when the year or month stops moving, and getExtrs returns
 * the last date as yyyy-MM-dd. getDateView must run before the listener fires or getExtrs is
 * called.
 */
package com.car.Unit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.car.carexcellent.R;

import java.util.Calendar;

/**
 * 年月日滚轮选择视图，getExtrs() 取选中的日期（yyyy-MM-dd）
 */
public class GetView {

	private static final int START_YEAR = 2000;
	private static WheelView year;
	private static WheelView month;
	private static WheelView day;
	private static Context content;
	private static String ss;

	public static View getDateView(Context context, LayoutInflater inflater) {
		content = context;
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDay = c.get(Calendar.DAY_OF_MONTH);
		View view = inflater.inflate(R.layout.wheel_date_picker, null);
		year = (WheelView) view.findViewById(R.id.year);
		// Years run from 2000 to five years past now, so an item's index is year - 2000, which the
		// listener reverses by adding START_YEAR.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(content, START_YEAR, curYear + 5);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(content, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		initDay(curYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		year.setCurrentItem(curYear - START_YEAR);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDay - 1);
		ss = String.format("%d-%02d-%02d", curYear, curMonth, curDay);
		return view;
	}

	/** 按年月设置日的天数 */
	private static void initDay(int y, int m) {
		Calendar c = Calendar.getInstance();
		// Setting day 1 keeps the month from rolling over while its length is computed, e.g.
		// February asked for from a date on the 31st.
		c.clear();
		c.set(y, m - 1, 1);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int d = day.getCurrentItem();
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(content, 1, max, "%02d");
		dayAdapter.setLabel("日");
		day.setViewAdapter(dayAdapter);
		// The old day index is clamped to the new month. For example, the 31st (index 30) becomes
		// the 28th (index 27) in a 28-day February.
		day.setCurrentItem(Math.min(d, max - 1));
	}

	private static OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + START_YEAR;
			int n_month = month.getCurrentItem() + 1;
			// Moving the day wheel cannot change the month's length, so only year or month scrolls
			// rebuild the day adapter before the day is read.
			if (wheel != day) {
				initDay(n_year, n_month);
			}
			int n_day = day.getCurrentItem() + 1;
			ss = String.format("%d-%02d-%02d", n_year, n_month, n_day);
		}
	};

	static String getExtrs() {
		return ss;
	}
}
