/*
 * Serializable record made of string fields, an int status, and a list named two of nested
 * xiangqing2 entries.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 联盟申请
 */
public class LianMengDetails implements Serializable {

    private static final long serialVersionUID = 1l;
    public String mid;
    public String lmsj;
    public String pic;
    public String name;
    public String lianxiren;
    public String qiyemingcheng;
    public String touxiang;
    public String mz_uid;    //盟主UID
    public String mz_name;    //盟主商家名称
    public String ctime;
    /**
     * This status is an int, unlike the string fields around it, so a missing value reads as 0.
     */
    public int status;
    public String miaoshu;

    public List<xiangqing2> two;
    /**
     * xiangqing2 is a non-static inner class, so each instance holds a reference to its enclosing
     * LianMengDetails, and serializing one also serializes that outer object.
     */
    public class xiangqing2 implements Serializable {
        public String uid;
        public String shangjiamingcheng;
        public String shangjiatouxiang;
        public String zhuangtai;
    }
}
