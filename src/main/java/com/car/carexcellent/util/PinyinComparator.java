/*
 * Orders cities by their first pinyin letter using String ordering, placing "#" entries after all
 * others and treating two "#" entries as equal.
 */
package com.car.carexcellent.util;

import com.car.Unit.city.City;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        if (o2.getFirstPY().equals("#"))
            return o1.getFirstPY().equals("#") ? 0 : -1;
        else if (o1.getFirstPY().equals("#"))
            return 1;
        else
            return o1.getFirstPY().compareTo(o2.getFirstPY());
    }

}
