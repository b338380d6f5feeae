/*
 * Copies a View's raw map entries into request attributes through RequestHelper.setAttr, then
 * returns its layout, read through getViewItem, as the next page.
 */
package com.talreza.anaconda.view;

import com.talreza.anaconda.front.RequestHelper;

import java.util.Iterator;

public class ViewHelper {

	public String setViewToRequestAttr(RequestHelper helper, View view) {

		String strNextPage = null;
		String strKey = null;
		for (Iterator it = view.keySet().iterator(); it.hasNext();) {
			strKey = (String) it.next();
			helper.setAttr(strKey, view.get(strKey));
		}

		strNextPage = view.getLAYOUT();
		return strNextPage;

	}

}
