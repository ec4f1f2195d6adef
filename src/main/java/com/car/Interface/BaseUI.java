/*
 * Four setup hooks that an implementing screen supplies; this interface enforces no call order.
 */
package com.car.Interface;

public interface BaseUI {
	public void initView();

	public void setListener();

	public void setOthers();

	public void addActivity();
}
