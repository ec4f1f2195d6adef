/*
 * String record carrying ids and a title, plus a selection flag that defaults to false.
 */
package com.car.merchant.bean;

public class MendianInfo {
    public String id;
    public String title;
    public String userid;
    public String pid;
    public boolean ischeck = false;
}
