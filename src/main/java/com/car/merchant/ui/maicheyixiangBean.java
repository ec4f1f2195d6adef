/*
 * Holds one record as private String fields, each reached only through a plain getter and setter
 * with no checks or conversion. The fields that carry comments are the name, the interior
 * material, the exterior colour, the paperwork phone, the first-registration date and the transfer
 * verification code.
 */
package com.car.merchant.ui;

public class maicheyixiangBean {
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 内饰材质
	 */
	private String type;
	
	/**
	 * 外饰颜色
	 */
	private String yanse_shen;
	
	/**
	 * 手续联系电话
	 */
	private String shouxu_tel;
	
	/**
	 * 初上日期
	 */
	private String chuchang;
	
	private String shouxu_ren;
	
	private String serv_time;
	
	
	public String getShouxu_ren() {
		return shouxu_ren;
	}
	public void setShouxu_ren(String shouxu_ren) {
		this.shouxu_ren = shouxu_ren;
	}
	public String getChuchang() {
		return chuchang;
	}
	public void setChuchang(String chuchang) {
		this.chuchang = chuchang;
	}
	public String getServ_time() {
		return serv_time;
	}
	public void setServ_time(String serv_time) {
		this.serv_time = serv_time;
	}
	/**
	 * The yanzhengma field is declared after these accessors, and field order has no effect on
	 * behaviour.
	 */
	public String getYanzhengma() {
		return yanzhengma;
	}
	public void setYanzhengma(String yanzhengma) {
		this.yanzhengma = yanzhengma;
	}
	/**
	 * 过户验证码
	 */
	
	private String yanzhengma;
	
	
	public String getShouxu_tel() {
		return shouxu_tel;
	}
	public void setShouxu_tel(String shouxu_tel) {
		this.shouxu_tel = shouxu_tel;
	}

	public String getYanse_shen() {
		return yanse_shen;
	}
	public void setYanse_shen(String yanse_shen) {
		this.yanse_shen = yanse_shen;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLicheng() {
		return licheng;
	}
	public void setLicheng(String licheng) {
		this.licheng = licheng;
	}

	/**
	 * Like every field here, it stays null until its setter runs, since the class declares no
	 * constructor.
	 */
	private String licheng;
}
