/*
 * Serializable entry with an id, a name, a list of Menu1 items and a private selection flag that
 * stays false until set.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

public class Mendian implements Serializable {

    public String id;
    public String name;
    public List<Menu1> menu;
    private boolean isSelected;//是否选择了门店

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
