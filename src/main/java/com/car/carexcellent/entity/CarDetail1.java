/*
 * Carries one record's values as a mutable JavaBean: each property is a private field reached
 * through a public getter and setter that read or overwrite it with no check, conversion or side
 * effect. Nearly all properties are Strings, including ones that hold prices, dates, counts and
 * yes/no style flags, so any parsing, formatting or range rule must live in the code that fills or
 * reads the object. The only int properties are shoucangzhuangtai and tianshu. No accessor depends
 * on another, so calls may come in any order, and a property that was never set reads back as
 * null, or as 0 for the two ints.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so the compiler's public no-argument one is the only way to create
 * an instance, which is what JavaBeans-style tools need before they fill properties through
 * setters. It implements Serializable with no custom hooks, so default Java serialization writes
 * every non-static field; all of them are String or int, so the whole object can be written.
 * equals and hashCode are not overridden, so two instances holding identical values are still
 * unequal and hash apart.
 */
public class CarDetail1 implements Serializable {

	/**
	 * Fixed explicitly so that adding or removing fields does not by itself change the class's
	 * stream identity; a stream written before a field was added still reads back, with the new
	 * field left at null or 0. Changing this number makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3623814313703430989L;

	/**
	 * Held as text rather than a number, so comparing two ids needs String.equals, not ==, and
	 * sorting them as text puts "10" before "9".
	 */
	private String id;
	private String sid;
	private String kid;
	private String uid; 
	private String chejia;
	private String name;
	/**
	 * Stored as a String with no format rule. Code that does arithmetic must parse it and handle
	 * null or non-numeric text itself; for example, new BigDecimal(getPrice()) throws
	 * NumberFormatException for text such as "abc" and NullPointerException when the field was
	 * never set.
	 */
	private String price;
	private String age;
	/**
	 * Like ctime, shangpai_rq and xs_cjriqi, this date is plain text, so no format is enforced.
	 * Sorting such values as Strings matches time order only when every writer uses the same
	 * fixed-width, zero-padded layout.
	 */
	private String shougou_rq;
	private String shougou_type;
	private String shougou_price;
	private String shougou_qudao;
	private String shougou_mendian;
	private String shougou_ren;
	private String yanse_shen;
	private String yanse_nei;
	/**
	 * Stored with no link to zhibaoprice; setting one leaves the other untouched, so keeping the
	 * two consistent is up to the caller.
	 */
	private String zhibaodj;//认证
	private String zhibaoprice;//确保金
	
