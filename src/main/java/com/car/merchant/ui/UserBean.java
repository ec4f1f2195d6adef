/*
 * Three public String fields with no methods; each stays null until assigned.
 */
package com.car.merchant.ui;

public class UserBean {
	public String lianxiren;
	public String name;
	public String id;
}
