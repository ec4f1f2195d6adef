/*
 * Person entry with an id, a name and a private selection flag that stays false until setSelected
 * is called.
 */
package com.car.carexcellent.entity;

public class User {
    public String id;
    public String name;
    private boolean isSelected;//是否选择了人员

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
