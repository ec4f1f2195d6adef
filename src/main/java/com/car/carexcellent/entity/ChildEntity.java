/*
 * Permission node with an id, a title and a checkbox flag. child holds the next level, of the same
 * type. select is a separate flag, read and written through isSelect and setSelect.
 */
package com.car.carexcellent.entity;

import java.util.List;

/** 权限（二、三级）；checkbox 为 1 的是可勾选的权限 */
public class ChildEntity {
	public String id;
	public String title;
	public int checkbox;
	private List<ChildEntity> child;
	private boolean select;

	public List<ChildEntity> getChild() {
		return child;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCheckbox(int checkbox) {
		this.checkbox = checkbox;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
