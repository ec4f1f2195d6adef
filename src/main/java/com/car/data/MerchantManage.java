/*
 * Static string arrays hold the option lists that merchant forms and filters show, from vehicle
 * and acquisition details to deal, customer and stock status, shared process-wide through static
 * getters and setters. Each setter replaces the whole array reference and each getter hands back
 * that same live array, so writing into an element changes it for every reader. Three label arrays
 * for filters (price, mileage, age) line up index by index with matching range arrays, and
 * getParamer turns a picked label into its range string. Two getters instead read string arrays
 * from Android resources through the application instance.
 */
package com.car.data;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;

/**
 * 商家模块数据共享
 */
public class MerchantManage {
	
		//车身类型
	public static String mer_bodytype[];
	
		//收购类型
	public static String mer_acquisttype[]={"收购","寄卖","合作","置换","个人"};
		//外观颜色
	public static String mer_outcolor[]= {"黑色","白色","灰色","蓝色"};
		//内饰颜色
	public static String mer_insidecolor[]={"黑色","白色","灰色","蓝色"};
	
	     //收购渠道
	public static String[] mer_acquistchannel={"XX","XXX","XXXX","XX"};
	    //所属门店
	public static String[]  mer_ownestory={"隆兴南大门店","隆兴北大门店","隆兴东大门店","隆兴西大门店"};
	    //收购人
	public static String[]  mer_acquistperson={"员工1","员工2","员工3","员工4"};
	    //变速箱
	public static String[]  mer_transmissionbox={"手自一体","手自一体","手自一体","手自一体"};
	
	    //环保标准
	public static String[]  mer_environmentstandard={"国一","国二","国三","国四","国五"};
	    //钥匙数量
	public static String[]  mer_keyofnumber={"一套","两套","三套","四套"};
	
	    //质量等级
	public static String[]  mer_qualitygrade={"一级","二级","三级","四级"};
	
	//筛选的时候需要str数组
	public static String pricetext[]=new String[]{"不限","5万以下","5-10万","10-15万","15-20万",
		"20-25万","25-40万","40-60万","60万以上"};
	/**
	 * Pairs by index with pricetext and must keep the same length (9); each entry is "low-high"
	 * using the label's numbers, e.g. index 2 "5-10万" maps to "5-10", and index 0 "不限" maps to the
	 * wide range "0-999999".
	 */
	public static String priceparam[]=new String[]{"0-999999","0-5","5-10","10-15","15-20",
		"20-25","25-40","40-60","60-9999999"};
	/**
	 * Six labels matched by index with lichengparam; adding a label needs a matching param entry
	 * at the same index, or getParamer returns the wrong range.
	 */
	public static String[] lichengtext=new String[]{"不限","1万公里以内","1-3万公里","3-5万公里","5-10万公里",
		"10万公里以上"};
	/**
	 * Index 3 "3-5" is what getParamer returns for the label "3-5万公里"; index 0 gives "0-9999" for
	 * "不限".
	 */
	public static String[] lichengparam=new String[]{"0-9999","0-1","1-3","3-5","5-10","10-9999"};
	
	public static String[] agetext=new String[]{"不限","1年以内","1-3年","3-5年","5-8年",
			"8年以上"};
	/**
	 * Same length (6) as agetext, e.g. "5-8年" at index 4 maps to "5-8".
	 */
	public static String[] ageparam=new String[]{"0-9999","0-1","1-3","3-5","5-8","8-9999"};
		
	
	//品牌的筛选
	public static String[] per_brand=new String[] {};
	
	//客户来源
	public static  String[]  mer_customersource={"XX","XXX","X","XXXX"};
	
	//销售类型
	public static  String[]  mer_saletype={"零售","批发"};
	
	
	//成交类型
	public static final String[] MER_DEAL_TYPE={"销售成交","收购成交","置换成交","寄卖成交"};

	//成交信息
		//成交客户
	public static String[]  mer_dealcustomer={"XX","XXX","X","XXXX"};
		//支付方式
	public static String[]  mer_paytype={"现款","按揭"};
	
