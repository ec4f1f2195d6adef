/*
 * A head store with public id, name and child list of Dep entries, plus a private select flag
 * reached through its getter and setter.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

/** 总店及其各级分店（部门） */
public class StoreAllList implements Serializable {
	public String id;
	public String name;
	public List<Dep> child;
	private boolean select;

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
