/*
 * Merchant profile data with getter-only fields, a public quanxian string, and two flags:
 * isSelected starts false and isEnabled starts true. Being Serializable, it can travel in Intent
 * extras.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/** 商家 */
public class Merchant implements Serializable {
	private String id;
	private String name;
	private String qiyemingcheng;
	private String lianxiren;
	private String touxiang;
	private String gnews;   // 各类消息推送开关，"1" 为开
	private String snews;
	private String lnews;
	private String dnews;
	public String quanxian;
	private boolean isSelected;
	/**
	 * Starts true, unlike isSelected; only setEnabled changes it.
	 */
	private boolean isEnabled = true;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getQiyemingcheng() {
		return qiyemingcheng;
	}

	public String getLianxiren() {
		return lianxiren;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public String getGnews() {
		return gnews;
	}

	public String getSnews() {
		return snews;
	}

	public String getLnews() {
		return lnews;
	}

	public String getDnews() {
		return dnews;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean enabled) {
		isEnabled = enabled;
	}
}
