/*
 * All-string holder that OverviewFragment fills from the get_baobiao_zonglan response and copies
 * straight into text views; yishou30 and zkucun are not displayed there.
 */
package com.car.merchant.bean;

public class OverviewInfo {
    public String yishou;
    public String yishou30;
    public String danchejunjia;
    public String kucun;
    public String zkucun;
    public String chengjiaolv;
    public String kucunzhouzhuanlv;
    public String kuling;
    public String huifangnum;
    public String genjinnum;
    public String guoqinum;
    public String kehunum;
    public String chengjiaonum;
}
