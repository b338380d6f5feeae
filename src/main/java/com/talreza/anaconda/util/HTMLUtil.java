/*
 * Wraps text in a named opening and closing tag without escaping anything; for example, tag("b",
 * "x") gives <b>x</b>.
 */
package com.talreza.anaconda.util;

public class HTMLUtil {
	public static String tag(String tagname, String data) {
		return new StringBuilder().append("<").append(tagname).append(">").append(data).append("</").append(tagname).append(">").toString();
	}
}
