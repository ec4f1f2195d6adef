/*
 * Shows a full-screen drop-down PopupWindow listing CustomerSource titles, built in the
 * constructor around an inflated ListView whose item clicks go to the caller's listener.
 * showCustomerSelector acts as a toggle: the list last shown is kept in mList, so calling again
 * with that same list closes the popup, while a different list replaces the rows in place.
 * SelectorAdapter renders each entry as a plain white TextView.
 */
package com.car.carexcellent.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.CustomerSource;

import java.util.List;

public class PopupUtil {
	private List<CustomerSource> mList;
	private PopupWindow mSelectorPopup;
	private SelectorAdapter mSelectorAdapter;

	public PopupUtil(Context context,
			AdapterView.OnItemClickListener onItemClick) {
		initPopupWindow(context, onItemClick);
	}

	public void showCustomerSelector(View v, List<CustomerSource> list) {
		if (mSelectorPopup.isShowing()) {
			// Comparison is by reference, so an equal but newly built list counts as different and
			// only refreshes the rows.
			if (mList != list) {
				setDatas(list);
			} else {
				mList = null;
				mSelectorPopup.dismiss();
			}
		} else {
			setDatas(list);
			mSelectorPopup.showAsDropDown(v, 0, 0);
		}
	}
	private void setDatas(List<CustomerSource> list) {
		if (mSelectorAdapter != null) {
			mList = list;
			mSelectorAdapter.setListForAdapter(mList);
		}
	}

	public void dismiss() {
		if (mSelectorPopup.isShowing())
			mSelectorPopup.dismiss();
	}

	private void initPopupWindow(Context context,
			AdapterView.OnItemClickListener onItemClick) {
		if (mSelectorPopup == null) {
			mSelectorAdapter = new SelectorAdapter(mList, context);
			View vsou = LayoutInflater.from(context).inflate(
					R.layout.screen_listview, null);
			ListView mCustomerListView = (ListView) vsou;
			mCustomerListView.setAdapter(mSelectorAdapter);
			mCustomerListView.setOnItemClickListener(onItemClick);
			mSelectorPopup = new PopupWindow(context);
			mSelectorPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mSelectorPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// A non-null background together with setOutsideTouchable lets a touch outside the
			// popup dismiss it.
			mSelectorPopup.setBackgroundDrawable(new BitmapDrawable());
			mSelectorPopup.setOutsideTouchable(true);
			// Being focusable lets the popup receive key events, so Back closes it.
			mSelectorPopup.setFocusable(true);
			mSelectorPopup.setContentView(mCustomerListView);
		}
	}

	public SelectorAdapter getAdapter() {
		return mSelectorAdapter;
	}
	
	public static class SelectorAdapter extends BasicAdapter<CustomerSource> {

		public SelectorAdapter(List<CustomerSource> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mTextView;
			if (convertView == null) {
				mTextView = new TextView(context);
				convertView = mTextView;
			} else {
				mTextView = (TextView) convertView;
			}
			// Every bind sets the row to a fixed 50 dp height with 30 dp left padding, so recycled
			// views always come back to the same style.
			android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT,
					Utils.dip2px(50, context));
			mTextView.setLayoutParams(params);
			mTextView.setGravity(Gravity.CENTER_VERTICAL);
			mTextView.setPadding(Utils.dip2px(30, context), 0, 0, 0);
			mTextView.setTextColor(context.getResources().getColor(
					R.color.gray_666666));
			mTextView.setText(list.get(position).getTitle());
			mTextView.setBackgroundColor(Color.WHITE);
			return convertView;
		}
	}
}
