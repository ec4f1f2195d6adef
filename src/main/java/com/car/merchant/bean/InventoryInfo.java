/*
 * String-only holder filled from the get_baobiao_kucun response; InventoryFragment parses
 * weipipeilv and wufamanzulv as fractions and shows the lv2 fields as text.
 */
package com.car.merchant.bean;

public class InventoryInfo {
    public String kucun;
    public String kucunzhouzhuanlv;
    public String kuling;
    public String yishou30;
    public String weipipeinum;
    public String weipipeilv;
    public String weipipeilv2;
    public String wufamanzu;
    public String wufamanzulv;
    public String wufamanzulv2;
}
