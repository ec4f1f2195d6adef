/*
 * Serializable holder of three strings; the constructor stores its second argument in lixiren.
 */
package com.car.merchant.ui;

import java.io.Serializable;

public class UserBeans implements Serializable {

	public UserBeans(String name,String lianxiren,String tel) {
		super();
		this.name = name;
		lixiren = lianxiren;
		this.tel = tel;
	}

	public String lixiren;
	public String name;
	public String tel;
}
