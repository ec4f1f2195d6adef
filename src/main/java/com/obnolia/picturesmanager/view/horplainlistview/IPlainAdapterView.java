/*
 * Click contract for plain adapter views: the callback gets the parent, the clicked child and its
 * adapter index.
 */
package com.obnolia.picturesmanager.view.horplainlistview;

import android.view.View;

/**
 * 不复用子项的简单列表
 */
public interface IPlainAdapterView {

	void setOnItemClickListener(OnItemClickListener listener);

	interface OnItemClickListener {
		void onItemClick(IPlainAdapterView parent, View view, int index);
	}
}
