/*
 * Models an alliance: id, name, picture, description, the leader's uid and merchant name, creation
 * time, and its member merchants held as nested UnionMerchant entries. The outer fields are
 * read-only through getters; in UnionMerchant, name and touxiang are public fields, while the
 * other three are read through getters.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

/** 联盟 */
public class Union implements Serializable {
	private String mid;
	private String name;
	private String pic;
	private String miaoshu;
	private String mz_uid;   // 盟主UID
	private String mz_name;  // 盟主商家名称
	/**
	 * Held as a string of seconds, so it must be parsed and multiplied by 1000 before use with a
	 * millisecond API such as Utils.getTime.
	 */
	private String ctime;    // 创建时间（秒）
	private List<UnionMerchant> two;  // 联盟的商家

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getMiaoshu() {
		return miaoshu;
	}

	public String getMz_uid() {
		return mz_uid;
	}

	public String getMz_name() {
		return mz_name;
	}

	public String getCtime() {
		return ctime;
	}

	public List<UnionMerchant> getTwo() {
		return two;
	}

	/** 联盟中的商家 */
	public static class UnionMerchant implements Serializable {
		private String uid;
		/**
		 * Public and without getters, unlike shangjiamingcheng and shangjiatouxiang, which are
		 * private with getters.
		 */
		public String name;
		public String touxiang;
		private String shangjiamingcheng;
		private String shangjiatouxiang;

		public String getUid() {
			return uid;
		}

		public String getShangjiamingcheng() {
			return shangjiamingcheng;
		}

		public String getShangjiatouxiang() {
			return shangjiatouxiang;
		}
	}
}
