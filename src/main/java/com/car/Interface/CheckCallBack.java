/*
 * A single-method callback that reports an integer change flag.
 */
package com.car.Interface;

public interface CheckCallBack {

	public void callback(int ischanged);
}
