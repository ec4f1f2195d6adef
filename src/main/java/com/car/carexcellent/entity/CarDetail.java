/*
 * Holds one vehicle record as a plain serializable data object. Each private field has a getter
 * and setter that store and return the value unchanged, with no validation, conversion or
 * cross-field logic. Apart from licheng (double), shoucangzhuangtai (int) and pic2 (a List of
 * String), every instance field is a String, so dates, prices, counts and yes/no flags all travel
 * as text and callers do any parsing. The class relies on the implicit public no-argument
 * constructor and declares no equals, hashCode or toString, so instances compare by identity.
 * Setters may be called in any order, since no method reads another field.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

//车型详情、价格估算--车详情
public class CarDetail implements Serializable {
	/**
	 * Keep this value fixed. While it stays the same, Java serialization still reads streams
	 * written with a different set of fields: stream fields with no match here are skipped, and
	 * fields here that are missing from the stream keep their defaults (null, 0 or 0.0). Changing
	 * it makes earlier serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3623814313703430989L;
	private String maicheyixiangnum;
	private String buchongshuoming;
	private String chexiid;
	private String pinpaiid;
	/**
	 * waijiedate and waijietianshu are separate from waijietime, which is declared further down.
	 * Each has its own accessor pair, and nothing keeps the three consistent.
	 */
	private String waijiedate;
	private String waijietianshu;
	private String xs_zhengjianhao;
	private String xs_minghceng;
	private String xs_lianxitel;
	private String xs_guishudi;
	private String xs_kjxzkh;
	private String xs_dingjin;
	private String tuijian;
	private String shangjiamingcheng;
	private String shangjiaphone;
	private String lastagetime;
	private String fashengdata;
	private String luohuren;
	private String shoujilianluoren;
	private String yujihuizhanting;
	private String yujiwancheng;
	/**
	 * sid, id, kid and uid are four independent String fields. The class never derives, compares
	 * or validates one against another, so callers must set each one they rely on.
	 */
	private String sid;
	/**
	 * Holds whatever List the caller passes, not a copy, and starts as null. Java serialization
	 * writes it as an object, so the runtime list must be a Serializable implementation such as
	 * ArrayList, or writeObject throws NotSerializableException.
	 */
	private List<String> pic2;
	/**
	 * A primitive int, so it reads 0 until set, and an unset value cannot be told apart from an
	 * explicit 0. The String fields differ: they read null when unset.
	 */
	private int shoucangzhuangtai;
	private String fenxiangurl;
	private String shougou_rq;
	private String shougou_type;
	private String shougou_qudao;
	private String shougou_price;
	private String shougou_mendian;
	private String shougou_mendianid;
	private String shougou_ren;
	private String shougou_ren2;
	private String serv_time;
	private String id;
	private String kid;
	private String name;
	/**
	 * The only floating-point field. It defaults to 0.0 and cannot be null, so a missing value and
	 * a real 0.0 look the same to callers.
	 */
	private double licheng;
	private String shiyongxingzhi;
	private String fadongjihao;
	/**
	 * Each field ending in 1 (is_gouzsz1, is_dengjz1, is_xingsz1, is_fapiao1) is stored apart from
	 * the same name without the suffix. No accessor copies or checks between the two.
	 */
	private String is_gouzsz1;
	private String is_dengjz1;
	private String is_xingsz;
	private String is_xingsz1;
	private String dengjizhengshuhao;
	private String is_paizhao;
	/**
	 * fk_type through fk_qita are plain Strings that the class neither sums nor validates. For
	 * example, fk_yue is not derived from fk_dingjin or from any price field here.
	 */
	private String fk_type;
	private String fk_dingjin;
	private String fk_yue;
	private String fk_guohufei;
	private String fk_yongjin;
	private String fk_qita;
	private String qita;
	private String is_dengjz;
	private String cemian;
	private String is_gouzsz;
	private String mingpai;
	private String qitaziliao;
	private String uid;
	private String age;
	private String is_fapiao;
	private String is_fapiao1;
	/**
	 * The is_ fields are Strings rather than booleans, so their values are whatever callers store.
	 * An unset one is null, which callers must allow for before calling equals on it.
	 */
	private String is_chushou;
	private String is_jijiubao;
	private String is_miehuoqi;
	private String is_tools;
	private String is_beitai;
	private String is_sanjiaojia;
	private String is_shuomingshu;
	private String type;
	private String rq_jqx;
	private String rq_nianshen;
	private String xianchepai;
	private String hedingzaike;
	private String chezhujiazhuang;
	private String m_card;
	private String y_card;
	private String tianshu;
	private String dingjia_des;
	private String price_jingli;
	private String zhuangtaimiaoshu;
	private String ctime;
	private String status;
	private String quanxianid;