	/**
	 * These two accessors sit above the fields they read, which are declared further down with the
	 * other price_ fields; Java lets methods refer to fields declared later, so their position has
	 * no effect. Under java.beans.Introspector rules the property name is the text after get or
	 * set with its first letter lowered, so getPrice_caigou maps to the property price_caigou and
	 * the underscore survives in the key.
	 */
	public String getPrice_caigou() {
		return price_caigou;
	}
	public void setPrice_caigou(String price_caigou) {
		this.price_caigou = price_caigou;
	}
	public String getPrice_pifa() {
		return price_pifa;
	}
	public void setPrice_pifa(String price_pifa) {
		this.price_pifa = price_pifa;
	}
	private String type;
	private String licheng;
	private String pailiang;
	private String biansuxiang;
	private String des_chekuang;
	/**
	 * pic, pic2 and pic3 are independent Strings; nothing here ties them to each other or to hpic
	 * and the other picture-related fields, and no value is checked for being a path or a URL.
	 */
	private String pic;
	private String pic2;
	private String pic3;
	private String hpic;
	private String zqian;
	private String yqian;
	private String zhou;
	private String yhou;
	private String cemian;
	private String lunzi;
	private String yibiaotai;
	private String lichengbiao; 
	private String zouqianzuoyi;
	private String youqianzuoyi;
	private String zuohouzuoyi; 
	private String yuohouzuoyi;
	private String fadongji;
	private String houbeixiang;
	private String tianchuang;
	private String qitapic;
	private String chuchang;
	/**
	 * Like every is_ field, this flag is a String, not a boolean, so no set of allowed values is
	 * enforced and null only means never set. Callers must agree on the values they use and
	 * compare them with equals.
	 */
	private String is_shangpai;
	private String shangpai_rq;
	private String huanbao;
	private String yaoshinum;
	private String changjiaconf; //厂家配置
	private String shouxu_ren; // 手续信息
	private String shouxu_tel;
	private String shouxu_zl;
	private String is_baoysc; //工具设备
	private String is_guangpan;
	private String is_tianxian;
	private String is_dianyanqi;
	private String is_yanhuigang;
	private String is_jijiubao;
	private String is_miehuoqi;
	private String is_tools;
	private String is_beitai;
	private String is_sanjiaojia;
	private String is_shuomingshu; // 证件
	private String is_dengjz;
	private String is_xingsz;
	private String is_gouzsz;
	private String is_fapiao;
	private String rq_jqx; // 保险
	private String rq_nianshen; // 交年审
	private String sta;
	private String status;
	/**
	 * Nothing here fills this when an instance is created; it stays null until setCtime is called.
	 */
	private String ctime; // 创建时间
	/**
	 * The price fields are independent Strings and none is computed from another. After one
	 * changes, for instance price_xiaoshoudj, the others keep their old values unless the caller
	 * updates them too.
	 */
	private String price_now;
	private String price_xiaoshoudj; // 销售底价
	private String price_temai; // 特卖
	private String tm_tel;
	private String tm_ren;
	private String tm_des;
	private String price_caigou;
	private String price_pifa;
	private String price_biaopai;
	private String price_net;
	private String price_jingli;
	private String dingjia_des;

	/**
	 * Kept apart from price_temai and the tm_ fields; setting is_tm neither requires nor clears
	 * them.
	 */
	private String is_tm;
	private String is_chushou;

	/**
	 * The xs_ fields are stored one by one with no cross-check, so a record can carry xs_price
	 * without xs_cjriqi or the reverse.
	 */
	private String xs_type; // 销售类别
	private String xs_cjriqi; // 成交日期
	private String xs_kehulaiyuan; // 客户来源
	private String xs_ren; // 经手人
	private String xs_price; // 销售价
	private String xs_beizhu; // 备注
	private String xs_dingjin;
	private String xs_kjxzkh;
	private String xs_guishudi;
	private String xs_minghceng;
	private String xs_lianxitel;
	private String xs_zhengjianhao;

	/**
	 * The fk_ amounts are not summed or compared with xs_price or with each other. If fk_dingjin
	 * holds "2000" and fk_yue holds "8000", nothing here derives or checks a total of 10000; any
	 * such rule sits in the calling code.
	 */
	private String fk_type;
	private String fk_dingjin;
	private String fk_yue;
	private String fk_guohufei;
	private String fk_yongjin;
	private String fk_qita;

	private String kh_name; // 客户资料
	private String kh_city;
	private String kh_tel;
	private String kh_zheng;

	private String is_baoxiandb;
	/**
	 * tui_riqi and tui_kuan are two separate Strings; either can be set without the other.
	 */
	private String tui_riqi; // 退款 日期 价格
	private String tui_kuan; // 退款 日期 价格
	private String serv_time;
	private String des_buy; // 购买须知
	private String des_anjie; // 按揭注意事项

	private String area;
	private String qita;
	/**
	 * Each field ending in 1 is separate from the field of the same name without it; setting
	 * is_dengjz1 leaves is_dengjz unchanged, and the reverse holds too.
	 */
	private String is_dengjz1;
	private String is_xingsz1;
	private String is_paizhao;
	private String is_gouzsz1;
	private String is_fapiao1;
	private String y_card;
	private String m_card;
	private String mingpai;
	private String qitaziliao;
	private String shiyongxingzhi;
	private String dengjizhengshuhao;
	private String guohucishu;
	private String fadongjihao;
	private String xianchepai;
	private String hedingzaike;
	private String chezhujiazhuang;
	/**
	 * Held as a String rather than as an object reference, so nothing in this class checks that
	 * the value matches any other record.
	 */
	private String suoshu_mendianid;

