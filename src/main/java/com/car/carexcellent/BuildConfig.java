package com.car.carexcellent;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
