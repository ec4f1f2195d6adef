/*
 * A plain data holder for one matched car. Instances are built from the match response's "data"
 * list through a Gson TypeToken in the matching-car screen. Each one also carries a check flag
 * used for on-screen selection.
 */
package com.car.customer;

public class MatchingCarInfo {
	private String id;
	private String status;
	private String pic;
	private String shougou_rq;
	private String price_biaopai;
	private String name;
	private String shangpai_rq;
	private String kid;
	private String yanse_shen;
	private String biansuxiang;
	private String licheng;
	private String price_net;
	private String age;
	private String area;
	/**
	 * This is the only non-String field, so it holds 0 when left unset.
	 */
	private int zaikutianshu;
	private String showname;
	
	/**
	 * Selection state kept for the list. It is false on creation, set from the incoming kid extra
	 * or by taps, and read by save. It is public so the activity can flip it directly without
	 * accessors.
	 */
	public boolean check=false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getShougou_rq() {
		return shougou_rq;
	}

	public void setShougou_rq(String shougou_rq) {
		this.shougou_rq = shougou_rq;
	}

	public String getPrice_biaopai() {
		return price_biaopai;
	}

	public void setPrice_biaopai(String price_biaopai) {
		this.price_biaopai = price_biaopai;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShangpai_rq() {
		return shangpai_rq;
	}

	public void setShangpai_rq(String shangpai_rq) {
		this.shangpai_rq = shangpai_rq;
	}

	/**
	 * The kid is the value matched against the incoming id list, and it is joined into the result
	 * that the matching-car screen returns.
	 */
	public String getKid() {
		return kid;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public String getYanse_shen() {
		return yanse_shen;
	}

	public void setYanse_shen(String yanse_shen) {
		this.yanse_shen = yanse_shen;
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

	public String getPrice_net() {
		return price_net;
	}

	public void setPrice_net(String price_net) {
		this.price_net = price_net;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getZaikutianshu() {
		return zaikutianshu;
	}

	public void setZaikutianshu(int zaikutianshu) {
		this.zaikutianshu = zaikutianshu;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}
	

}