	/**
	 * These text properties are stored exactly as given; fenxiangurl in particular is not parsed
	 * or checked as a URL.
	 */
	private String fenxiangurl;
	private String shangjiamingcheng;
	private String shangjiaphone;
	private String tuijian;
	/**
	 * A primitive int, unlike most fields, so it cannot be null: an instance where it was never
	 * set reads 0, and a caller cannot tell that apart from an explicit 0. Passing a null Integer
	 * to the setter auto-unboxes and throws NullPointerException before the setter runs.
	 */
	private int shoucangzhuangtai;
	/**
	 * Also a primitive int, so it defaults to 0 and holds at most 2147483647; the setter stores
	 * whatever it receives, negatives included, and adding to the value past that limit wraps to a
	 * negative number.
	 */
	private int tianshu;

	public String getPic2() {
		return pic2;
	}
	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}
	public String getPic3() {
		return pic3;
	}
	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}
	/**
	 * Returns the primitive value, so the caller gets a copy and changing it does not affect the
	 * field.
	 */
	public int getShoucangzhuangtai() {
		return shoucangzhuangtai;
	}
	public void setShoucangzhuangtai(int shoucangzhuangtai) {
		this.shoucangzhuangtai = shoucangzhuangtai;
	}
	public String getFenxiangurl() {
		return fenxiangurl;
	}
	public void setFenxiangurl(String fenxiangurl) {
		this.fenxiangurl = fenxiangurl;
	}
	public String getShangjiamingcheng() {
		return shangjiamingcheng;
	}
	public void setShangjiamingcheng(String shangjiamingcheng) {
		this.shangjiamingcheng = shangjiamingcheng;
	}
	public String getShangjiaphone() {
		return shangjiaphone;
	}
	public void setShangjiaphone(String shangjiaphone) {
		this.shangjiaphone = shangjiaphone;
	}
	public String getTuijian() {
		return tuijian;
	}
	public void setTuijian(String tuijian) {
		this.tuijian = tuijian;
	}
	public String getXs_dingjin() {
		return xs_dingjin;
	}
	public void setXs_dingjin(String xs_dingjin) {
		this.xs_dingjin = xs_dingjin;
	}
	public String getXs_kjxzkh() {
		return xs_kjxzkh;
	}
	public void setXs_kjxzkh(String xs_kjxzkh) {
		this.xs_kjxzkh = xs_kjxzkh;
	}
	public String getXs_guishudi() {
		return xs_guishudi;
	}
	public void setXs_guishudi(String xs_guishudi) {
		this.xs_guishudi = xs_guishudi;
	}
	public String getXs_minghceng() {
		return xs_minghceng;
	}
	public void setXs_minghceng(String xs_minghceng) {
		this.xs_minghceng = xs_minghceng;
	}
	public String getXs_lianxitel() {
		return xs_lianxitel;
	}
	public void setXs_lianxitel(String xs_lianxitel) {
		this.xs_lianxitel = xs_lianxitel;
	}
	public String getXs_zhengjianhao() {
		return xs_zhengjianhao;
	}
	public void setXs_zhengjianhao(String xs_zhengjianhao) {
		this.xs_zhengjianhao = xs_zhengjianhao;
	}
	public int getTianshu() {
		return tianshu;
	}
	public void setTianshu(int tianshu) {
		this.tianshu = tianshu;
	}
	/**
	 * Getters return the stored reference as it is; because String is immutable the caller cannot
	 * change the field through the returned value, only through the matching setter.
	 */
	public String getId() {
		return id;
	}
	/**
	 * Setters accept null and overwrite any earlier value silently; nothing records that a value
	 * changed, so code that needs to know about edits must track them itself.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getKid() {
		return kid;
	}
	public void setKid(String kid) {
		this.kid = kid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getChejia() {
		return chejia;
	}
	public void setChejia(String chejia) {
		this.chejia = chejia;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getShougou_rq() {
		return shougou_rq;
	}
	public void setShougou_rq(String shougou_rq) {
		this.shougou_rq = shougou_rq;
	}
	public String getShougou_type() {
		return shougou_type;
	}
	public void setShougou_type(String shougou_type) {
		this.shougou_type = shougou_type;
	}
	public String getShougou_price() {
		return shougou_price;
	}
	public void setShougou_price(String shougou_price) {
		this.shougou_price = shougou_price;
	}
	public String getShougou_qudao() {
		return shougou_qudao;
	}
	public void setShougou_qudao(String shougou_qudao) {
		this.shougou_qudao = shougou_qudao;
	}
	public String getShougou_mendian() {
		return shougou_mendian;
	}
	public void setShougou_mendian(String shougou_mendian) {
		this.shougou_mendian = shougou_mendian;
	}
	public String getShougou_ren() {
		return shougou_ren;
	}
	public void setShougou_ren(String shougou_ren) {
		this.shougou_ren = shougou_ren;
	}
	public String getYanse_shen() {
		return yanse_shen;
	}
	public void setYanse_shen(String yanse_shen) {
		this.yanse_shen = yanse_shen;
	}
	public String getYanse_nei() {
		return yanse_nei;
	}
	public void setYanse_nei(String yanse_nei) {
		this.yanse_nei = yanse_nei;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getLicheng() {
		return licheng;
	}
	public void setLicheng(String licheng) {
		this.licheng = licheng;
	}
	public String getPailiang() {
		return pailiang;
	}
	public void setPailiang(String pailiang) {
		this.pailiang = pailiang;
	}
	public String getBiansuxiang() {
		return biansuxiang;
	}
	public void setBiansuxiang(String biansuxiang) {
		this.biansuxiang = biansuxiang;
	}
	public String getDes_chekuang() {
		return des_chekuang;
	}
	public void setDes_chekuang(String des_chekuang) {
		this.des_chekuang = des_chekuang;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getHpic() {
		return hpic;
	}
	public void setHpic(String hpic) {
		this.hpic = hpic;
	}
	public String getZqian() {
		return zqian;
	}
	public void setZqian(String zqian) {
		this.zqian = zqian;
	}
	public String getYqian() {
		return yqian;
	}
	public void setYqian(String yqian) {
		this.yqian = yqian;
	}
	public String getZhou() {
		return zhou;
	}
	public void setZhou(String zhou) {
		this.zhou = zhou;
	}
	public String getYhou() {
		return yhou;
	}
	public void setYhou(String yhou) {
		this.yhou = yhou;
	}
	public String getCemian() {
		return cemian;
	}
	public void setCemian(String cemian) {
		this.cemian = cemian;
	}
	public String getLunzi() {
		return lunzi;
	}
	public void setLunzi(String lunzi) {
		this.lunzi = lunzi;
	}
	public String getYibiaotai() {
		return yibiaotai;
	}
	public void setYibiaotai(String yibiaotai) {
		this.yibiaotai = yibiaotai;
	}
	public String getLichengbiao() {
		return lichengbiao;
	}
	public void setLichengbiao(String lichengbiao) {
		this.lichengbiao = lichengbiao;
	}
	public String getZouqianzuoyi() {
		return zouqianzuoyi;
	}
	public void setZouqianzuoyi(String zouqianzuoyi) {
		this.zouqianzuoyi = zouqianzuoyi;
	}
	public String getYouqianzuoyi() {
		return youqianzuoyi;
	}
	public void setYouqianzuoyi(String youqianzuoyi) {
		this.youqianzuoyi = youqianzuoyi;
	}
	public String getZuohouzuoyi() {
		return zuohouzuoyi;
	}
	public void setZuohouzuoyi(String zuohouzuoyi) {
		this.zuohouzuoyi = zuohouzuoyi;
	}
	public String getYuohouzuoyi() {
		return yuohouzuoyi;
	}
	public void setYuohouzuoyi(String yuohouzuoyi) {
		this.yuohouzuoyi = yuohouzuoyi;
	}
	public String getFadongji() {
		return fadongji;
	}
	public void setFadongji(String fadongji) {
		this.fadongji = fadongji;
	}
	public String getHoubeixiang() {
		return houbeixiang;
	}
	public void setHoubeixiang(String houbeixiang) {
		this.houbeixiang = houbeixiang;
	}
	public String getTianchuang() {
		return tianchuang;
	}
	public void setTianchuang(String tianchuang) {
		this.tianchuang = tianchuang;
	}
	public String getQitapic() {
		return qitapic;
	}
	public void setQitapic(String qitapic) {
		this.qitapic = qitapic;
	}
	public String getChuchang() {
		return chuchang;
	}
	public void setChuchang(String chuchang) {
		this.chuchang = chuchang;
	}
	public String getIs_shangpai() {
		return is_shangpai;
	}
	public void setIs_shangpai(String is_shangpai) {
		this.is_shangpai = is_shangpai;
	}
	public String getShangpai_rq() {
		return shangpai_rq;
	}
	public void setShangpai_rq(String shangpai_rq) {
		this.shangpai_rq = shangpai_rq;
	}
	public String getHuanbao() {
		return huanbao;
	}
	public void setHuanbao(String huanbao) {
		this.huanbao = huanbao;
	}
	public String getYaoshinum() {
		return yaoshinum;
	}
	public void setYaoshinum(String yaoshinum) {
		this.yaoshinum = yaoshinum;
	}
	
	/**
	 * These accessors sit away from the field declarations they read; Java resolves the fields
	 * regardless of where they are declared in the class.
	 */
	public String getZhibaodj() {
		return zhibaodj;
	}
	public void setZhibaodj(String zhibaodj) {
		this.zhibaodj = zhibaodj;
	}
	public String getZhibaoprice() {
		return zhibaoprice;
	}
	public void setZhibaoprice(String zhibaoprice) {
		this.zhibaoprice = zhibaoprice;
	}

	public String getChangjiaconf() {
		return changjiaconf;
	}
	public void setChangjiaconf(String changjiaconf) {
		this.changjiaconf = changjiaconf;
	}
	
	public String getShouxu_ren() {
		return shouxu_ren;
	}
	public void setShouxu_ren(String shouxu_ren) {
		this.shouxu_ren = shouxu_ren;
	}
	public String getShouxu_tel() {
		return shouxu_tel;
	}
	public void setShouxu_tel(String shouxu_tel) {
		this.shouxu_tel = shouxu_tel;
	}
	public String getShouxu_zl() {
		return shouxu_zl;
	}
	public void setShouxu_zl(String shouxu_zl) {
		this.shouxu_zl = shouxu_zl;
	}
	public String getIs_baoysc() {
		return is_baoysc;
	}
	public void setIs_baoysc(String is_baoysc) {
		this.is_baoysc = is_baoysc;
	}
	public String getIs_guangpan() {
		return is_guangpan;
	}
	public void setIs_guangpan(String is_guangpan) {
		this.is_guangpan = is_guangpan;
	}
	public String getIs_tianxian() {
		return is_tianxian;
	}
	public void setIs_tianxian(String is_tianxian) {
		this.is_tianxian = is_tianxian;
	}
	public String getIs_dianyanqi() {
		return is_dianyanqi;
	}
	public void setIs_dianyanqi(String is_dianyanqi) {
		this.is_dianyanqi = is_dianyanqi;
	}
	public String getIs_yanhuigang() {
		return is_yanhuigang;
	}
	public void setIs_yanhuigang(String is_yanhuigang) {
		this.is_yanhuigang = is_yanhuigang;
	}
	public String getIs_jijiubao() {
		return is_jijiubao;
	}
	public void setIs_jijiubao(String is_jijiubao) {
		this.is_jijiubao = is_jijiubao;
	}
	public String getIs_miehuoqi() {
		return is_miehuoqi;
	}
	public void setIs_miehuoqi(String is_miehuoqi) {
		this.is_miehuoqi = is_miehuoqi;
	}
	public String getIs_tools() {
		return is_tools;
	}
	public void setIs_tools(String is_tools) {
		this.is_tools = is_tools;
	}
	public String getIs_beitai() {
		return is_beitai;
	}
	public void setIs_beitai(String is_beitai) {
		this.is_beitai = is_beitai;
	}
	public String getIs_sanjiaojia() {
		return is_sanjiaojia;
	}
	public void setIs_sanjiaojia(String is_sanjiaojia) {
		this.is_sanjiaojia = is_sanjiaojia;
	}
	public String getIs_shuomingshu() {
		return is_shuomingshu;
	}
	public void setIs_shuomingshu(String is_shuomingshu) {
		this.is_shuomingshu = is_shuomingshu;
	}
	public String getIs_dengjz() {
		return is_dengjz;
	}
	public void setIs_dengjz(String is_dengjz) {
		this.is_dengjz = is_dengjz;
	}
	public String getIs_xingsz() {
		return is_xingsz;
	}
	public void setIs_xingsz(String is_xingsz) {
		this.is_xingsz = is_xingsz;
	}
	public String getIs_gouzsz() {
		return is_gouzsz;
	}
	public void setIs_gouzsz(String is_gouzsz) {
		this.is_gouzsz = is_gouzsz;
	}
	public String getIs_fapiao() {
		return is_fapiao;
	}
	public void setIs_fapiao(String is_fapiao) {
		this.is_fapiao = is_fapiao;
	}
	public String getRq_jqx() {
		return rq_jqx;
	}
	public void setRq_jqx(String rq_jqx) {
		this.rq_jqx = rq_jqx;
	}
	public String getRq_nianshen() {
		return rq_nianshen;
	}
	public void setRq_nianshen(String rq_nianshen) {
		this.rq_nianshen = rq_nianshen;
	}
	
	/**
	 * sta and status are two separate fields; setting one leaves the other as it was.
	 */
	public String getSta() {
		return sta;
	}
	public void setSta(String sta) {
		this.sta = sta;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getPrice_now() {
		return price_now;
	}
	public void setPrice_now(String price_now) {
		this.price_now = price_now;
	}
	public String getPrice_xiaoshoudj() {
		return price_xiaoshoudj;
	}
	public void setPrice_xiaoshoudj(String price_xiaoshoudj) {
		this.price_xiaoshoudj = price_xiaoshoudj;
	}
	public String getPrice_temai() {
		return price_temai;
	}
	public void setPrice_temai(String price_temai) {
		this.price_temai = price_temai;
	}
	public String getTm_tel() {
		return tm_tel;
	}
	public void setTm_tel(String tm_tel) {
		this.tm_tel = tm_tel;
	}
	public String getTm_ren() {
		return tm_ren;
	}
	public void setTm_ren(String tm_ren) {
		this.tm_ren = tm_ren;
	}
	public String getTm_des() {
		return tm_des;
	}
	public void setTm_des(String tm_des) {
		this.tm_des = tm_des;
	}
	public String getPrice_biaopai() {
		return price_biaopai;
	}
	public void setPrice_biaopai(String price_biaopai) {
		this.price_biaopai = price_biaopai;
	}
	public String getPrice_net() {
		return price_net;
	}
	public void setPrice_net(String price_net) {
		this.price_net = price_net;
	}
	public String getPrice_jingli() {
		return price_jingli;
	}
	public void setPrice_jingli(String price_jingli) {
		this.price_jingli = price_jingli;
	}
	public String getDingjia_des() {
		return dingjia_des;
	}
	public void setDingjia_des(String dingjia_des) {
		this.dingjia_des = dingjia_des;
	}
	public String getIs_tm() {
		return is_tm;
	}
	public void setIs_tm(String is_tm) {
		this.is_tm = is_tm;
	}
	public String getIs_chushou() {
		return is_chushou;
	}
	public void setIs_chushou(String is_chushou) {
		this.is_chushou = is_chushou;
	}
	public String getXs_type() {
		return xs_type;
	}
	public void setXs_type(String xs_type) {
		this.xs_type = xs_type;
	}
	public String getXs_cjriqi() {
		return xs_cjriqi;
	}
	public void setXs_cjriqi(String xs_cjriqi) {
		this.xs_cjriqi = xs_cjriqi;
	}
	public String getXs_kehulaiyuan() {
		return xs_kehulaiyuan;
	}
	public void setXs_kehulaiyuan(String xs_kehulaiyuan) {
		this.xs_kehulaiyuan = xs_kehulaiyuan;
	}
	public String getXs_ren() {
		return xs_ren;
	}
	public void setXs_ren(String xs_ren) {
		this.xs_ren = xs_ren;
	}
	public String getXs_price() {
		return xs_price;
	}
	public void setXs_price(String xs_price) {
		this.xs_price = xs_price;
	}
	public String getXs_beizhu() {
		return xs_beizhu;
	}
	public void setXs_beizhu(String xs_beizhu) {
		this.xs_beizhu = xs_beizhu;
	}
	public String getFk_type() {
		return fk_type;
	}
	public void setFk_type(String fk_type) {
		this.fk_type = fk_type;
	}
	public String getFk_dingjin() {
		return fk_dingjin;
	}
	public void setFk_dingjin(String fk_dingjin) {
		this.fk_dingjin = fk_dingjin;
	}
	public String getFk_yue() {
		return fk_yue;
	}
	public void setFk_yue(String fk_yue) {
		this.fk_yue = fk_yue;
	}
	public String getFk_guohufei() {
		return fk_guohufei;
	}
	public void setFk_guohufei(String fk_guohufei) {
		this.fk_guohufei = fk_guohufei;
	}
	public String getFk_yongjin() {
		return fk_yongjin;
	}
	public void setFk_yongjin(String fk_yongjin) {
		this.fk_yongjin = fk_yongjin;
	}
	public String getFk_qita() {
		return fk_qita;
	}
	public void setFk_qita(String fk_qita) {
		this.fk_qita = fk_qita;
	}
	public String getKh_name() {
		return kh_name;
	}
	public void setKh_name(String kh_name) {
		this.kh_name = kh_name;
	}
	public String getKh_city() {
		return kh_city;
	}
	public void setKh_city(String kh_city) {
		this.kh_city = kh_city;
	}
	public String getKh_tel() {
		return kh_tel;
	}
	public void setKh_tel(String kh_tel) {
		this.kh_tel = kh_tel;
	}
	public String getKh_zheng() {
		return kh_zheng;
	}
	public void setKh_zheng(String kh_zheng) {
		this.kh_zheng = kh_zheng;
	}
	public String getIs_baoxiandb() {
		return is_baoxiandb;
	}
	public void setIs_baoxiandb(String is_baoxiandb) {
		this.is_baoxiandb = is_baoxiandb;
	}
	public String getTui_riqi() {
		return tui_riqi;
	}
	public void setTui_riqi(String tui_riqi) {
		this.tui_riqi = tui_riqi;
	}
	public String getTui_kuan() {
		return tui_kuan;
	}
	public void setTui_kuan(String tui_kuan) {
		this.tui_kuan = tui_kuan;
	}
	public String getServ_time() {
		return serv_time;
	}
	public void setServ_time(String serv_time) {
		this.serv_time = serv_time;
	}
	public String getDes_buy() {
		return des_buy;
	}
	public void setDes_buy(String des_buy) {
		this.des_buy = des_buy;
	}
	public String getDes_anjie() {
		return des_anjie;
	}
	public void setDes_anjie(String des_anjie) {
		this.des_anjie = des_anjie;
	}

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getQita() {
		return qita;
	}
	public void setQita(String qita) {
		this.qita = qita;
	}
	
	/**
	 * Reads only is_dengjz1; getIs_dengjz is a separate accessor for the separate field.
	 */
	public String getIs_dengjz1() {
		return is_dengjz1;
	}
	public void setIs_dengjz1(String is_dengjz1) {
		this.is_dengjz1 = is_dengjz1;
	}
	public String getIs_xingsz1() {
		return is_xingsz1;
	}
	public void setIs_xingsz1(String is_xingsz1) {
		this.is_xingsz1 = is_xingsz1;
	}
	public String getIs_paizhao() {
		return is_paizhao;
	}
	public void setIs_paizhao(String is_paizhao) {
		this.is_paizhao = is_paizhao;
	}
	public String getIs_gouzsz1() {
		return is_gouzsz1;
	}
	public void setIs_gouzsz1(String is_gouzsz1) {
		this.is_gouzsz1 = is_gouzsz1;
	}
	public String getIs_fapiao1() {
		return is_fapiao1;
	}
	public void setIs_fapiao1(String is_fapiao1) {
		this.is_fapiao1 = is_fapiao1;
	}
	/**
	 * Introspector lowers the first letter only when the second character is not an upper-case
	 * letter; here the second character is an underscore, so getY_card gives the property name
	 * y_card, and getM_card below gives m_card.
	 */
	public String getY_card() {
		return y_card;
	}
	public void setY_card(String y_card) {
		this.y_card = y_card;
	}
	public String getM_card() {
		return m_card;
	}
	public void setM_card(String m_card) {
		this.m_card = m_card;
	}
	public String getMingpai() {
		return mingpai;
	}
	public void setMingpai(String mingpai) {
		this.mingpai = mingpai;
	}
	public String getQitaziliao() {
		return qitaziliao;
	}
	public void setQitaziliao(String qitaziliao) {
		this.qitaziliao = qitaziliao;
	}
	public String getShiyongxingzhi() {
		return shiyongxingzhi;
	}
	public void setShiyongxingzhi(String shiyongxingzhi) {
		this.shiyongxingzhi = shiyongxingzhi;
	}
	public String getDengjizhengshuhao() {
		return dengjizhengshuhao;
	}
	public void setDengjizhengshuhao(String dengjizhengshuhao) {
		this.dengjizhengshuhao = dengjizhengshuhao;
	}
	public String getGuohucishu() {
		return guohucishu;
	}
	public void setGuohucishu(String guohucishu) {
		this.guohucishu = guohucishu;
	}
	public String getFadongjihao() {
		return fadongjihao;
	}
	public void setFadongjihao(String fadongjihao) {
		this.fadongjihao = fadongjihao;
	}
	public String getXianchepai() {
		return xianchepai;
	}
	public void setXianchepai(String xianchepai) {
		this.xianchepai = xianchepai;
	}
	public String getHedingzaike() {
		return hedingzaike;
	}
	public void setHedingzaike(String hedingzaike) {
		this.hedingzaike = hedingzaike;
	}
	public String getChezhujiazhuang() {
		return chezhujiazhuang;
	}
	public void setChezhujiazhuang(String chezhujiazhuang) {
		this.chezhujiazhuang = chezhujiazhuang;
	}
	/**
	 * Returns the String as stored, with no lookup or check; null when it was never set.
	 */
	public String getSuoshu_mendianid() {
		return suoshu_mendianid;
	}
	public void setSuoshu_mendianid(String suoshu_mendianid) {
		this.suoshu_mendianid = suoshu_mendianid;
	}
}
