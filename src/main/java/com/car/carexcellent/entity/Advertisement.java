/*
 * Holds one carousel ad's picture and content, both read through getters only.
 */
package com.car.carexcellent.entity;

/** 首页轮播广告 */
public class Advertisement {
	private String pic;
	private String content;  // 点击后打开的内容（链接）

	public String getPic() {
		return pic;
	}

	public String getContent() {
		return content;
	}
}
