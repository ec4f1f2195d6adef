/*
 * Holds a merchant's saved phone and password. Values are set only through the two-argument
 * constructor, and the no-argument one leaves both null.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/** 本地保存的商家登录账号密码 */
public class LoginInfo implements Serializable {
	private String phone;
	private String pwd;

	public LoginInfo() {
	}

	public LoginInfo(String phone, String pwd) {
		this.phone = phone;
		this.pwd = pwd;
	}

	public String getPhone() {
		return phone;
	}

	public String getPwd() {
		return pwd;
	}
}
