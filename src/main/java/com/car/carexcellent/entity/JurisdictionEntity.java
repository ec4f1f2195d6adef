/*
 * Wraps a private list of ParentEntity items in the field named data.
 */
package com.car.carexcellent.entity;

import java.util.ArrayList;

public class JurisdictionEntity {

    private ArrayList<ParentEntity> data;
}
