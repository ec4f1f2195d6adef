/*
 * Callback that delivers a result string together with an integer flag.
 */
package com.car.Interface;

public interface InternetCallBack {

	public void onGetting(String strJson,int flag);
}
