/*
 * Serializable container pairing a list of Dep entries with a list of User entries.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

public class DepUserlist implements Serializable {
    public List<Dep> deplist;
    public List<User> userlist;
}
