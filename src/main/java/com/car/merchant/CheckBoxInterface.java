/*
 * Single-method callback; the implementer gets the picked status as an int through click.
 */
package com.car.merchant;

//车辆管理筛选中，选择车辆状态回调接口
public interface CheckBoxInterface {
	public void click(int status);
}
