/*
 * Abstract base for XML documents backed by a list. The constructor calls the subclass's
 * initXmlLogic to fill the list, and save writes it out. toXml prepends an euc-kr XML declaration
 * to wrapSystemID, which wraps the list's toString output in an xml element carrying the given id.
 * The backing file is resolved lazily. The protected helpers read attributes, CDATA and strings
 * without ever returning null for an absent value, except _getCData.
 */
package com.talreza.anaconda.logic;

import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Node;

public abstract class XmlLogic extends ArrayList
{
	public File XmlLogicFile;
	public File[] XmlLogicFileList;
	private String NAME = "";

	ArrayList ACData;

	public XmlLogic() throws Exception
	{
		super();
		// initXmlLogic runs inside the superclass constructor, before any subclass field
		// initializers, so a value it stores in an initialized subclass field is overwritten when
		// those initializers run.
		initXmlLogic();
	}

	public String getXmlLogicName()		{	return NAME;						}
	public void setXmlLogicName(String strName) {
		NAME = strName;
	}

	public abstract void initXmlLogic() throws XmlProcessingException;
	public abstract void save() 		throws XmlProcessingException, Exception;

	public void die()
	{
		// Empties only the list contents; the file references and the name keep their values.
		this.clear();
	}

	public			String toXml()
	{
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(getXmlLogicName());
	}

	public			String toXml(String strWrap)
	{
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>"	+ wrapSystemID(strWrap);
	}

	public			String wrapSystemID(String strID)
	{
		// A null or empty toString result produces a self-closing element such as <xml id="x"/>.
		String strXML = toString();
		if(strXML != null && !strXML.equals(""))
			return "<xml id=\""		+ strID + "\">"
				+ strXML
				+ "</"+"xml"+">";
		else
			return "<xml id=\""		+ strID + "\"/>";
	}

	public	File getXmlLogicFile(String strPath) throws XmlProcessingException, Exception
	{
		// Only a missing or nonexistent cached file causes InitClass.getInstance() to be called
		// and the path to be replaced by strPath; otherwise strPath is ignored and the cached file
		// is returned.
		if(XmlLogicFile == null || !XmlLogicFile.exists()) {
			InitClass.getInstance();
			setXmlLogicFile(new File(strPath));
		}

		return XmlLogicFile;
	}

	public void				setXmlLogicFile(File xmlLogicFile) throws XmlProcessingException
	{
		XmlLogicFile = xmlLogicFile;
		// A missing path is created as a directory chain, so afterwards the stored File names a
		// directory.
		if(!XmlLogicFile.exists())	XmlLogicFile.mkdirs();
	}

	protected 		String _null(String strData)
	{
		return (strData == null) ? "" : strData;
	}

	/**
	 * The first CDATA section of the first (or last) child element of node; whitespace text
	 * between the elements is skipped. null when there is none.
	 */
	protected 		CDATASection _getCData(Node node, boolean first)
	{
		// For <a> <b><![CDATA[x]]></b></a> with first=true, the whitespace is passed, <b> is
		// chosen and x is returned. Only <b>'s direct children are scanned, not deeper levels.
		Node c = first ? node.getFirstChild() : node.getLastChild();
		while(c != null && c.getNodeType() != Node.ELEMENT_NODE) c = first ? c.getNextSibling() : c.getPreviousSibling();
		for(Node d = (c == null ? null : c.getFirstChild()); d != null; d = d.getNextSibling()) {
			if(d.getNodeType() == Node.CDATA_SECTION_NODE) return (CDATASection)d;
		}
		return null;
	}

	protected 		String _getAttribute(Node node, String strName)
	{
		// A null node, a node without an attribute map or an absent attribute all give "".
		if(node == null)
			return "";

		if(node.getAttributes() == null)
			return "";

		Node item = node.getAttributes().getNamedItem(strName);

		if(item != null)
			return item.getNodeValue();
		else
			return "";
	}


}
