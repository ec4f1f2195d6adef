package com.car.carexcellent;

/**
 * Holds the custom JPUSH_MESSAGE permission name as a string constant.
 */
public final class Manifest {
  
  public static final class permission {
    
    public static final String JPUSH_MESSAGE="com.car.carexcellent.permission.JPUSH_MESSAGE";
  }
}
