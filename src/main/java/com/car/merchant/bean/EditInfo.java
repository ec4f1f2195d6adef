/*
 * Plain holder pairing a name with a selection flag that starts false.
 */
package com.car.merchant.bean;

public class EditInfo {
    public String name;
    public boolean ischeck = false;
}
