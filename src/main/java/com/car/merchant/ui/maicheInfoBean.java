/*
 * Holds a purchase-intent record as plain string fields, each with a getter and a setter. Because
 * it is Serializable, it can be passed in intents or bundles.
 */
package com.car.merchant.ui;

import java.io.Serializable;

/**
 * 求购意向（买车信息）
 */
public class maicheInfoBean implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/** 品牌车型 */
	private String name;
	/** 车龄 */
	private String age;
	/** 外饰颜色 */
	private String yanse_shen;
	/** 价格 */
	private String price;
	/** 变速箱 */
	private String biansuxiang;
	/** 里程 */
	private String licheng;
	/** 城市 */
	private String city;

	/**
	 * Every field is a String, including price, age and mileage, so this class applies no parsing
	 * and no units.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getYanse_shen() {
		return yanse_shen;
	}
	public void setYanse_shen(String yanse_shen) {
		this.yanse_shen = yanse_shen;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getBiansuxiang() {
		return biansuxiang;
	}
	public void setBiansuxiang(String biansuxiang) {
		this.biansuxiang = biansuxiang;
	}
	public String getLicheng() {
		return licheng;
	}
	public void setLicheng(String licheng) {
		this.licheng = licheng;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
}
