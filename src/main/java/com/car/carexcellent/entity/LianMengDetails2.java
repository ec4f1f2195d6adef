/*
 * Serializable record of six public string fields; type and status are stored as text codes, not
 * numbers.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/**
 * 联盟申请
 */
public class LianMengDetails2 implements Serializable {

    public String id;
    public String mid;
    public String uid;
    public String type; //1 邀请加入
    public String status; //0New1已同意
    public String memo;
}
