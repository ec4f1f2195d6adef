/*
 * Store entry with a public id and name, plus a select flag for choosing it.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/** 权限下的门店 */
public class Mendian1 implements Serializable {
	public String id;
	public String name;
	private boolean select;

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
