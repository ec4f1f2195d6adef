/*
 * Serializable entry with an id, a name and a list of Mendian1 items.
 */
package com.car.carexcellent.entity;

import java.io.Serializable;
import java.util.List;

public class Menu implements Serializable {
    public String id;
    public String name;
    public List<Mendian1> mendian;
}
