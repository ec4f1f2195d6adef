/*
 * Fragment that inflates the customer-service layout and returns it as its view.
 */
package com.car.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.car.carexcellent.R;

/**
 * 服务（PersonMain 的第四个标签）：客服联系方式
 */
public class PersonServiceActivity extends Fragment implements View.OnTouchListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.person_service, null);
		// The touch listener returns true, so every touch on the root is consumed here and is not
		// passed on to parent views.
		layoutView.setOnTouchListener(this);
		return layoutView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
