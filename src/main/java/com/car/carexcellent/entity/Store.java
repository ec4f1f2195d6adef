/*
 * A store with id and title plus a selection flag; only the flag can be changed through a method.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/** 门店 */
public class Store implements Serializable {
	private String id;
	private String title;
	private boolean isSelected;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
