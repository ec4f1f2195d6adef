// Stand-in for the date picker library's wheel adapter type: the items a WheelView shows.
package com.byl.datepicker.wheelview.adapter;

public interface WheelViewAdapter {

    int getItemsCount();

    /** Text of the item at index (0 .. getItemsCount() - 1). */
    CharSequence getItemText(int index);
}
