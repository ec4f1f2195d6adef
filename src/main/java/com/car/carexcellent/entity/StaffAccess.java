/*
 * One permission entry with its id and title, the stores that may be chosen under it, and two
 * flags: whether the permission is selected and whether all its stores are. Nothing here ties
 * either flag to the store list, so callers must keep them consistent.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

/** 员工权限，及该权限下可选的门店 */
public class StaffAccess implements Serializable {
	private String id;
	private String title;
	/**
	 * The only data field that can be replaced after construction, through setStores.
	 */
	private List<CustomerSource> stores;
	private boolean isSelected;
	private boolean isSelectedAll;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public List<CustomerSource> getStores() {
		return stores;
	}

	public void setStores(List<CustomerSource> stores) {
		this.stores = stores;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isSelectedAll() {
		return isSelectedAll;
	}

	public void setSelectedAll(boolean selectedAll) {
		isSelectedAll = selectedAll;
	}
}
