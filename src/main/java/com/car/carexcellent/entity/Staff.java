/*
 * Holds one staff member's account data: identity, login phone and password, nickname, the store
 * it belongs to, comma-separated permission and store id lists, and a permission array. Only the
 * selection flag can be changed through a method; every other private field is read through a
 * getter.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/** 员工 */
public class Staff implements Serializable {
	private String id;
	private String name;
	private String phone;
	private String password;
	private String nicheng;
	private String title;       // 所属门店
	private String menuids;     // 权限id，逗号分隔
	private String fendianids;  // 门店id，逗号分隔
	private String mendianid;
	/**
	 * Permission entries as an array, kept apart from the comma-separated menuids string; nothing
	 * in this class keeps the two in step.
	 */
	private String[] quanxian;
	/**
	 * Two public store-name fields with different spellings, read and written directly with no
	 * accessors.
	 */
	public String mendian_name;
	public String mendianname;
	/**
	 * Selection state for pickers, and the only private field with a setter.
	 */
	private boolean isSelected;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}

	public String getNicheng() {
		return nicheng;
	}

	public String getTitle() {
		return title;
	}

	public String getMenuids() {
		return menuids;
	}

	public String getFendianids() {
		return fendianids;
	}

	public String getMendianid() {
		return mendianid;
	}

	public String[] getQuanxian() {
		return quanxian;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
