/*
 * Subclasses UserAdapter without changes, so store and branch staff lists get the same rows and
 * delete-mode behaviour.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.os.Handler;

import com.car.carexcellent.entity.User;

import java.util.List;

/***
 * 门店、分店页面的员工列表，行为同 UserAdapter
 */
public class UserAdapter1 extends UserAdapter {

	public UserAdapter1(Context context, List<User> data, Handler handler) {
		super(context, data, handler);
	}
}
