/*
 * Node with an id, a name and a check flag; its DeptChildInfo children nest recursively through
 * their own child lists.
 */
package com.car.carexcellent.entity;

import java.util.List;

public class DeptInfo {
    public String id;
    public String name;
    public boolean ischeck = false;

    public List<DeptChildInfo> child;

    public class DeptChildInfo {
        public String id;
        public List<DeptChildInfo> child;
        public String title;
        public boolean ischeck = false;
    }
}
