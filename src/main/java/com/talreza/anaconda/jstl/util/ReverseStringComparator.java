package com.talreza.anaconda.jstl.util;

import java.util.Comparator;

/**
 * Orders values by their string form, reversed.
 */
public class ReverseStringComparator implements Comparator<Object> {

	public int compare(Object o1, Object o2) {
		return String.valueOf(o2).compareTo(String.valueOf(o1));
	}
}
