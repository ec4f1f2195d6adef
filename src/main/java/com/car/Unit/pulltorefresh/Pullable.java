/*
 * Lets a pull-to-refresh view ask whether pulling down or up may start.
 */
package com.car.Unit.pulltorefresh;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();

}
