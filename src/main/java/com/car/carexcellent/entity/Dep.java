/*
 * Serializable tree node: each entry has an id, a title and a child list of the same type, plus a
 * private selection flag that starts false.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

public class Dep implements Serializable {
    public String id;
    public String title;
    public List<Dep> child;
    private boolean isSelected;//是否选择了

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
