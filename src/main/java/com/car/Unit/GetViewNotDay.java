/*
 * Builds a year-and-month wheel picker and keeps the chosen value as a "year-MM" string in static
 * state that getExtrs returns. All fields are static, so each getDateView call replaces the wheels
 * that the shared scroll listener reads, and only the latest picker is tracked.
 */
package com.car.Unit;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.car.carexcellent.R;

import java.util.Calendar;

public class GetViewNotDay {

	private static int mYear = 1996;
	private static int mMonth = 1;
	static View view = null;
	private static LayoutInflater inflater = null;
	private static WheelView year;
	private static WheelView month;
	static Context content;
	private static String ss;

	public static View getDateView(Context context, LayoutInflater inflate) {
		inflater = inflate;
		content = context;
		Calendar c = Calendar.getInstance();
		int norYear, curYear, curMonth;
		norYear = c.get(Calendar.YEAR);
		mYear = norYear;
		// Calendar.MONTH is 0-based, hence the +1 for the text; month index 2 gives "03" and
		// selects wheel item 2.
		mMonth = c.get(Calendar.MONTH);
		ss = mYear + "-" + filesate(mMonth+1);
		curYear = mYear;
		curMonth = mMonth + 1;
		view = inflater.inflate(R.layout.wheel_date_notday_picker, null);
		year = (WheelView) view.findViewById(R.id.year);
		// The year wheel spans 2000 to five years past the current year, so a year's item index is
		// that year minus 2000.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(content, 2000, norYear + 5);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(content, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);
		year.setVisibleItems(7);
		month.setVisibleItems(7);
		year.setCurrentItem(curYear - 2000);
		month.setCurrentItem(curMonth - 1);
		return view;
	}

	static OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		// Recomputes the string from both wheels only once scrolling stops, so getExtrs returns
		// the initial current year and month if nothing was scrolled.
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 2000;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			ss = n_year + "-" + filesate(n_month);
		}
	};

	static String getExtrs() {
		Log.e("qyh", "ss=" + ss);
		return ss;

	}

	/**
	 * Left-pads to two digits, so 7 gives "07" and 12 stays "12".
	 */
	private static String filesate(int i) {
		String result;
		if (i < 10) {
			result = "0" + i;
		} else {
			result = i + "";
		}
		return result;
	}
}
