/*
 * Callback that receives a chosen text plus an integer flag saying what kind of value it is.
 */
package com.car.Interface;

public interface DialogCallBack {

	public void onSetting(String name,int dataname);
}
