/*
 * Selectable option with an id, a title and a select flag. The commented extra fields have getters
 * only and no setters here. Being Serializable, it can be put into an Intent or Bundle as an
 * extra.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/** 可选项（来源、等级、门店、品牌、车系、车型等）：id 和 title */
public class CustomerSource implements Serializable {
	private String id;
	private String title;
	private String zimu;             // 品牌首字母
	private String pailiang;         // 车型的排量
	private String huanbaobiaozhun;  // 车型的环保标准
	private String zhidaojia;        // 车型的指导价
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getZimu() {
		return zimu;
	}

	public String getPailiang() {
		return pailiang;
	}

	public String getHuanbaobiaozhun() {
		return huanbaobiaozhun;
	}

	public String getZhidaojia() {
		return zhidaojia;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
