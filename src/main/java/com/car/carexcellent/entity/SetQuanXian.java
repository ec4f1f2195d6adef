/*
 * Serializable container pairing a Menu list with a Mendian list.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

public class SetQuanXian implements Serializable {
    public List<Menu> menu;
    public List<Mendian> mendian;

}
