/*
 * Holds one customer record as a Serializable bean whose fields are all strings. Each field is
 * exposed through a plain getter and setter pair that stores and returns the given reference with
 * no validation, conversion or defaults. Fields therefore stay null until set.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/** 客户
 *
 */
public class Customer implements Serializable {

    /**
     * A fixed serialVersionUID keeps deserialization from failing on a computed-UID mismatch when
     * fields are added or removed later.
     */
    private static final long serialVersionUID = 8956392075387659013L;
    /**
     * maicheinfo is independent of maicheyixiang, maicheyixiang1, maichelishi and maichelishi1; no
     * method here copies values between them.
     */
    private String maicheinfo;
    /**
     * guishuyuangongname, guishuyuangong and userid are three separate fields, and nothing here
     * keeps them consistent with each other.
     */
    private String guishuyuangongname;
    private String zhengjianhaoma;         //证件号码
    private String xiangxidizhi;              //住址
    private String shengri;                        //生日
    private String zhiye;                             //职业
    private String aihao;                              //爱好
    private String beizhu;                          //备注
    /**
     * Due dates and other date-like values are stored as raw strings. Nothing here parses them, so
     * any ordering or date arithmetic is left to callers.
     */
    private String nianshendaoqiri;		//年审到期
    private String baoxiandaoqiri;        //保险到期
    private String dingyuecheliang;     //订阅车辆
    /**
     * maicheyixiang1 and maicheyixiang share a meaning in their comments but are stored
     * separately, so setting one leaves the other unchanged.
     */
    private String maicheyixiang1;        //意向车辆
    /**
     * id, phone and the other identifiers are kept as strings, so leading zeros or non-numeric
     * values pass through unchanged.
     */
    private String id;
    private String phone;
    private String pic;
    private String name;
    /**
     * xinxitime, xiacigenjintime and createtime are plain strings with no format enforced here.
     */
    private String xinxitime;
    private String xiacigenjintime;
    private String createtime;
    /**
     * city and areas are independent strings; nothing ties an area to a city.
     */
    private String city;
    private String areas;
    private String sex;
    private String kehujibie;  //级别
    private String laiyuan;   //来源
    private String guishuyuangong; //归属员工
    /**
     * userid is stored separately from guishuyuangong, so updating the display value does not
     * update this ID.
     */
    private String userid; //归属员工ID
    private String maicheyixiang; //买车意向
    private String dingyuekehu;   //订阅客户
    private String genjinlishi;  //跟进历史
    private String jinglipishijilu;  //经理批示记录
    /**
     * maichelishi and maichelishi1 carry the same comment but are distinct fields, read and
     * written only through their own accessors.
     */
    private String maichelishi;  //买车历史
    private String maichelishi1;  //买车历史
    private String zaixianxingweijilu;    //在线行为记录
    private String guishudi;  //归属地
    /**
     * gjtime is a string and is not compared with xiacigenjintime anywhere in this class.
     */
    private String gjtime;  //上次跟进时间
    /**
     * status is free text; no codes are defined or checked here.
     */
    private String status;

    public String getMaicheinfo() {
        return maicheinfo;
    }

    public void setMaicheinfo(String maicheinfo) {
        this.maicheinfo = maicheinfo;
    }

    public String getGuishuyuangongname() {
        return guishuyuangongname;
    }

    public void setGuishuyuangongname(String guishuyuangongname) {
        this.guishuyuangongname = guishuyuangongname;
    }

    public String getZhengjianhaoma() {
        return zhengjianhaoma;
    }

    public void setZhengjianhaoma(String zhengjianhaoma) {
        this.zhengjianhaoma = zhengjianhaoma;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }

    public void setXiangxidizhi(String xiangxidizhi) {
        this.xiangxidizhi = xiangxidizhi;
    }

    public String getShengri() {
        return shengri;
    }

    public void setShengri(String shengri) {
        this.shengri = shengri;
    }

    public String getZhiye() {
        return zhiye;
    }

    public void setZhiye(String zhiye) {
        this.zhiye = zhiye;
    }

    /**
     * The accessors for the field aihao are named getAihaol and setAihaol.
     */
    public String getAihaol() {
        return aihao;
    }

    public void setAihaol(String aihao) {
        this.aihao = aihao;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getNianshendaoqiri() {
        return nianshendaoqiri;
    }

    public void setNianshendaoqiri(String nianshendaoqiri) {
        this.nianshendaoqiri = nianshendaoqiri;
    }

    public String getBaoxiandaoqiri() {
        return baoxiandaoqiri;
    }

    public void setBaoxiandaoqiri(String baoxiandaoqiri) {
        this.baoxiandaoqiri = baoxiandaoqiri;
    }

    public String getDingyuecheliang() {
        return dingyuecheliang;
    }

    public void setDingyuecheliang(String dingyuecheliang) {
        this.dingyuecheliang = dingyuecheliang;
    }

    public String getMaicheyixiang1() {
        return maicheyixiang1;
    }

    public void setMaicheyixiang1(String maicheyixiang1) {
        this.maicheyixiang1 = maicheyixiang1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXinxitime() {
        return xinxitime;
    }

    public void setXinxitime(String xinxitime) {
        this.xinxitime = xinxitime;
    }

    public String getXiacigenjintime() {
        return xiacigenjintime;
    }

    public void setXiacigenjintime(String xiacigenjintime) {
        this.xiacigenjintime = xiacigenjintime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getKehujibie() {
        return kehujibie;
    }

    public void setKehujibie(String kehujibie) {
        this.kehujibie = kehujibie;
    }

    public String getLaiyuan() {
        return laiyuan;
    }

    public void setLaiyuan(String laiyuan) {
        this.laiyuan = laiyuan;
    }

    public String getGuishuyuangong() {
        return guishuyuangong;
    }

    public void setGuishuyuangong(String guishuyuangong) {
        this.guishuyuangong = guishuyuangong;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMaicheyixiang() {
        return maicheyixiang;
    }

    public void setMaicheyixiang(String maicheyixiang) {
        this.maicheyixiang = maicheyixiang;
    }

    public String getDingyuekehu() {
        return dingyuekehu;
    }

    public void setDingyuekehu(String dingyuekehu) {
        this.dingyuekehu = dingyuekehu;
    }

    public String getGenjinlishi() {
        return genjinlishi;
    }

    public void setGenjinlishi(String genjinlishi) {
        this.genjinlishi = genjinlishi;
    }

    public String getJinglipishijilu() {
        return jinglipishijilu;
    }

    public void setJinglipishijilu(String jinglipishijilu) {
        this.jinglipishijilu = jinglipishijilu;
    }

    public String getMaichelishi() {
        return maichelishi;
    }

    public void setMaichelishi(String maichelishi) {
        this.maichelishi = maichelishi;
    }

    public String getMaichelishi1() {
        return maichelishi1;
    }

    public void setMaichelishi1(String maichelishi1) {
        this.maichelishi1 = maichelishi1;
    }

    public String getZaixianxingweijilu() {
        return zaixianxingweijilu;
    }

    public void setZaixianxingweijilu(String zaixianxingweijilu) {
        this.zaixianxingweijilu = zaixianxingweijilu;
    }

    public String getGuishudi() {
        return guishudi;
    }

    public void setGuishudi(String guishudi) {
        this.guishudi = guishudi;
    }

    public String getGjtime() {
        return gjtime;
    }

    public void setGjtime(String gjtime) {
        this.gjtime = gjtime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Like every setter here, it accepts null and overwrites the previous value.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
