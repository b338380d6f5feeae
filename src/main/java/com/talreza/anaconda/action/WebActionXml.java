package com.talreza.anaconda.action;

/**
 * 액션 로직 베이스 Action Xml Base
 */
public abstract class WebActionXml {

	@Override
	public abstract String toString();

	/**
	 * 액션 로직 Creator function
	 *
	 * @param strWrap
	 * @return XML 문자열
	 */
	public String toXml(String strWrap) {
		return ("<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap));
	}

	/**
	 * 액션 로직 Create function
	 *
	 * @param strID
	 * @return XML 문자열
	 */
	public String wrapSystemID(String strID) {
		// Null or empty output yields a self-closing element. toString is called a second time for
		// the body, so it must return the same text on both calls.
		String strXML = toString();
		if (strXML == null || strXML.equals("")) {
			return ("<xml id=\"" + strID
					+ "\"/>");
		}
		return ("<xml id=\"" + strID
				+ "\">" + toString() + "</xml>");
	}
}
