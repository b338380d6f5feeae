/*
 * Holder that links a pair value, an attribute and one nested child node.
 */
package com.talreza.anaconda.value;

public class XmlValue implements BlankField {

	public PairValue PV;

	public XmlValue SubNode;

	public Attribute Attr;

}