//	最后修改日期
	private String updata;

//		总估价
	private String price;
	private String yaoshinum;
	/**
	 * Independent of is_shangpai and shangpai_rq below. Setting one leaves the others untouched,
	 * so a record can hold a year with no date, or a date with no year.
	 */
	private String shangpai_nian;
	private String tui_riqi;

	// 车黄框信息
	private String total;
	private String chejia;
	private String chuchang;
	private String is_yanhuigang;
	private String is_tianxian;
	private String is_dianyanqi;
	private String is_guangpan;
	private String is_baoysc;
// 车详情 信息
private String yanse_nei;
	private String yanse_shen;
	private String area;
	private String des_anjie;
	private String des_chekuang;
	private String is_shangpai;// 上牌否
	private String shangpai_rq;// 上牌日期
	private String houbeixiang;
	private String tianchuang;
	/**
	 * A single String, whereas pic2 is a List. pic, hpic and qitapic each hold one value that the
	 * class never splits or joins.
	 */
	private String qitapic;// 其他图片
	private String guohucishu;
	private String zhibaodj;
	private String huanbao;

	private String changjiaconf;
	private String shouxu_ren;
	private String shouxu_tel;
	private String shouxu_zl;
	private String lunzi;
	private String yibiaotai;
	private String lichengbiao;
	private String is_baoxiandb;
	private String zhibaoprice;
	private String tui_kuan;

//	客户信息
	private String kh_name;
	private String kh_city;
	private String kh_tel;
	private String kh_zheng;

//		质量信息
	private String pailiang;
	private String tm_des;
	private String price_biaopai;
	private String price_temai;
	private String price_xiaoshoudj;

	private String hetong;
	/**
	 * aj_shoufu, aj_jine, aj_qishu and aj_meiyue are stored independently, and no calculation
	 * links them. Keeping them consistent is up to whoever sets them.
	 */
	private String aj_shoufu;
	private String aj_jine;
	private String aj_qishu;
	private String aj_meiyue;

/**
 * The xs_ fields here, the ones near the top of the class (xs_zhengjianhao to xs_dingjin), and
 * xs_yudingshijian and xs_sta are all independent Strings. None of their setters depends on
 * another having been called first.
 */
