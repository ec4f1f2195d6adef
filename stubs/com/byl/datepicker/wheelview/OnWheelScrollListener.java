// Stand-in for the date picker library's OnWheelScrollListener: told when a WheelView starts and stops scrolling.
package com.byl.datepicker.wheelview;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    /** Called once the wheel has come to rest on its current item. */
    void onScrollingFinished(WheelView wheel);
}