	//收购信息
		//选购客户
	public static String[]  mer_selectcustomer={"XX","XXX","X","XXXX"};
		//车辆所有人
	public static String[]  mer_ownership={"XX","XXX","X","XXXX"};
		 //有无保险
	public static String[]  mer_insurance={"是","否"};
	
	//车辆状态
	public static String[] mer_inventorystatus={"在库","在厅","收购退车","在途","整备中","网络在售","转场","外借"};

	//成交状态
	public static String[] mer_state={"已成交","已战败","已失控"};
		
	/**
	 * Returns the live array, not a copy, so callers that sort or edit it change the shared list.
	 */
	public static String[] getMer_inventorystatus() {
		return mer_inventorystatus;
	}

	public static void setMer_inventorystatus(String[] mer_inventorystatus) {
		MerchantManage.mer_inventorystatus = mer_inventorystatus;
	}

	/**
	 * 客户来源
	 * @return
	 */
	public static String[] getMer_customersource() {
		return mer_customersource;
	}
	
	public static void setMer_customersource(String[] mer_customersource) {
		MerchantManage.mer_customersource = mer_customersource;
	}
	
	public static String[] getMer_saletype() {
		return mer_saletype;
	}

	public static void setMer_saletype(String[] mer_saletype) {
		MerchantManage.mer_saletype = mer_saletype;
	}
	
	/**
	 * 根据筛选文本数组和选中的文本查找对应的参数,如果在数组中找不到就返回空串
	 * 
	 * @param str
	 * @param MsgID
	 * @return
	 */
	public static String getParamer(String str[], String MsgID) {
		// Stays the empty string when the array is not one of the three label arrays or when no
		// label equals MsgID; a null MsgID also gives "", since equals(null) is false.
		String param = "";
		// Matches by reference, so the caller must pass the field itself; a copy with the same
		// labels, or a null array, falls through every branch and yields "".
		if (str == lichengtext) {
			// str is the same object as lichengtext here, so i stays inside lichengparam too,
			// since both hold 6 entries; "3-5万公里" stops at i = 3 and gives "3-5".
			for (int i = 0; i < str.length; i++) {
				if (lichengtext[i].equals(MsgID)) {
					param = lichengparam[i];
					break;
				}
			}
		} else if (str == agetext) {
			// agetext and ageparam both hold 6 entries, so the shared index is valid in both;
			// "1年以内" gives "0-1".
			for (int i = 0; i < str.length; i++) {
				if (agetext[i].equals(MsgID)) {
					param = ageparam[i];
					break;
				}
			}
		} else if (str == pricetext) {
			// pricetext and priceparam both hold 9 entries; "60万以上" at index 8 gives "60-9999999".
			for (int i = 0; i < str.length; i++) {
				if (pricetext[i].equals(MsgID)) {
					param = priceparam[i];
					break;
				}
			}
		}
		return param;
	}

	public static String[] getMer_dealcustomer() {
		return mer_dealcustomer;
	}

	public static void setMer_dealcustomer(String[] mer_dealcustomer) {
		MerchantManage.mer_dealcustomer = mer_dealcustomer;
	}

	public static String[] getMer_paytype() {
		return mer_paytype;
	}

	public static void setMer_paytype(String[] mer_paytype) {
		MerchantManage.mer_paytype = mer_paytype;
	}

	public static String[] getMer_selectcustomer() {
		return mer_selectcustomer;
	}

	public static void setMer_selectcustomer(String[] mer_selectcustomer) {
		MerchantManage.mer_selectcustomer = mer_selectcustomer;
	}

	public static String[] getMer_ownership() {
		return mer_ownership;
	}

	public static void setMer_ownership(String[] mer_ownership) {
		MerchantManage.mer_ownership = mer_ownership;
	}

	public static String[] getMer_insurance() {
		return mer_insurance;
	}

	public static void setMer_insurance(String[] mer_insurance) {
		MerchantManage.mer_insurance = mer_insurance;
	}


