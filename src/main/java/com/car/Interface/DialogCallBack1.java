/*
 * Like DialogCallBack, but it also passes an id string alongside the text and flag.
 */
package com.car.Interface;

public interface DialogCallBack1 {

	public void onSetting(String name,String id,int dataname);
}
