/*
 * Top-level permission group with a public id and title, and its ChildEntity list read through
 * getChild.
 */
package com.car.carexcellent.entity;

import java.util.List;

/** 权限分组（一级） */
public class ParentEntity {
	public String id;
	public String title;
	private List<ChildEntity> child;

	public List<ChildEntity> getChild() {
		return child;
	}
}
