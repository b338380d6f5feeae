/*
 * Sorts objects in the order defined by ReverseStringComparator. The array overload sorts the
 * given array in place and returns that same array. The list overload sorts a new array copied
 * from the list and leaves the list unchanged.
 */
package com.talreza.anaconda.jstl.util;

import java.util.ArrayList;
import java.util.Arrays;

public class Sorter {
    public Object[] sort(Object[] obj){
        Arrays.sort(obj, new ReverseStringComparator());
        return obj;
    }

    public Object[] sort(ArrayList list){
        Object[] obj = list.toArray();
        Arrays.sort(obj, new ReverseStringComparator());
        return obj;
    }
}
