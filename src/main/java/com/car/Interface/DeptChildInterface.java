/*
 * Callbacks that report a group position, or a child position together with its group position.
 */
package com.car.Interface;

public interface DeptChildInterface {
	public void groupCallback(int groupPosition);

	public void childCallback(int childPosition,int groupPosition);
}
