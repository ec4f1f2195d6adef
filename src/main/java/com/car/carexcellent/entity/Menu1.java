/*
 * Serializable entry with an id, a name and two private flags, both false until changed.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;

public class Menu1 implements Serializable {
    public String id;
    public String name;
    private boolean isSelected;//是否选择了权限
    /**
     * isSelectedAll can be read through isSelectedAll(), but this class has no method that sets
     * it.
     */
    private boolean isSelectedAll;//是否是全选权限

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelectedAll() {
        return isSelectedAll;
    }
}
