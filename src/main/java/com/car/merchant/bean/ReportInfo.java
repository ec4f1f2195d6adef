/*
 * Flat record of strings keyed by mendianid, with no behaviour of its own.
 */
package com.car.merchant.bean;

public class ReportInfo {
    public String mendianid;
    public String mendianname;
    public String kehunum;
    public String chengjiaonum;
    public String chengjiaolv;
}
