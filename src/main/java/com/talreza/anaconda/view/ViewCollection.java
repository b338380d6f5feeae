/*
 * Groups View objects using the add and iterator methods of BusinessXmlData, and finds them by
 * forward name or owner. toString wraps each view's XML in an element named after the collection,
 * and toXml puts an XML declaration in front. The business-name accessors read and write the same
 * collection name.
 */
package com.talreza.anaconda.view;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessXmlData;

import java.util.Iterator;

@SuppressWarnings({"unused", "unchecked"})
public class ViewCollection extends BusinessXmlData {

	String VIEWCOLLECTION_NAME;

	String VIEWCOLLECTION_KOR_NAME;

	// Both names start empty, so an unset VIEWCOLLECTION_KOR_NAME renders as an empty attribute
	// value.
	public ViewCollection(String strName) {
		VIEWCOLLECTION_NAME = "";
		VIEWCOLLECTION_KOR_NAME = "";
		setVIEWCOLLECTION_NAME(strName);
	}

	public void addView(View view) {
		add(view);
	}

	// Scans in order and returns the first view whose forward name equals the argument, or null
	// when none does.
	public View getView(String strViewName) {
		for (Iterator iterator = iterator(); iterator.hasNext();) {
			View view = (View) iterator.next();
			if (view.getFORWARD_NAME().equals(strViewName))
				return view;
		}

		return null;
	}

	public java.util.Iterator getViews() {
		return iterator();

	}

	public String toString() {
		StringBuffer sBuf = new StringBuffer();
		try {
			// A failure while rendering goes to ExceptionCenter.catchException, and the views
			// rendered before it are still included in the result.
			Iterator oIter = iterator();
			View view = null;
			while ((oIter != null) && (oIter.hasNext())) {
				view = (View) oIter.next();
				sBuf.append(view.toString());
			}
		} catch (Exception e) {
			ExceptionCenter.catchException(e);
		}

		// The attribute name is the literal VIEWCOLLECTION_KOR_NAME, and its value is escaped
		// for an attribute.
		return new StringBuilder().append("<").append(getVIEWCOLLECTION_NAME()).append(" ").append("VIEWCOLLECTION_KOR_NAME").append("=\"").append(escapeAttr(VIEWCOLLECTION_KOR_NAME)).append(
				"\">").append(sBuf.toString()).append("</").append(getVIEWCOLLECTION_NAME()).append(">").toString();
	}

	// Replaces & first so that the entities added afterwards are not escaped a second time; for
	// example a"b&c becomes a&quot;b&amp;c. Null stays null, which the caller appends as the text
	// null.
	private static String escapeAttr(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// The declaration names euc-kr as the encoding, and the body comes from wrapSystemID(strWrap).
	public String toXml(String strWrap) {
		return new StringBuilder().append("<?xml version=\"1.0\" encoding=\"").append("euc-kr").append("\" ?>").append(wrapSystemID(strWrap)).toString();
	}

	public String getVIEWCOLLECTION_NAME() {
		return VIEWCOLLECTION_NAME;
	}

	public void setVIEWCOLLECTION_NAME(String viewcollection_name) {
		VIEWCOLLECTION_NAME = viewcollection_name;
	}

	public String getVIEWCOLLECTION_KOR_NAME() {
		return VIEWCOLLECTION_KOR_NAME;
	}

	public void setVIEWCOLLECTION_KOR_NAME(String viewcollection_kor_name) {
		VIEWCOLLECTION_KOR_NAME = viewcollection_kor_name;
	}

	// Returns true at the first view that passes the same owner test as View.hasOwner, and false
	// for an empty collection or when no view passes.
	public boolean hasOwner(String name) {
		boolean isFind = false;
		View view = null;
		for (Iterator iterator = iterator(); iterator.hasNext();) {
			view = (View) iterator.next();

			if (BusinessHelper.checkBusinessNull(view.getOWNER())) {
				if (!view.getOWNER().equals(name))
					continue;
			}

			return true;

		}

		return false;

	}

	@Override
	public String getBusinessName() {

		return VIEWCOLLECTION_NAME;
	}

	@Override
	public void setBusinessName(String strName) {

		VIEWCOLLECTION_NAME = strName;
	}

	@Override
	public String toXString() {

		return this.toString();
	}

}
