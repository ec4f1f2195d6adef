/*
 * Serializable record of three strings; qiangzhi is stored as text and is not parsed into a
 * boolean here.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

/** 版本
 *
 */
public class Version implements Serializable {

    public String qiangzhi; //是否强制
    public String url;
    public String version;
}
