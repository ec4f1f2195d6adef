/*
 * Plain holder for a city's name, initial letter, postal code and province. toString returns the
 * name, so lists and selections show and pass back just the name.
 */
package com.car.Unit.city;

/**
 * 城市：名称、拼音首字母、邮编、所属省
 */
public class City {

	private String name;
	private String firstPY;
	private String zipcode;
	private String province;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstPY() {
		return firstPY;
	}

	public void setFirstPY(String firstPY) {
		this.firstPY = firstPY;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/** 选中城市时传回的就是城市名 */
	@Override
	public String toString() {
		return name;
	}
}
