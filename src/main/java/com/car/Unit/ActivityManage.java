/*
 * Keeps a shared list of activities so that a multi-step flow can close them together. Each step
 * registers itself with pushOneActivity, and finishAllActivity ends every listed activity and
 * empties the list.
 */
package com.car.Unit;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记下一组页面（如找回密码的几步），完成后一起关闭
 */
public class ActivityManage {

	private static ActivityManage instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized ActivityManage getInstance() {
		if (instance == null) {
			instance = new ActivityManage();
		}
		return instance;
	}

	public void pushOneActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭记下的所有页面 */
	public void finishAllActivity() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