	/**
	 * Reads follow_up_result from resources on each call, so CarApplication.getInstance() must
	 * already be set up when this runs.
	 */
	public static String[] getFollowUpResult() {
		return CarApplication.getInstance().getResources().getStringArray(R.array.follow_up_result);
	}
	/**
	 * Like getFollowUpResult, this needs the application instance and reads the sex array from
	 * resources on every call.
	 */
	public static String[] getSex() {
		return CarApplication.getInstance().getResources().getStringArray(R.array.sex);
	}


	
	//-------------------------------新建客户中 填写主要的信息--------------------
		public static String[] per_years={"1年以内","1-3年","3-5年","5年以上"};
		
		/**
		 * Returns the shared array, which setPer_years can swap out.
		 */
		public static String[] getPer_years() {
			return per_years;
		}

		public static void setPer_years(String[] per_years) {
			MerchantManage.per_years = per_years;
		}

		/**
		 * Starts as an empty array until setPer_brand fills it. A failed reply (null) keeps the
		 * list held before.
		 */
		public static String[] getPer_brand() {
			return per_brand;
		}

		public static void setPer_brand(String[] per_brand) {
			if (per_brand != null) {
				MerchantManage.per_brand = per_brand;
			}
		}

	
	//-------------------------------车辆管理-----------------------------
	
	public static String[] getMer_bodytype() {
		// mer_bodytype has no initializer, so this returns null until setMer_bodytype has run;
		// callers must allow for that.
		return mer_bodytype;
	}
	public static void setMer_bodytype(String[] mer_bodytype) {
		// Keeps the caller's array reference, so later edits by that caller show up here too.
		MerchantManage.mer_bodytype = mer_bodytype;
	}
	
	public static String[] getMer_acquisttype() {
		return mer_acquisttype;
	}
	public static void setMer_acquisttype(String[] mer_acquisttype) {
		MerchantManage.mer_acquisttype = mer_acquisttype;
	}
	public static String[] getMer_outcolor() {
		return mer_outcolor;
	}
	public static void setMer_outcolor(String[] mer_outcolor) {
		MerchantManage.mer_outcolor = mer_outcolor;
	}
	public static String[] getMer_insidecolor() {
		return mer_insidecolor;
	}
	public static void setMer_insidecolor(String[] mer_insidecolor) {
		MerchantManage.mer_insidecolor = mer_insidecolor;
	}
	
	/**
	 * Returns the four-entry default list until setMer_acquistchannel swaps it.
	 */
	public static String[] getMer_acquistchannel() {
		return mer_acquistchannel;
	}

	public static void setMer_acquistchannel(String[] mer_acquistchannel) {
		MerchantManage.mer_acquistchannel = mer_acquistchannel;
	}

	public static String[] getMer_ownestory() {
		return mer_ownestory;
	}

	public static void setMer_ownestory(String[] mer_ownestory) {
		MerchantManage.mer_ownestory = mer_ownestory;
	}

	public static String[] getMer_acquistperson() {
		return mer_acquistperson;
	}

	public static void setMer_acquistperson(String[] mer_acquistperson) {
		MerchantManage.mer_acquistperson = mer_acquistperson;
	}

	public static String[] getMer_transmissionbox() {
		return mer_transmissionbox;
	}

	public static void setMer_transmissionbox(String[] mer_transmissionbox) {
		MerchantManage.mer_transmissionbox = mer_transmissionbox;
	}

	public static String[] getMer_environmentstandard() {
		return mer_environmentstandard;
	}

	public static void setMer_environmentstandard(
			String[] mer_environmentstandard) {
		// Replaces the five default standards; a null argument is stored as is, unlike
		// setPer_brand.
		MerchantManage.mer_environmentstandard = mer_environmentstandard;
	}

	public static String[] getMer_keyofnumber() {
		return mer_keyofnumber;
	}

	public static void setMer_keyofnumber(String[] mer_keyofnumber) {
		MerchantManage.mer_keyofnumber = mer_keyofnumber;
	}

	public static String[] getMer_qualitygrade() {
		return mer_qualitygrade;
	}

	/**
	 * Stores the given reference with no null check, so a null here makes getMer_qualitygrade
	 * return null.
	 */
	public static void setMer_qualitygrade(String[] mer_qualitygrade) {
		MerchantManage.mer_qualitygrade = mer_qualitygrade;
	}
	
}