private String price_now;
private String xs_type;
private String xs_cjriqi;
private String xs_kehulaiyuan;
private String xs_ren;
private String xs_ren2;
private String xs_price;
private String xs_beizhu;
	private String biansuxiang;
	private String pic;
	private String hpic;
	private String zqian;
	private String yqian;
	private String zhou;
	private String yhou;
	private String sta;
	private String tm_tel;
	private String tm_ren;
	private String price_caigou;
	private String price_pifa;
	private String is_tm;
	private String des_buy;

	private String zouqianzuoyi;//左前座椅
	private String youqianzuoyi;//右前座椅
	private String zuohouzuoyi;//左后座椅
	private String yuohouzuoyi;//右后座椅
	private String fadongji;//发动机
	private String xs_yudingshijian;
	private String xs_sta;

	/**
	 * Every accessor below only reads or writes its own field, and the method names mirror the
	 * field names including underscores. JavaBeans introspection therefore exposes properties such
	 * as hetong and aj_shoufu, and renaming a getter without its setter changes or breaks that
	 * property.
	 */
	public String getHetong() {
		return hetong;
	}

	public void setHetong(String hetong) {
		this.hetong = hetong;
	}

	public String getLastagetime() {
		return lastagetime;
	}

	public void setLastagetime(String lastagetime) {
		this.lastagetime = lastagetime;
	}

	public String getFashengdata() {
		return fashengdata;
	}

	public void setFashengdata(String fashengdata) {
		this.fashengdata = fashengdata;
	}

	public String getYujihuizhanting() {
		return yujihuizhanting;
	}

	public void setYujihuizhanting(String yujihuizhanting) {
		this.yujihuizhanting = yujihuizhanting;
	}

	public String getZhuangtaimiaoshu() {
		return zhuangtaimiaoshu;
	}

	public void setZhuangtaimiaoshu(String zhuangtaimiaoshu) {
		this.zhuangtaimiaoshu = zhuangtaimiaoshu;
	}

	public String getUpdata() {
		return updata;
	}

	public void setUpdata(String updata) {
		this.updata = updata;
	}

	public String getYujiwancheng() {
		return yujiwancheng;
	}

	public void setYujiwancheng(String yujiwancheng) {
		this.yujiwancheng = yujiwancheng;
	}

	public String getLuohuren() {
		return luohuren;
	}

	public void setLuohuren(String luohuren) {
		this.luohuren = luohuren;
	}

	public String getShoujilianluoren() {
		return shoujilianluoren;
	}

	public void setShoujilianluoren(String shoujilianluoren) {
		this.shoujilianluoren = shoujilianluoren;
	}

	public String getBuchongshuoming() {
		return buchongshuoming;
	}

	public void setBuchongshuoming(String buchongshuoming) {
		this.buchongshuoming = buchongshuoming;
	}

	public String getShougou_mendianid() {
		return shougou_mendianid;
	}

	public void setShougou_mendianid(String shougou_mendianid) {
		this.shougou_mendianid = shougou_mendianid;
	}

	/**
	 * Refers to waijietime, which is declared after this method. Java allows that forward
	 * reference inside a method body, and the field is distinct from waijiedate.
	 */
	public String getWaijietime() {
		return waijietime;
	}

	public void setWaijietime(String waijietime) {
		this.waijietime = waijietime;
	}

	public String getMaicheyixiangnum() {
		return maicheyixiangnum;
	}

	public void setMaicheyixiangnum(String maicheyixiangnum) {
		this.maicheyixiangnum = maicheyixiangnum;
	}

	public String getChexiid() {
		return chexiid;
	}

	public void setChexiid(String chexiid) {
		this.chexiid = chexiid;
	}

	public String getPinpaiid() {
		return pinpaiid;
	}

	public void setPinpaiid(String pinpaiid) {
		this.pinpaiid = pinpaiid;
	}

	/**
	 * Declared between methods, where placement has no effect on behaviour. Its accessors are the
	 * last pair in the class, and it is separate from shougou_mendianid and shougou_mendian.
	 */
	private String suoshu_mendianid;

	public String getShangpai_nian() {
		return shangpai_nian;
	}

	public void setShangpai_nian(String shangpai_nian) {
		this.shangpai_nian = shangpai_nian;
	}

	public String getXs_ren2() {
		return xs_ren2;
	}

	public void setXs_ren2(String xs_ren2) {
		this.xs_ren2 = xs_ren2;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * showname and statusinfo are declared a little further down, next to waijietime. Like the
	 * other String fields, they return null until set.
	 */
	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public String getStatusinfo() {
		return statusinfo;
	}

	public void setStatusinfo(String statusinfo) {
		this.statusinfo = statusinfo;
	}

	private String waijietime;
	private String showname;
	private String statusinfo;
public String getWaijiedate() {
	return waijiedate;
}

public void setWaijiedate(String waijiedate) {
	this.waijiedate = waijiedate;
}

public String getWaijietianshu() {
	return waijietianshu;
}

public void setWaijietianshu(String waijietianshu) {
	this.waijietianshu = waijietianshu;
}

	/**
	 * Accessors for shougoulx_tel, whose field follows them. It is unrelated to shouxu_tel,
	 * tm_tel, kh_tel and xs_lianxitel, each of which has its own pair.
	 */
	public String getShougoulx_tel() {
		return shougoulx_tel;
	}

	public void setShougoulx_tel(String shougoulx_tel) {
		this.shougoulx_tel = shougoulx_tel;
	}

	private String shougoulx_tel;//收购联系电话

	public String getAj_shoufu() {
		return aj_shoufu;
	}

	public void setAj_shoufu(String aj_shoufu) {
		this.aj_shoufu = aj_shoufu;
	}



	public String getAj_jine() {
		return aj_jine;
	}

	public void setAj_jine(String aj_jine) {
		this.aj_jine = aj_jine;
	}

	public String getAj_qishu() {
		return aj_qishu;
	}

	public void setAj_qishu(String aj_qishu) {
		this.aj_qishu = aj_qishu;
	}

	public String getAj_meiyue() {
		return aj_meiyue;
	}

	public void setAj_meiyue(String aj_meiyue) {
		this.aj_meiyue = aj_meiyue;
	}


	public String getXs_yudingshijian() {
		return xs_yudingshijian;
	}

	public void setXs_yudingshijian(String xs_yudingshijian) {
		this.xs_yudingshijian = xs_yudingshijian;
	}

	public String getXs_sta() {
		return xs_sta;
	}

	public void setXs_sta(String xs_sta) {
		this.xs_sta = xs_sta;
	}
	public String getQuanxianid() {
		return quanxianid;
	}

	public void setQuanxianid(String quanxianid) {
		this.quanxianid = quanxianid;
	}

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

	/**
	 * Returns the stored list itself, not a copy. Changes a caller makes to it are seen by this
	 * object and by anyone else holding the same list, and the result is null if the list was
	 * never set.
	 */
	public List<String> getPic2() {
		return pic2;
	}

	/**
	 * Keeps the caller's reference as it is. Passing null clears the field, and later edits to the
	 * passed list show through getPic2.
	 */
	public void setPic2(List<String> pic2) {
		this.pic2 = pic2;
	}

	public int getShoucangzhuangtai() {
		return shoucangzhuangtai;
	}

	/**
	 * Accepts any int, including negatives; no range is enforced.
	 */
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

	public String getTianshu() {
		return tianshu;
	}

	public void setTianshu(String tianshu) {
		this.tianshu = tianshu;
	}

	/**
	 * Returns the value exactly as stored. Nothing is trimmed or checked on set, so an empty
	 * string and null stay distinct.
	 */
	public String getId() {
		return id;
	}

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
	/**
	 * The shougou_ren and shougou_ren2 accessors are interleaved here, but each setter writes only
	 * its own field. When moving or editing them, check that each method still names the matching
	 * field.
	 */
	public void setShougou_ren2(String shougou_ren2) {
		this.shougou_ren2 = shougou_ren2;
	}
	public String getShougou_ren2() {
		return shougou_ren2;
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

	/**
	 * Returns the primitive directly, so callers get 0.0 rather than null for a record whose value
	 * was never set.
	 */
	public double getLicheng() {
		return licheng;
	}

	/**
	 * Stores any double, including negatives, NaN and infinities; there is no range check.
	 */
	public void setLicheng(double licheng) {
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

	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	/**
	 * status is separate from sta, statusinfo and zhuangtaimiaoshu. Changing one does not update
	 * the others.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * ctime is a String, as are updata and serv_time. Comparing them is a text comparison unless
	 * callers parse them into date types first.
	 */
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

	/**
	 * Reads price_net, which is declared after these accessors. Like the other price fields, it is
	 * text and starts as null.
	 */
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

	private String price_net;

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

	/**
	 * kh_name, kh_city, kh_tel and kh_zheng are filled only through these setters. Nothing here
	 * checks the format of a phone or document number.
	 */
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

	/**
	 * tui_riqi and tui_kuan are independent Strings. The class does not check that the date is
	 * well-formed or that the amount is numeric.
	 */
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

	/**
	 * Stored as text rather than a date type, so any parsing or time-zone handling belongs to
	 * callers.
	 */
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
	 * Under JavaBeans naming, getY_card and getM_card expose the properties y_card and m_card,
	 * because only the first letter after get is lowercased.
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
	 * Accessors for suoshu_mendianid, whose field is declared near the middle of the class. They
	 * close the class and add no logic.
	 */
	public String getSuoshu_mendianid() {
		return suoshu_mendianid;
	}

	public void setSuoshu_mendianid(String suoshu_mendianid) {
		this.suoshu_mendianid = suoshu_mendianid;
	}
}
