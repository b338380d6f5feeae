/*
 * Turns XML configuration text into the framework's business model objects (BusinessData,
 * BusinessCollection, BusinessLogic, BusinessTree) and supplies the static helpers the request
 * layer uses around them. The parse entry points run XmlParser, then hand DOM nodes to
 * getBusinessCollectionFromNode and getBusinessDataFromNode, which read fixed attribute names and
 * turn child elements into fields. bindBusinessData and bindBusinessItem then fill a template's
 * items from incoming request data, including generated keys, hashes and encryption done through a
 * pluggable ICrypt class. The per-site settings (error pages, security class, level, role) come
 * from the site held by XtremeContext when one is set, and otherwise from InitClass. The remaining
 * helpers escape text, shape URL paths, render HTML and JSON, and save, back up and restore XML
 * resource files.
 */
package com.talreza.anaconda.business;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talreza.anaconda.Auth.IAuth;
import com.talreza.anaconda.Auth.ICrypt;
import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.Exception.NoPropertyException;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.XmlConfig.AutoSeq;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.env.EnvManager;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.front.WebActionMapper;
import com.talreza.anaconda.front.XtremeContext;
import com.talreza.anaconda.install.Anaconda;
import com.talreza.anaconda.install.AnacondaPojo;
import com.talreza.anaconda.jstl.util.FileUtil;
import com.talreza.anaconda.jstl.util.SimpleFileNameFilter;
import com.talreza.anaconda.util.DateUtil;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.xtreme.site.XtremeSite;
import com.talreza.anaconda.xtreme.site.XtremeSiteManager;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BusinessHelper implements IBusinessHelper {
	
	/**
	 * Shared by the static and instance methods; it only logs at debug level.
	 */
	static Logger logger = LoggerFactory.getLogger(BusinessHelper.class);

	public BusinessHelper() {
	}	
	
	/**
	 * Reads the root's first child node as is, with no element check, so the data element must
	 * follow the root tag directly. Null or empty input, a failed parse, or a root with no
	 * children all give an empty BusinessData, the last one through getBusinessDataFromNode(null).
	 */
	public BusinessData getBusinessData(String strXmlDataSet) throws Exception {
		BusinessData businessData = new BusinessData();
		if(strXmlDataSet == null || strXmlDataSet.isEmpty()) return businessData;
		
		Document document = XmlParser.parse(strXmlDataSet);
		if(document == null) return businessData;
		Element element = document.getDocumentElement();
		Node node = element.getChildNodes().item(0);
		businessData = getBusinessDataFromNode(node);
		return businessData;
	}
	
	/**
	 * Builds one tree level from a wrapper's children: a BUSINESS_TREE_NODE child supplies the
	 * node data and a BUSINESS_TREE_DATA child the payload, each read from its first child, and
	 * every element inside BUSINESS_TREE_CHILD becomes a subtree at depth + 1. When one of these
	 * names repeats, the later element replaces the earlier one's data. Text and comment nodes are
	 * skipped through checkNodeType.
	 */
	public BusinessTree getBusinessTreeFromNodeList(NodeList NList, int depth) {
		
		BusinessTree businessTree = new BusinessTree();
		businessTree.setDepth(depth);
		
		for(int Ni = 0; Ni < NList.getLength(); Ni++) {
			Node NNode = NList.item(Ni);
			if(!checkNodeType(NNode)) continue;
			
			if(NNode.getNodeName().equals("BUSINESS_TREE_NODE")){
				Node node = NNode.getFirstChild();
				BusinessData businessData = getBusinessDataFromNode(node);
				businessTree.setNode(businessData);
			}else if(NNode.getNodeName().equals("BUSINESS_TREE_DATA")){
				Node node = NNode.getFirstChild();
				BusinessData businessData = getBusinessDataFromNode(node);
				businessTree.setBusinessData(businessData);			
			}else if(NNode.getNodeName().equals("BUSINESS_TREE_CHILD")){
				// each child element is one child tree
				NodeList nodeList = NNode.getChildNodes();
				for(int Ci = 0; Ci < nodeList.getLength(); Ci++) {
					if(checkNodeType(nodeList.item(Ci))) {
						// The child element itself is only a wrapper; its own children are what
						// the recursive call reads, as this level does.
						BusinessTree bt = getBusinessTreeFromNodeList(nodeList.item(Ci).getChildNodes(), depth + 1);
						businessTree.addChild(bt);
					}
				}
			}
		}
		return businessTree;
	}
	
	/**
	 * Empty input or a failed parse gives an empty tree. Otherwise the root must have a first
	 * child, since its children are read without a null check, and they form the top level at
	 * depth 1, which getBusinessTree(BusinessTree) renders without a connector image.
	 */
	public BusinessTree getBusinessTree(String strXmlDataSet) throws Exception {
		BusinessTree businessTree = new BusinessTree();
		if(strXmlDataSet == null || strXmlDataSet.isEmpty()) return businessTree;
		
		Document document = XmlParser.parse(strXmlDataSet);
		if(document == null) return businessTree;
		Element element = document.getDocumentElement();
		Node node = element.getChildNodes().item(0);
		businessTree = getBusinessTreeFromNodeList(node.getChildNodes(), 1);
		return businessTree;
	}	
	
	/**
	 * Authentication XML shares the plain data layout, so it goes through the same parser.
	 */
	public BusinessData getBusinessXmlAuthData(String strXml) throws Exception {
		return getBusinessData(strXml);
	}
	
	/**
	 * Never returns null: a null node, a node without an attribute map (text, comment and the
	 * like) and a missing attribute all give "", so callers can call isEmpty or equals on the
	 * result directly.
	 */
	private String _getAttribute(Node node, String strName) {
		if(node == null) return "";
		if(node.getAttributes() == null) return "";
		Node item = node.getAttributes().getNamedItem(strName);
		if(item != null ) {
			return (String) item.getNodeValue();
		} else {
			return "";
		}
	}

	/**
	 * For each element under the root a new collection is built and filled with one BusinessData
	 * per child node. Each pass replaces the variable, so with several collection elements the
	 * last one is returned. Null or empty input gives an empty collection.
	 */
	public BusinessCollection getBusinessCollection(String strXmlDataSet) throws Exception {
		// Business Model Setting
		BusinessCollection businessCollection =new BusinessCollection();
		BusinessData businessData =null;
		if((strXmlDataSet != null) && (!strXmlDataSet.equals(""))){
			Document document= XmlParser.parse(strXmlDataSet);
			Element element= document.getDocumentElement();
			NodeList NList = element.getChildNodes();
			Node NNode = null;
			NodeList nodeList = null;
			Node NNNode = null;
			NodeList nnodeList = null;
			Node NNNNode = null;

			for(int Ni = 0; Ni < NList.getLength(); Ni++) {
				//business collection
				NNode = NList.item(Ni);
				if(!checkNodeType(NNode)) continue;
			  	businessCollection = getBusinessCollectionFromNode(NNode);
				if(NNode.hasChildNodes()) {
					nodeList = NNode.getChildNodes();
					for(int NNi = 0; NNi < nodeList.getLength(); NNi++) {
						//business data
						NNNode = nodeList.item(NNi);
						businessData = getBusinessDataFromNode(NNNode);
						businessCollection.addBusinessData(businessData);
					}
				}
			}
			return businessCollection;
		}
		return businessCollection;
	}
	
	/**
	 * Uses getFirstChild on the root, so like getBusinessData the data element must come first,
	 * with no whitespace before it.
	 */
	public BusinessData getBusinessLogicData(String strXmlDataSet) throws Exception {
		// Business Model Setting
		BusinessData businessData = new BusinessData();
		if((strXmlDataSet != null) && (!strXmlDataSet.equals(""))){
			Document document= XmlParser.parse(strXmlDataSet);
			Element element= document.getDocumentElement();
			Node node = null;
			node = element.getFirstChild();
			businessData = getBusinessDataFromNode(node);
			return businessData;
		}
		return businessData;
	}

	/**
	 * The collection is named after the element. Attributes are read in both upper- and lower-case
	 * spellings exactly as written, and a missing one becomes "".
	 */
	public BusinessCollection getBusinessCollectionFromNode(Node node) {
		BusinessCollection businessCollection = new BusinessCollection(node.getNodeName());
		businessCollection.setCOLLECTION_INTERCEPTER(_getAttribute(node,"COLLECTION_INTERCEPTER"));
		businessCollection.setBIZ_COLLECTION_KOR_NAME(_getAttribute(node, "BIZ_COLLECTION_KOR_NAME"));
		businessCollection.setAOP_INTERCEPTER(_getAttribute(node, "aop_intercepter"));
		businessCollection.setAOP_POINT_CLASS(_getAttribute(node, "aop_point_class"));
		businessCollection.setAOP_POINT_METHOD(_getAttribute(node, "aop_point_method"));
		businessCollection.setBUSINESS_RULE(_getAttribute(node, "business_rule"));
		businessCollection.setAnacondaRule(_getAttribute(node, "AnacondaRule"));
		businessCollection.setReferenceKey(_getAttribute(node, "referenceKey"));
		String cacheTime = _getAttribute(node, "BIZ_COLLECTION_CACHE_TIME");
		// A missing cache time means 0; any other text must be a whole number, or Long.parseLong
		// throws NumberFormatException. For example "300" gives 300L.
		businessCollection.setCACHE_TIME( cacheTime.isEmpty() ? 0 : Long.parseLong(cacheTime));
		String count = _getAttribute(node, "BIZ_COLLECTION_COUNT");
		// The count stays a string; nothing here parses it.
		businessCollection.setCOUNT(count);
		return businessCollection;
	}
	
	/**
	 * A null node gives an unnamed, empty BusinessData. Otherwise the element name becomes both
	 * the data name and the business name, and each known attribute is copied, "" where absent.
	 * Every element or CDATA child then becomes one field through extractCDataFromNode.
	 */
	public BusinessData getBusinessDataFromNode(Node node){
		NodeList nodeList = null;
		Node subNode = null;
		CDATASection cData = null;
		if(node == null) {
			BusinessData businessData = new BusinessData();
			return businessData;
		}

		BusinessData businessData = new BusinessData(node.getNodeName());

		businessData.setBusinessName(node.getNodeName());
		businessData.setSERVICE_KOR_NAME(this._getAttribute(node, "SERVICE_KOR_NAME"));
		// The SERVICE_NAME attribute is stored as the SQL and DATA_SUB_SERVICE as the sub SQL; the
		// setter names differ from the attribute names.
		businessData.setSQL(this._getAttribute(node, "SERVICE_NAME"));
		businessData.setSubSQL(this._getAttribute(node, "DATA_SUB_SERVICE"));
		businessData.setTYPE(this._getAttribute(node, "TYPE"));
		businessData.setDATA_DATASOURCE(_getAttribute(node,"DATASOURCE"));
		businessData.setURL(_getAttribute(node,"URL"));
		businessData.setFACTORY(_getAttribute(node,"FACTORY"));
		businessData.setJNPINTERFACE(_getAttribute(node,"JNPINTERFACE"));
		businessData.setJNDINAME(_getAttribute(node,"JNDINAME"));
		businessData.setEJBCreateMethod(_getAttribute(node,"EJBCREATE_METHOD"));
		businessData.setEJBHOME_INTERFACE(_getAttribute(node,"EJBHOME_INTERFACE"));
		businessData.setPOJO_CLASS(_getAttribute(node,"POJO_CLASS"));
		businessData.setAOP_INTERCEPTER(_getAttribute(node,"aop_intercepter"));
		businessData.setAOP_POINT_CLASS(_getAttribute(node,"aop_point_class"));
		businessData.setAOP_POINT_METHOD(_getAttribute(node,"aop_point_method"));
		businessData.setDESC(_getAttribute(node,"DESC"));
		businessData.setOWNER(_getAttribute(node, "OWNER"));
		businessData.setREMOTE(_getAttribute(node, "REMOTE"));
		businessData.setIP(_getAttribute(node, "IP"));
		businessData.setPORT(_getAttribute(node, "PORT"));
		
		if(node.hasChildNodes()){
			nodeList = node.getChildNodes();
			for(int NNNi = 0; NNNi < nodeList.getLength(); NNNi++) {
				subNode = nodeList.item(NNNi);
				if(!checkNodeType(subNode)) continue;
				extractCDataFromNode(businessData, subNode);
			}
		}
		return businessData;
	}
	
	/**
	 * Decides which DOM nodes the parsers treat as content: element, CDATA, entity, entity
	 * reference, notation, processing instruction, document, fragment and doctype nodes pass,
	 * while text, comment and any other type (attributes among them) are skipped. This is how the
	 * loops drop the whitespace text between elements. A null node throws NullPointerException.
	 */
	public static boolean checkNodeType(Node node) {
		boolean isNode = false;
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			isNode = true;
			break;
		case Node.TEXT_NODE:
			isNode = false;
			break;	
		case Node.CDATA_SECTION_NODE:
			isNode = true;
			break;			
		case Node.ENTITY_NODE:
		case Node.ENTITY_REFERENCE_NODE:
		case Node.NOTATION_NODE:
		case Node.PROCESSING_INSTRUCTION_NODE:
			isNode = true;
			break;
		case Node.COMMENT_NODE:
			isNode = false;
			break;
		case Node.DOCUMENT_FRAGMENT_NODE:
		case Node.DOCUMENT_NODE:
		case Node.DOCUMENT_TYPE_NODE:
			isNode = true;
			break;
		default:
			isNode =false;
		}
		return isNode;
	}
	
	/**
	 * Picks one of four addField overloads. The CDATA text is passed only when the field element's
	 * first child is a CDATA section, and SEQ is passed only when checkBusinessNull accepts it.
	 * For example <F NAME="id" TYPE="STRING" VALUE="x" SEQ="2"/> calls addField("id", "STRING",
	 * "x", 2). A SEQ of "N" or "none" counts as absent, and any other non-numeric SEQ makes
	 * Integer.parseInt throw.
	 */
	private void extractCDataFromNode(BusinessData businessData, Node subNode) {
		CDATASection cData;
		if(subNode.hasChildNodes() && subNode.getFirstChild().getNodeType() == Node.CDATA_SECTION_NODE){			
			cData = (CDATASection)subNode.getFirstChild();
			
			if(checkBusinessNull(this._getAttribute(subNode, "SEQ"))){	
				businessData.addField(this._getAttribute(subNode, "NAME"), this._getAttribute(subNode, "TYPE"), this._getAttribute(subNode, "VALUE"), cData.getData(), Integer.parseInt(this._getAttribute(subNode, "SEQ")));
			}else{
				businessData.addField(this._getAttribute(subNode, "NAME"), this._getAttribute(subNode, "TYPE"), this._getAttribute(subNode, "VALUE"), cData.getData());				
			}						
		}else{			
			
			if(checkBusinessNull(this._getAttribute(subNode, "SEQ"))){
				businessData.addField(this._getAttribute(subNode, "NAME"), this._getAttribute(subNode, "TYPE"), this._getAttribute(subNode, "VALUE"), Integer.parseInt(this._getAttribute(subNode, "SEQ")));												
			}else{			
				businessData.addField(this._getAttribute(subNode, "NAME"), this._getAttribute(subNode, "TYPE"), this._getAttribute(subNode, "VALUE"));
			}
		}
	}

	/**
	 * Expects three levels: root, then target nodes, then collection elements, whose children are
	 * the data. Every collection element in every target is appended to one list in document
	 * order, including collections with no data. For null or empty input the fresh, empty
	 * BusinessCollection is returned in place of the list.
	 */
	public ArrayList getAllBusinessLogic(String strXmlDataSet) throws Exception {
		// Business Model Setting
		BusinessCollection businessCollection =new BusinessCollection();
		BusinessData businessData =null;
		String cacheTime = "0";
		ArrayList aData = new ArrayList();
		if((strXmlDataSet != null) && (!strXmlDataSet.equals(""))){
			Document document= XmlParser.parse(strXmlDataSet);
			Element element= document.getDocumentElement();
			NodeList list = element.getChildNodes();
			Node NNode = null;
			NodeList nodeList = null;
			Node NNNode = null;
			NodeList nnodeList = null;
			Node NNNNode = null;
			
			if(list.getLength() > 0) {
				for(int i = 0; i < list.getLength(); i++) {
					//target node
					NodeList NList = list.item(i).getChildNodes();							
					
					for(int Ni = 0; Ni < NList.getLength(); Ni++) {
						//business collection
						NNode = NList.item(Ni);
						if(!checkNodeType(NNode)) continue;
						businessCollection = getBusinessCollectionFromNode(NNode);
						if(NNode.hasChildNodes()) {
							nodeList = NNode.getChildNodes();
							CDATASection cData = null;
							for(int NNi = 0; NNi < nodeList.getLength(); NNi++) {
								//business data
								NNNode = nodeList.item(NNi);
								if(!checkNodeType(NNNode)) continue;
								businessData = getBusinessDataFromNode(NNNode);
								businessCollection.addBusinessData(businessData);
							}
						}
						aData.add(businessCollection);
					}
				}
			}			
			return aData;
		}
		return businessCollection;
	}	
	
	
	//
	// Business Logic Parse
	//
	private void parseBusinessLogic(String strXmlDataSet, BusinessLogic businessLogic) throws Exception {
		// Business Model Setting
		BusinessCollection businessCollection = null;
		BusinessData businessData = null;
		BusinessItem businessItem = null;
		Document document = null;
		Element element = null;
		NodeList nodeList = null;
		NodeList subNodeList = null;
		NodeList subSubNodeList = null;
		Node node = null;
		Node subNode = null;
		Node subSubNode = null;
		Node attrNode = null;
		NamedNodeMap namedNodeMap = null;
		CDATASection cData = null;
		if((strXmlDataSet != null) && (!strXmlDataSet.equals("")) && (businessLogic != null)){
			document = XmlParser.parse(strXmlDataSet);
			if(document == null) {
				logger.debug("strXmlDataSet is parsed but error" );				
				return;
			}
			element = document.getDocumentElement();
			if(element == null) {
				logger.debug("strXmlDataSet is parsed but documentElement is null" );				
				return;
			}
			businessLogic.setBusinessName(element.getAttributes().getNamedItem("id").getNodeValue());
			if(!element.hasChildNodes()){			
				logger.debug("strXmlDataSet doesn't have BusinessCollections" );				
				return;
			}
			
			//target node
			nodeList = element.getChildNodes();
			for(int i = 0; i < nodeList.getLength(); i++) {
			
				if(!checkNodeType(nodeList.item(i))) continue;
					
			  	businessCollection = getBusinessCollectionFromNode(nodeList.item(i));
				if(nodeList.item(i).hasChildNodes()) {
					subNodeList = nodeList.item(i).getChildNodes();
					for(int j = 0; j < subNodeList.getLength(); j++ ) {
						//business data
						subNode = subNodeList.item(j);
						if(!checkNodeType(subNode)) continue;
						businessData = getBusinessDataFromNode(subNode);
						businessCollection.addBusinessData(businessData);
                    }
				}else {
				   logger.debug("BusinessCollection's " + i +  " doesn't have BusinessData" );
                }
				businessLogic.addBusinessCollection(businessCollection);
			}
			return;
		}
		logger.debug("strXmlDataSet is null or businessLogic is null" );	
	}
	
	/**
	 * Fills a BusinessLogic the caller already holds; see parseBusinessLogic for the input rules.
	 */
	public void getBusinessLogic(String strXmlDataSet, BusinessLogic businessLogic) throws Exception {
		parseBusinessLogic(strXmlDataSet,businessLogic);
	}
	
	/**
	 * Same parse into a new BusinessLogic; bad input returns it empty rather than null.
	 */
	public BusinessLogic getBusinessLogic(String strXmlDataSet) throws Exception {
		BusinessLogic businessLogic = new BusinessLogic();
		parseBusinessLogic(strXmlDataSet, businessLogic);
		return businessLogic;
	}

	/**
	 * Maps every value that checkBusinessNull rejects ("null", "none", "NONE", "N" and null) to
	 * "".
	 */
	public String nullToString(String obj) {
		return checkBusinessNull(obj)?obj:"";
	}
	
	
	/**
	 * Escapes text for embedding in markup. "&" is replaced first so the entities added later are
	 * not escaped again. Line breaks become <BR> before "<" and ">" are escaped, so "a\r\nb" ends
	 * as "a&lt;BR&gt;b", and "/" becomes "&#47;". Values that checkNull rejects give "".
	 */
	public static String convert(String strXML){
		return checkNull(strXML)?strXML.replaceAll("&","&amp;").replaceAll("'", "&#39;").replaceAll("\r\n", "<BR>").replaceAll("\"", "&quot;").replaceAll("<","&lt;").replaceAll(">","&gt;").replaceAll("/", "&#47;"):"";
	}
	
	/**
	 * With skip true the emptiness check is bypassed and any string, even "N", is escaped, so the
	 * input must then be non-null. With skip false the stricter checkBusinessNull applies, so "N"
	 * gives "".
	 */
	public static String convert(boolean skip , String strXML){
		return (skip||checkBusinessNull(strXML))?strXML.replaceAll("&","&amp;").replaceAll("'", "&#39;").replaceAll("\r\n", "<BR>").replaceAll("\"", "&quot;").replaceAll("<","&lt;").replaceAll(">","&gt;").replaceAll("/", "&#47;"):"";
	}		
	
	/**
	 * Undoes convert in reverse order: "&#47;", "&gt;" and "&lt;" go first, so "&lt;BR&gt;" turns
	 * back into "<BR>" before "<BR>" becomes "\r\n", and "&amp;" goes last so it cannot create new
	 * entities. For example "a&lt;BR&gt;b" returns "a\r\nb".
	 */
	public static String revert(String strXML){
		return checkNull(strXML)?strXML.replaceAll("&#47;", "/").replaceAll("&gt;",">").replaceAll("&lt;", "<").replaceAll("&quot;", "\"").replaceAll("<BR>", "\r\n").replaceAll("&#39;", "'").replaceAll("&amp;","&"):"";
	}

	/**
	 * Same skip rule as convert(boolean, String); with skip true a null input throws.
	 */
	public static String revert(boolean skip , String strXML){
		return (skip||checkBusinessNull(strXML))?strXML.replaceAll("&#47;", "/").replaceAll("&gt;",">").replaceAll("&lt;", "<").replaceAll("&quot;", "\"").replaceAll("<BR>", "\r\n").replaceAll("&#39;", "'").replaceAll("&amp;","&"):"";
	}	
	
	/**
	 * "\r\n" is replaced before a bare "\n" so a Windows line break yields one <BR>, not two.
	 */
	public static String convertBR(String strXML){
		return checkBusinessNull(strXML)?strXML.replaceAll("\r\n", "<BR>").replaceAll("\n", "<BR>"):"";
	}	

	/**
	 * Turns each <BR> into "\n" only, so convertBR followed by revertBR changes "\r\n" line breaks
	 * into "\n".
	 */
	public static String revertBR(String strXML){
		return checkBusinessNull(strXML)?strXML.replaceAll("<BR>", "\n"):"";
	}	
	
	/**
	 * The logical inverse of checkBusinessNull, so "N" and "none" count as null here too.
	 */
	public static boolean isNull(String strData){
		if(checkBusinessNull(strData)) {
		
			return false;
		}else {
			
			return true;			
		}
	}	

	/**
	 * Treats null, "", "null", "none", "NONE" and "N" as empty and returns false for them; this is
	 * the check most of this class uses to decide whether an attribute or setting is present.
	 */
	public static boolean checkBusinessNull(String strData){
		if(strData == null || strData.equals("null") || strData.equals("") || strData.equals("none") || strData.equals("NONE") || strData.equals("N")){
		
			return false;
		}else {
			
			return true;
		}
	}

	/**
	 * Same as checkBusinessNull except that "N" counts as a real value. convert, revert and the
	 * KEY prefix test depend on this difference.
	 */
	public static boolean checkNull(String strData){
		if(strData == null || strData.equals("null") || strData.equals("") || strData.equals("none") || strData.equals("NONE")){
		
			return false;
		}else {
			
			return true;
		}
	}

	/**
	 * Case-insensitive: "VARCHAR", "text" and "char" give "STRING", "int", "integer" and "numeric"
	 * give "INT", and "long" gives "LONG". Any other type is returned unchanged in its original
	 * case. A null type throws.
	 */
	public static String getFieldType(String strType){
		if(strType.toLowerCase().equals("varchar")||strType.toLowerCase().equals("text")||strType.toLowerCase().equals("char")){
			return "STRING";
		}else if( strType.toLowerCase().equals("int") || strType.toLowerCase().equals("integer") || strType.toLowerCase().equals("numeric")){
			return "INT";
		}else if( strType.toLowerCase().equals("long") ){
			return "LONG";
		}else{
			return strType;
		} 
	}

	/**
	 * Each parameter item is stored into the target keyed by its FIELD_NAME, so the target's
	 * values are set from the parameters.
	 */
	public void addBusinessParamDataToInvokeBusinessData(BusinessData businessData, BusinessData businessParamData){
		BusinessItem item = null;
		for(Iterator it = businessParamData.iterator(); it.hasNext();){
			item = (BusinessItem)it.next();
			businessData.setBusinessItem(item.FIELD_NAME, item);
		}
	}

	//
	// BusinessData getOrSet 
	//
	public int bindBusinessData(BusinessData tmpBusinessData, BusinessData businessData) throws Exception{
		BusinessItem tmpBusinessItem = null;
		int maxArray = 0;
		int tmpLength = 0;
		for(int i = 0; i < tmpBusinessData.size(); i++){
			tmpBusinessItem = (BusinessItem)tmpBusinessData.get(i);
			tmpLength = bindBusinessItem(tmpBusinessItem, businessData);
			if(tmpLength > maxArray) maxArray = tmpLength;
		}
		return maxArray;
	}

	/**
	 * Hashes the string's bytes in the platform default charset with SHA-1 and Base64-encodes the
	 * 20-byte digest, which always gives a 28-character string. Null input returns null.
	 */
	public String getHashValue(String strData) throws NoSuchAlgorithmException {
		if(strData == null) return null;
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(strData.getBytes());
		byte[] byteReturn = md.digest();
		return Base64.getEncoder().encodeToString(byteReturn);
	}
	
	/**
	 * Cuts only when the string is longer than the limit, for example ("abcdef", 3, "...") gives
	 * "abc...", while "abc" is returned without the suffix.
	 */
	public static String getSubString(String strData, int length, String postString){
		if(strData.length() > length){
			return strData.substring(0,length) + postString;
		}else{
			return strData;
		}
	}

	/**
	 * Each part goes through getSlashTypeKey, so empty parts vanish: ("ctx", "", "key/") gives
	 * "/ctx/key".
	 */
	public static String getURITypeKey(String strContext, String strPrefix, String strKey){
		return getSlashTypeKey(strContext) + getSlashTypeKey(strPrefix) + getSlashTypeKey(strKey);
	}
		
	public static String getURITypeKey(String strPrefix, String strKey){
		return getSlashTypeKey(strPrefix) + getSlashTypeKey(strKey);
	}

	/**
	 * Normalises a path segment to one leading slash and no trailing slash: "tt" and "tt/" both
	 * give "/tt", "/tt" stays, "/" gives "", and values that checkBusinessNull rejects, "N"
	 * included, give "". Only one trailing slash is removed, so "tt//" gives "/tt/".
	 */
	public static String getSlashTypeKey(String strKey){
		String tmpKey = "";
		//1. "" -> "" , null -> ""
		if(!checkBusinessNull(strKey)) {
			tmpKey = "";
		} else {
			tmpKey = strKey;
		}
	    
		if(tmpKey.equals("")) return "";
		//2. "tt" -> "/tt"
		if(!tmpKey.equals("") && !tmpKey.startsWith("/")) tmpKey = "/" + tmpKey;
		//3. "/tt/" -> "/tt"
		if(!tmpKey.equals("") && tmpKey.endsWith("/")) tmpKey = tmpKey.substring(0, tmpKey.length()-1);
		return tmpKey;
	}
	
	/**
	 * Returns the folder part of a servlet path, between the site context (or the first slash) and
	 * the last slash. With context "shop", "/shop/a/b/x.wac" gives "a/b" and "/shop/x.wac" gives
	 * "". If the context is not in the path, the whole path is returned. Without a site or
	 * context, "/a/b/x.wac" gives "a/b" and "/x.wac" gives "". The third argument is not read.
	 */
	public static String getWacContext(XtremeSite site, String strServletPath, String strPrePath){
		// returns the part of the path between the site context and the last "/"
		String wac_context = "";
		if(site != null){			
			if(checkBusinessNull(site.getContext())){
				String tmp1 = BusinessHelper.getSlashTypeKey(site.getContext());
				//Request Pattern = /xxxx/wac.wac
				int idx = strServletPath.indexOf(tmp1);
				if(idx >= 0){
					// The context ends right at the last slash, so there is no folder between
					// them.
					if((idx + (tmp1).length()) == strServletPath.lastIndexOf("/")){
						wac_context = "";
					}else{
						wac_context = strServletPath.substring(idx + (tmp1).length() + 1,strServletPath.lastIndexOf("/"));
					}
				}else{
					wac_context = strServletPath;
				}
			}else{
				if(strServletPath.indexOf("/") == strServletPath.lastIndexOf("/")){
					wac_context = "";
				}else{
					wac_context = strServletPath.substring(1, strServletPath.lastIndexOf("/"));
				}
			}
		}else{
			if(strServletPath.indexOf("/") == strServletPath.lastIndexOf("/")){
				wac_context = "";
			}else{
				wac_context = strServletPath.substring(1, strServletPath.lastIndexOf("/"));
			}
		}
		return wac_context;	
	}
	
	public static String getDomainContext(String strPrefix, String strKey){
		return getURITypeKey(strPrefix, strKey);
	}

	
	/**
	 * Returns the first path segment: "/shop/a/x.wac" gives "shop". Without a second slash, as in
	 * "/x.wac", the result is "".
	 */
	public static String getXtremeContext(String tmpXtremeContextPath){
		String strXtremeContextPath = "";
		int ifirst = tmpXtremeContextPath.indexOf('/');
		if(ifirst >=0 ){
			int ilast = tmpXtremeContextPath.indexOf('/', (ifirst+1));
			if(ilast >= 0){
				strXtremeContextPath = tmpXtremeContextPath.substring(ifirst + 1, ilast);
			}
		}
		return strXtremeContextPath;
	}
	
	/**
	 * Returns everything from the first slash up to, but not including, the last one:
	 * "/shop/a/x.wac" gives "/shop/a". With a single slash the result is "".
	 */
	public static String getWholeContext(String tmpXtremeContextPath){
		String strXtremeContextPath = "";
		int ifirst = tmpXtremeContextPath.indexOf('/');
		if(ifirst >=0 ){
			int ilast = tmpXtremeContextPath.lastIndexOf('/');
			if(ilast >= 0){
				strXtremeContextPath = tmpXtremeContextPath.substring(ifirst, ilast);
			}
		}
		return strXtremeContextPath;
	}
	
	/**
	 * XtremeContext holds the current site, so the result is null whenever no site has been set
	 * for this call.
	 */
	public XtremeSite getXtremeSite(){
		if(XtremeContext.get()!= null){
			XtremeSite site = (XtremeSite)XtremeContext.get();
			return site; 
		}else{
			return null;
		}
	}
	
	/**
	 * The site's own error page wins; without a site the InitClass ERROR_PAGE path is used.
	 */
	public String getErrorPage(){
		String strAuthClass = "";
		InitClass initClass =InitClass.getInstance();
		if(XtremeContext.get()!= null){
			XtremeSite site = (XtremeSite)XtremeContext.get();
			strAuthClass = site.getErrorPage();
		}else{
			strAuthClass = initClass.getPath(initClass.ERROR_PAGE);
		}
		return strAuthClass;
	}
		
	/**
	 * Without a site this falls back to the InitClass ERROR_PAGE path, the same page getErrorPage
	 * gives.
	 */
	public String getNotFoundPage(){
		String strAuthClass = "";
		InitClass initClass =InitClass.getInstance();
		if(XtremeContext.get()!= null){
			XtremeSite site = (XtremeSite)XtremeContext.get();
			strAuthClass = site.getPagenotfoundPage();
		}else{
			strAuthClass = initClass.getPath(initClass.ERROR_PAGE);
		}
		return strAuthClass;
	}		
	
	/**
	 * Returns null without a site. A site-wide layout, when set, overrides the per-name layout
	 * lookup for every name.
	 */
	public String getXtremeView(String strWacName) throws Exception{
		XtremeSite site = getXtremeSite();
		if(site == null) return null;
		
		if(this.checkBusinessNull(site.getLayout())){
			return site.getLayout();
		}else{
			String strAnacondaLayoutName =site.getWacLayoutName(strWacName);
			return strAnacondaLayoutName;
		}
	}
	
	/**
	 * Returns the ICrypt class name that getCryptObject instantiates, taken from the site or else
	 * from InitClass.
	 */
	public String getSecurityString() {
		String strAuthClass = "";
		InitClass initClass =InitClass.getInstance();
		if(XtremeContext.get()!= null){
			XtremeSite site = (XtremeSite)XtremeContext.get();
			strAuthClass = site.getSecurityClass();
		}else{
			strAuthClass = initClass.getPath(initClass.SECURITY_MANAGEMENT_CLASS);
		}
		return strAuthClass;
	}

	/**
	 * Returns the session handling class name, taken from the site or else from InitClass.
	 */
	public String getSessionString() {
		String strAuthClass = "";
		InitClass initClass =InitClass.getInstance();
		if(XtremeContext.get()!= null){
			XtremeSite site = (XtremeSite)XtremeContext.get();
			strAuthClass = site.getSessionClass();
		}else{
			strAuthClass = initClass.getPath(initClass.SESSION_MANAGEMENT_CLASS);
		}
		return strAuthClass;
	}		
	
	/**
	 * An empty site role, as judged by checkBusinessNull, and a missing site both give "Default".
	 */
	public String getRoleString() {
		String strAuthClass = "";
		InitClass initClass =InitClass.getInstance();
		if(XtremeContext.get()!= null){
			XtremeSite site = (XtremeSite)XtremeContext.get();
			strAuthClass = site.getRole();
			if(!checkBusinessNull(strAuthClass)){
				strAuthClass = "Default";
			}
		}else{
			strAuthClass = "Default";
		}
		return strAuthClass;
	}
	
	/**
	 * The level text from the site or InitClass must be a whole number, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	public int getLevelInt() {
		String strAuthClass = "";
		InitClass initClass =InitClass.getInstance();
		if(XtremeContext.get()!= null){
			XtremeSite site = (XtremeSite)XtremeContext.get();
			strAuthClass = site.getSecurityLevel();
		}else{
			strAuthClass = initClass.getPath(initClass.SECURITY_LEVEL);
		}
		return Integer.parseInt(strAuthClass);
	}

	/**
	 * Creates a new ICrypt through SingleClassInstance from the configured class name, which must
	 * implement ICrypt or the cast fails, and sets the configured security level on it.
	 */
	public ICrypt getCryptObject() throws Exception {
		InitClass initClass = InitClass.getInstance();
		String strAuthClass = this.getSecurityString();
		ICrypt crypt = (ICrypt)SingleClassInstance.getInstance().getNewObject(strAuthClass);
		crypt.setAuthLevel(getLevelInt());
		return crypt;
	}

	/**
	 * Same as getCryptObject() but with the caller's level, so the configured level is not read.
	 */
	public ICrypt getCryptObject(int level) throws Exception {
		InitClass initClass = InitClass.getInstance();
		String strAuthClass = this.getSecurityString();
		ICrypt crypt = (ICrypt)SingleClassInstance.getInstance().getNewObject(strAuthClass);
		crypt.setAuthLevel(level);
		return crypt;
	}	
	
	/**
	 * Null passes through as null. Each call builds a fresh ICrypt, so no crypt state carries over
	 * between calls.
	 */
	public String getEncData(String strText) throws Exception{
		if(strText == null) return null;
		ICrypt crypt = this.getCryptObject();
		return crypt.encode(strText);
	}

	public String getDecData(String strText) throws Exception{
		// This logs the incoming text before the null check, so a null input is logged before null
		// is returned.
		logger.debug("Original encoded Data is " + strText);
		if(strText == null) return null;
		ICrypt crypt = this.getCryptObject();		
		return crypt.decode(strText);
	}	
	
	/**
	 * The key is set after the level and before encoding, on a fresh crypt object, so it applies
	 * only to this call.
	 */
	public String getEncData(String strText, int SecurityLevel, Object key) throws Exception{
		if(strText == null) return null;
		ICrypt crypt = this.getCryptObject(SecurityLevel);
		crypt.setKey(key);
		return crypt.encode(strText);
	}

	/**
	 * Decodes with an explicit level and key; it must match the level and key used by the matching
	 * getEncData call.
	 */
	public String getDecData(String strText, int SecurityLevel, Object key) throws Exception{
		if(strText == null) return null;
		ICrypt crypt = this.getCryptObject(SecurityLevel);
		crypt.setKey(key);
		return crypt.decode(strText);
	}		

	/**
	 * Only values starting with "env." are looked up, and the whole string, prefix included, is
	 * passed to EnvManager. Anything else is returned as is, and a null input throws.
	 */
	public static String getEnvValue(String strData) throws NoPropertyException {
		if(strData.startsWith("env.")){
			EnvManager env = EnvManager.getInstance();
			return env.getEnvValue(strData);
		}else{
			return strData;
		}
	}

	/**
	 * Fills one template item from the request data according to its FIELD_TYPE and returns the
	 * item's array length, or 0 for non-array items. Generated KEY and CURRENT_DATE values are
	 * also written back into the request data, but only when it lacks that field, so a value sent
	 * by the client wins. FIELD_TYPE must be non-null.
	 */
	public int bindBusinessItem(BusinessItem tmpBusinessItem, BusinessData businessData) throws Exception{
		String[] FIELD_STRING_ARRAY = null;
		int[] FIELD_INT_ARRAY= null;
		int maxArray = 0;
		BusinessItem businessItem = null;
		BusinessHelper helper = null;

		if(tmpBusinessItem != null){
			if(tmpBusinessItem.FIELD_TYPE.equals("KEY")){
				String prefix = tmpBusinessItem.getValue();
				// The item's VALUE is the key prefix. When checkNull rejects it, "K" is used with
				// getSeq instead of genKey.
				tmpBusinessItem.setCValue(BusinessHelper.checkNull(prefix)?AutoSeq.genKey(prefix):AutoSeq.getSeq("K"));
				if(!businessData.contains(tmpBusinessItem.getFieldName())) businessData.setFieldValue(tmpBusinessItem.getFieldName(), tmpBusinessItem.getCValue());
			}else if(tmpBusinessItem.FIELD_TYPE.equals("CURRENT_DATE")){
				String prefix = tmpBusinessItem.getValue();
				tmpBusinessItem.setCValue(BusinessHelper.checkNull(prefix)?DateUtil.getDate(prefix):DateUtil.getDate("K"));
				if(!businessData.contains(tmpBusinessItem.getFieldName())) businessData.setFieldValue(tmpBusinessItem.getFieldName(), tmpBusinessItem.getCValue());
			}else if(tmpBusinessItem.FIELD_TYPE.equals("REFERENCE")){
				// For the REFERENCE and REFER_* types the item's VALUE names another field in the
				// request data. Its value is copied (or hashed, encrypted or decrypted), and its
				// type replaces the item's type. When that field is missing the value becomes null
				// and the type is left unchanged.
				businessItem = businessData.getField(tmpBusinessItem.getValue());
				if(businessItem != null){
					tmpBusinessItem.setCValue(businessItem.getValue());
					tmpBusinessItem.FIELD_TYPE = businessItem.FIELD_TYPE;
				}else{
					tmpBusinessItem.setCValue(null);
				}
			}else if(tmpBusinessItem.FIELD_TYPE.equals("REFER_HASH")){
				helper = new BusinessHelper();
				businessItem = businessData.getField(tmpBusinessItem.getValue());
				if(businessItem != null){
					tmpBusinessItem.setCValue(helper.getHashValue(businessItem.getValue()));
					tmpBusinessItem.FIELD_TYPE = businessItem.FIELD_TYPE;
				}else{
					tmpBusinessItem.setCValue(null);
				}
			}else if(tmpBusinessItem.FIELD_TYPE.equals("REFER_ENCRYPT")){
				helper = new BusinessHelper();
				businessItem = businessData.getField(tmpBusinessItem.getValue());
				if(businessItem != null){
					tmpBusinessItem.setCValue(helper.getEncData(businessItem.getValue()));
					tmpBusinessItem.FIELD_TYPE = businessItem.FIELD_TYPE;
				}else{
					tmpBusinessItem.setCValue(null);
				}
			}else if(tmpBusinessItem.FIELD_TYPE.equals("REFER_DECRYPT")){
				helper = new BusinessHelper();
				businessItem = businessData.getField(tmpBusinessItem.getValue());
				if(businessItem != null){
					tmpBusinessItem.setCValue(helper.getDecData(businessItem.getValue()));
					tmpBusinessItem.FIELD_TYPE = businessItem.FIELD_TYPE;
				}else{
					tmpBusinessItem.setCValue(null);
				}
			}else if(tmpBusinessItem.FIELD_TYPE.equals("REFER_PW_ENCRYPT")){
				helper = new BusinessHelper();
				businessItem = businessData.getField(tmpBusinessItem.getValue());
				if(businessItem != null){
					// Password encryption always uses level 2 and takes its key object from the
					// request field named by InitClass.PW_ENC_SSK, so that field must be bound
					// before this item is processed.
					tmpBusinessItem.setCValue(helper.getEncData(businessItem.getValue(), 2, businessData.getFieldObject(InitClass.PW_ENC_SSK)));
					tmpBusinessItem.FIELD_TYPE = businessItem.FIELD_TYPE;
				}else{
					tmpBusinessItem.setCValue(null);
				}
			}else if(tmpBusinessItem.FIELD_TYPE.equals("REFER_PW_DECRYPT")){
				helper = new BusinessHelper();
				businessItem = businessData.getField(tmpBusinessItem.getValue());
				if(businessItem != null){
					tmpBusinessItem.setCValue(helper.getDecData(businessItem.getValue(), 2, businessData.getFieldObject(InitClass.PW_ENC_SSK)));
					tmpBusinessItem.FIELD_TYPE = businessItem.FIELD_TYPE;
				}else{
					tmpBusinessItem.setCValue(null);
				}
			}else if(tmpBusinessItem.FIELD_TYPE.equals("ORACLE_SP_CURSOR_RETURN")
					||tmpBusinessItem.FIELD_TYPE.equals("ORACLE_SP_VARCHAR_RETURN")
					||tmpBusinessItem.FIELD_TYPE.equals("ORACLE_SP_INT_RETURN")
					||tmpBusinessItem.FIELD_TYPE.equals("ORACLE_SP_LONG_RETURN")){
				// Return parameters of stored procedures get this marker value instead of request
				// data.
				tmpBusinessItem.setCValue("DATA_IGNORE");
			}else{	
				// A non-empty VALUE means the item reads its data from the field that VALUE names,
				// not from its own field name.
				if(checkBusinessNull(tmpBusinessItem.getValue())){					
					if(tmpBusinessItem.FIELD_TYPE.equals("Object")){
						tmpBusinessItem.setFIELD_OBJECT(businessData.getFieldObject(tmpBusinessItem.getValue()));
					}else if(tmpBusinessItem.FIELD_TYPE.equals("ValueObject")){
						// A ValueObject receives the whole request data under its own field name,
						// not a single field.
						tmpBusinessItem.setFIELD_BUSINESS_DATA(tmpBusinessItem.FIELD_NAME, businessData);
					}else if(tmpBusinessItem.FIELD_TYPE.equals("ReferenceObject")){
						tmpBusinessItem.setFIELD_OBJECT(businessData.getFieldObject(tmpBusinessItem.getValue()));
					}else if(tmpBusinessItem.FIELD_TYPE.equals("String[]")){
						maxArray = getStringArrayByBinding(tmpBusinessItem, businessData, maxArray, true); 
					}else if(tmpBusinessItem.FIELD_TYPE.equals("int[]")) {
						maxArray = getIntArrayByBinding(tmpBusinessItem, businessData, maxArray, true);
					}
				}else{
					if(tmpBusinessItem.FIELD_TYPE.equals("String[]")){
						maxArray = getStringArrayByBinding(tmpBusinessItem, businessData, maxArray, false); 
					}else if(tmpBusinessItem.FIELD_TYPE.equals("int[]")) {
						maxArray = getIntArrayByBinding(tmpBusinessItem, businessData, maxArray, false);
					}else if(tmpBusinessItem.FIELD_TYPE.equals("BUSINESSDATA")){
						// A BUSINESSDATA item takes a reference to the request data itself.
						tmpBusinessItem.FIELD_BUSINESS_DATA = businessData;					
					}else if(tmpBusinessItem.FIELD_TYPE.equals("RETURNVALUE")){
						throw new AnacondaException(this, "No Defined Exception(RETURNVALUE)");
					}else if(tmpBusinessItem.FIELD_TYPE.equals("Object")||tmpBusinessItem.FIELD_TYPE.equals("ReferenceObject")){
						tmpBusinessItem.setFIELD_OBJECT(businessData.getFieldObject(tmpBusinessItem.FIELD_NAME));
					}else{
						// The default case copies value, nested data, object and return object
						// from the same-named request field. When there is no such field the item
						// keeps whatever it held before.
						businessItem = (BusinessItem)businessData.getField(tmpBusinessItem.FIELD_NAME);
						if(businessItem != null){
							tmpBusinessItem.setCValue(businessItem.getValue());
							tmpBusinessItem.setFIELD_BUSINESS_DATA(businessItem.getFIELD_BUSINESS_DATA());
							tmpBusinessItem.setFIELD_OBJECT(businessItem.getFIELD_OBJECT());
							tmpBusinessItem.setFIELD_RETURN_OBJECT(businessItem.getFIELD_RETURN_OBJECT());
						}
					}
				}
			}
		}
		return maxArray;
	}

	/**
	 * A single-valued source field becomes a one-element array, and an array field must hold a
	 * String[] whose entries each parse as int, or the cast or parseInt throws. The item's length
	 * comes from the source's FIELD_LENGTH, and the returned maximum grows only when that length
	 * is larger. A missing source leaves both the item and the maximum unchanged.
	 */
	private int getIntArrayByBinding(BusinessItem tmpBusinessItem, BusinessData businessData, int maxArray, boolean isReference) {
		BusinessItem businessItem;
		if(isReference){
			businessItem = (BusinessItem)businessData.getField(tmpBusinessItem.getValue());
		}else{
			businessItem = (BusinessItem)businessData.getField(tmpBusinessItem.FIELD_NAME);
		}
		if(businessItem != null){
			if(businessItem.FIELD_ARRAY == null){
				int[] FIELD_INT_ARRAY = new int[1];
				FIELD_INT_ARRAY[0] = Integer.parseInt(businessItem.getValue());
				tmpBusinessItem.FIELD_INT_ARRAY = FIELD_INT_ARRAY;
				tmpBusinessItem.FIELD_LENGTH = 1;
			}else{
				String tmpArray[] = (String[])businessItem.FIELD_ARRAY;
				int[] intArray = new int[tmpArray.length];
				for(int paramArr = 0; paramArr < intArray.length; paramArr++){
					intArray[paramArr] = Integer.parseInt(tmpArray[paramArr]);
				}
				tmpBusinessItem.FIELD_INT_ARRAY = intArray;									
				tmpBusinessItem.FIELD_LENGTH = businessItem.FIELD_LENGTH;
			}
			if(maxArray < tmpBusinessItem.FIELD_LENGTH) maxArray = tmpBusinessItem.FIELD_LENGTH;
		}
		return maxArray;
	}

	/**
	 * Same rules as getIntArrayByBinding without the int parsing. The entries are copied into a
	 * new array, so replacing an entry in the item's array leaves the source array as it was.
	 */
	private int getStringArrayByBinding(BusinessItem tmpBusinessItem, BusinessData businessData, int maxArray, boolean isReference) {
		BusinessItem businessItem;
		if(isReference){
			businessItem = (BusinessItem)businessData.getField(tmpBusinessItem.getValue());
		}else{
			businessItem = (BusinessItem)businessData.getField(tmpBusinessItem.FIELD_NAME);
		}
		if(businessItem != null){
			if(businessItem.FIELD_ARRAY == null){
				String[] FIELD_STRING_ARRAY = new String[1];
				FIELD_STRING_ARRAY[0] = businessItem.getValue();
				tmpBusinessItem.FIELD_STRING_ARRAY = FIELD_STRING_ARRAY;
				tmpBusinessItem.FIELD_LENGTH = 1;
			}else{
				String tmpArray[] = (String[])businessItem.FIELD_ARRAY;
				String[] strArray = new String[tmpArray.length];
				for(int paramArr = 0; paramArr < strArray.length; paramArr++){
					strArray[paramArr] = tmpArray[paramArr];
				}
				tmpBusinessItem.FIELD_STRING_ARRAY = strArray;									
				tmpBusinessItem.FIELD_LENGTH = businessItem.FIELD_LENGTH;
			}
			if(maxArray < tmpBusinessItem.FIELD_LENGTH) maxArray = tmpBusinessItem.FIELD_LENGTH;								
		}
		return maxArray;
	}

	/**
	 * Searches two levels below the root's first child and returns the VALUE of the first
	 * grandchild whose NAME equals strName, or null when none does. Attributes are read without
	 * checks, so every grandchild must be an element with NAME, and the matching one with VALUE.
	 */
	public static String getAttributeValueFromNodes(Element element, String strName){
		NodeList nodeList = element.getChildNodes().item(0).getChildNodes();
		Node node = null;
		NamedNodeMap namedNodeMap = null;
		for(int i = 0; i < nodeList.getLength(); i++) {
			NodeList subNodeList = nodeList.item(i).getChildNodes();
			Node subNode = null;
			for(int j = 0; j < subNodeList.getLength(); j++ ) {
				subNode = subNodeList.item(j);
				if(subNode.getAttributes().getNamedItem("NAME").getNodeValue().equals(strName)){
					return subNode.getAttributes().getNamedItem("VALUE").getNodeValue();
				}
			}
		}
		return null;
	}

	/**
	 * Returns false at the first field name with a header., cookie., session., env. or nonsession.
	 * prefix and logs that name. Only an absence of all such names, including in empty data, gives
	 * true.
	 */
	public static boolean checkBusinessData(BusinessData businessData){
		BusinessItem item = null;
		for(Iterator it = businessData.iterator(); it.hasNext();){
			item = (BusinessItem)it.next();			
			if(item.FIELD_NAME.startsWith("header.")||item.FIELD_NAME.startsWith("cookie.")||item.FIELD_NAME.startsWith("session.")||item.FIELD_NAME.startsWith("env.")||item.FIELD_NAME.startsWith("nonsession.")){
				logger.debug("[BusinessHelper] XSS -------> " + item.FIELD_NAME);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks only the header., cookie. and session. prefixes, so "env.x" passes here although
	 * checkBusinessData rejects it.
	 */
	public static boolean checkXSS(String strData){
		if(!strData.startsWith("header.")&&!strData.startsWith("cookie.")&&!strData.startsWith("session.")){
			return true;
		}
		return false;
	}

	/**
	 * Finds the site from the server name and the first URI segment. With a site, the cache key is
	 * the site id plus the folder part from getWacContext; without one, the prefix stays "" and
	 * only the command is used. A miss returns whatever the cache returns for it.
	 */
	public static WebAction getWebAction(HttpServletRequest request, String cmd) throws Exception{
		WebActionXmlResource resource = WebActionXmlResource.getInstance();
		WebActionMapper webActionMapper = WebActionMapper.getInstance();
		WebAction webAction=null;
		String strPrePath = "";

		XtremeSiteManager xtremeSiteManager = XtremeSiteManager.getInstance();
		XtremeSite site = xtremeSiteManager.getSite(request.getServerName(), BusinessHelper.getXtremeContext(request.getRequestURI()));
		if(site != null){
			strPrePath = BusinessHelper.getWacContext(site, request.getRequestURI(), strPrePath);
			webAction = webActionMapper.getCache(site.getSiteId(), strPrePath, cmd);
		}else{
			webAction = webActionMapper.getCache(strPrePath, cmd);
		}		

		return webAction;
	}

	public static String getBusinessDataValue(HttpServletRequest request, String name) throws Exception{
		// The request must already hold the BusinessData under the configured attribute name, or
		// bd is null and this throws.
		BusinessData bd = (BusinessData)request.getAttribute(InitClass.getBusinessDataValue());
		return bd.getFieldValue(name);
	}
	
	/**
	 * Concatenates the prefix, the current milliseconds and a random double below 10,000,000
	 * printed in full, so keys differ between calls but vary in length and contain a decimal
	 * point.
	 */
	public static String getKey(String strPreFix){
		return new StringBuffer(strPreFix).append(System.currentTimeMillis()).append(Math.random()*10000000).toString();
	}

	/**
	 * Renders the children of bt as a nested HTML table, one row each, and recurses into any child
	 * that has children. The connector image depends on position: depth 1 draws none, a sole child
	 * gets the start image without branch, the first of several gets the start image over a
	 * repeating branch background, the last gets the end image and middle rows get the leaf image
	 * over the branch. Each label is the child node's "cate_name" field, inserted without
	 * escaping.
	 */
	public String getBusinessTree(BusinessTree bt){
		StringBuffer sb = new StringBuffer();
		sb.append("<table cellspacing='0' cellpadding='0' style='border:0px;margin:0px 0px 0px 0px;' align='left' valign='top'>");
		int i=0; 
		for(Iterator it=bt.iterator(); it.hasNext(); ){
			BusinessTree businessTree = (BusinessTree)it.next();
			
			String key = BusinessHelper.getKey("DIV_");
			sb.append("<tr  style='border:0px;margin:0px 0px 0px 0px;' align='left' valign='top'>");
			if(bt.getDepth() == 1){
				sb.append("<td  style='border:0px;margin:0px 0px 0px 0px;width:18px;' align='left' valign='top'>");
			}else if(i == 0){
				if(bt.size() == 1) {
					sb.append("<td  style='border:0px;margin:0px 0px 0px 0px;width:18px;' align='left' valign='top'>");
					sb.append("<img src='/jsp/bestmember/img/tree-leaf-start-no.gif'>");
				}else {
					sb.append("<td  style='border:0px;margin:0px 0px 0px 0px;width:18px;background: url(/jsp/bestmember/img/tree-branch.gif) repeat-y;' align='left' valign='top'>");
					sb.append("<img src='/jsp/bestmember/img/tree-leaf-start.gif'>");
				}
			}else if(i == bt.size()-1){
				sb.append("<td  style='border:0px;margin:0px 0px 0px 0px;width:18px;' align='left' valign='top'>");
				sb.append("<img src='/jsp/bestmember/img/tree-leaf-end.gif'>");
			}else {
				sb.append("<td  style='border:0px;margin:0px 0px 0px 0px;width:18px;background: url(/jsp/bestmember/img/tree-branch.gif) repeat-y;' align='left' valign='top'>");
				sb.append("<img src='/jsp/bestmember/img/tree-leaf.gif'>");
			}
			sb.append("</td>");
			sb.append("<td  style='border:0px;margin:0px 0px 0px 0px;' align='left' valign='top'>");
			sb.append("<div style='background:#FFFFCC;width:100px;font:none 12px Arial , Sanserif;color:#333333;margin:2px 0 2px 0;padding:6px 6px 6px 6px;border: 1px double #CCCCCC;' align='center'>");
			sb.append(businessTree.getNode().getFieldValue("cate_name"));
			sb.append("</div>");
			sb.append("</td>");
			if(businessTree.hasChild()) {
				sb.append("<td  style='border:0px;margin:0px 0px 0px 0px;' align='left' valign='top'>");
				sb.append(this.getBusinessTree(businessTree));
				sb.append("</td>");
			}
			sb.append("</tr>");
			i++;
		}
		sb.append("</table>");
		return sb.toString();
	}

	public static String getSessionValue(HttpSession session, String name){
		// The session must hold an IAuth under the configured domain name, or this throws.
		Object object = session.getAttribute(InitClass.getSESSION_DOMAIN());
		IAuth auth = (IAuth)object;
		return auth.getAuthItem(name);
	}

	/**
	 * Writes a BusinessXmlData to disk as XML. A new entry with no PATH goes under the configured
	 * directory plus the current space and takes that path as its PATH; an entry with a PATH is
	 * written there. An existing file is first moved to the backup folder as
	 * "<name>.xml.<yyyyMMddHHmmss>.<tail>", so the prior version survives. Static synchronized, so
	 * saves do not interleave within one class loader.
	 */
	public static synchronized void save(String directory, String tail, BusinessXmlData businessXmlData) throws Exception{
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timesec = format.format(new Date(System.currentTimeMillis()));
		File file =null;
		InitClass mInitClass = InitClass.getInstance();	
		Document document = null;
		XmlAdapter adapter = null;
		// The XML is generated and reparsed first so the DOM can be written through XmlAdapter
		// with the configured request encoding.
		String strXml = businessXmlData.toXml(businessXmlData.getBusinessName());
		logger.debug("\n" + strXml);
		document = XmlParser.parse(strXml);
		adapter = new XmlAdapter();
		if(!BusinessHelper.checkBusinessNull(businessXmlData.getPATH())){
			logger.debug("Path = "+businessXmlData.getPATH());
			file = new File(mInitClass.getPath(directory)+ "/" + XtremeContext.getSpace());
			// mkdirs is false when the folder already exists, and both branches then use the same
			// file name, so the outcome is identical either way.
			if(file.mkdirs()){
				logger.debug("Path = "+file.getAbsolutePath());
				file = new File(mInitClass.getPath(directory)+ "/" + XtremeContext.getSpace()+ "/" + businessXmlData.getBusinessName() + ".xml");
				logger.debug("Path = "+file.getAbsolutePath());
			}else{
				logger.debug("File Name = "+file.getAbsolutePath() + "");
				file = new File(mInitClass.getPath(directory) + "/" + XtremeContext.getSpace() + "/" + businessXmlData.getBusinessName() + ".xml");
				logger.debug("File Name = "+file.getAbsolutePath() + "");
			}
			// a new entry keeps the file it is saved to, as a loaded one does
			businessXmlData.setPATH(file.getAbsolutePath());
		}else{
			logger.debug("Path = "+businessXmlData.getPATH());
			file = new File(businessXmlData.getPATH());
			logger.debug("File Name = "+file.getAbsolutePath() + "");
		}
			
		if(adapter == null) {
			logger.debug("ADAPTER IS NULL");
			return;
		}else if(document == null){
			logger.debug("document IS NULL");
			return;
		}else if(file == null){
			logger.debug("file IS NULL");
			return;
		}

		// Moving the old file before writing keeps the previous content and lets the new file be
		// created fresh.
		if(file.exists()){
			logger.debug("Path = "+file.getAbsolutePath());
			File rename_file =new File(mInitClass.getPath(mInitClass.BACK_PATH)+businessXmlData.getBusinessName()+".xml."+timesec+"."+tail);
			file.renameTo(rename_file);
			logger.debug("Path = "+rename_file.getAbsolutePath());
		}

		// Errors from the secondary store are printed and swallowed, so the file write below still
		// happens.
		try {
			Anaconda anaconda = new AnacondaPojo();
			anaconda.save(directory, tail, businessXmlData);			
		}catch(Exception e) {
			e.printStackTrace();
		}
		adapter.getXmlToFile(document.getDocumentElement(), file, InitClass.getInstance().getPath(InitClass.REQUEST_CHARACTER));
	}

	/**
	 * Walks the file list, descending into every folder it meets before testing the name, and
	 * moves the first file named "<collectionName>.xml" in each list to the backup folder with a
	 * millisecond stamp and ".deleted". The break ends only the current list, so other folders
	 * already searched can also have a match moved.
	 */
	public static synchronized void removeXML(String collectionName, File[] file) throws XmlProcessingException, Exception {
		InitClass mInitClass = InitClass.getInstance();
		for(int i = 0; i < file.length; i++ ) {
			if(file[i].isDirectory()){
				removeXML(collectionName, file[i].listFiles());
			}
			if(file[i].getName().equals(collectionName+".xml")){
				file[i].renameTo(new File(mInitClass.getPath(mInitClass.BACK_PATH)+collectionName+".xml."+System.currentTimeMillis()+".deleted"));
				try {
					Anaconda anaconda = new AnacondaPojo();
					// A File object keeps the path it was made with, so this passes the original
					// location of the file, not its new backup path.
					anaconda.delete(collectionName, file[i].getAbsolutePath());
				}catch(Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * The first BusinessData supplies the header row of field names. Every row, header included,
	 * uses that row's own field count, and values are inserted as is. A null or empty collection
	 * gives "".
	 */
	public String convertToTableRow(BusinessCollection bc) throws Exception{
		StringBuffer sb = new StringBuffer();
		if(bc != null && bc.size() > 0){
			int c =0;
			for(Iterator it=bc.iterator(); it.hasNext();){
				BusinessData bd = (BusinessData)it.next();
				
				if((c) == 0){
					sb.append("<tr>");
					for(int k=0; k< bd.size(); k++){
						sb.append("<td>");
						sb.append(bd.getFieldName(k));
						sb.append("</td>");						
					}
					sb.append("</tr>");
				}							
				sb.append("<tr>");
				Iterator itt = bd.iterator();
				for(int k=0; k< bd.size(); k++){		
					sb.append("<td>");
					sb.append(bd.getFieldValue(k));
					sb.append("</td>");																
				}
				sb.append("</tr>");																																	
				c++;
			}
		}
		return sb.toString();
	}

	/**
	 * Lists backup file names that pass SimpleFileNameFilter for the tail and contain the yyyyMMdd
	 * text anywhere in the name. Without a backup folder the result is an empty array.
	 */
	public String[] getBackupFileList(String tail, String yyyyMMdd){
		ArrayList data = new ArrayList();
		File file = new File( InitClass.getInstance().getPath(InitClass.BACK_PATH) );
		if( file.isDirectory()){
			File[] file_list = file.listFiles(new SimpleFileNameFilter(tail));
			for(int i=0; i<file_list.length; i++){
				logger.debug("[BackupFileList] " + file_list[i].getName());
				if(file_list[i].getName().indexOf(yyyyMMdd)>=0){
					logger.debug("[BackupFileList] Find :" + file_list[i].getName());
					data.add(file_list[i].getName());
				}
			}
		}
		String[] result = new String[data.size()];
		data.toArray(result);
		return result;		
	}

	/**
	 * Restores only an exact name found in the backup folder. The live resource is first renamed
	 * into the backup folder as "<file_name>.bak", then the backup is copied over its place.
	 * Folder and file name are joined directly, so the configured folder must end with a
	 * separator. Tails that decideResource does not know change nothing.
	 */
	public void recoverBackupFile(String file_name) throws Exception{
		ArrayList data = new ArrayList();
		File file = new File( InitClass.getInstance().getPath(InitClass.BACK_PATH) );
		if( file.isDirectory()){
			File[] file_list = file.listFiles();
			for(int i=0; i<file_list.length; i++){
				if(file_list[i].getName().equals(file_name)){
					String[] result =  this.decideResource(file_name);
					if(result != null){
						FileUtil.rename(result[2]+ result[0],  InitClass.getInstance().getPath(InitClass.BACK_PATH) + file_name +".bak");
						FileUtil.copy(InitClass.getInstance().getPath(InitClass.BACK_PATH) + file_name, result[2]+ result[0]);
					}
					return ;
				}
			}
		}		
	}

	/**
	 * Reads a backup file as text. Names that resolve outside the backup folder, such as
	 * "../web.xml", are rejected with AnacondaException. An empty backup path is checked against
	 * the working folder.
	 */
	public String viewBackupFile(String file_name) throws Exception{
		FileUtil fu = new FileUtil();
		String backPath = InitClass.getInstance().getPath(InitClass.BACK_PATH);
		File file = new File( backPath + file_name);
		File base = new File((backPath == null || backPath.isEmpty()) ? "." : backPath);
		if(file_name == null || !isInsideFolder(base, file)){
			throw new AnacondaException(this, "Invalid backup file name : " + file_name);
		}
		return fu.fileToString(file);
	}

	/**
	 * Compares canonical paths, which resolves ".." and links, and appends a separator to the base
	 * so that "/back" does not accept "/backup/x".
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}

	/**
	 * Maps a backup name to the resource it came from. Element 0 is the name up to and including
	 * ".xml", for example "A.xml.<stamp>.<tail>" gives "A.xml", and element 2 is the folder
	 * configured for that tail. The tails are tested in this order and the first match wins; an
	 * unknown tail gives null.
	 */
	public String[] decideResource(String file_name){
		String[] result = new String[3];
		//resource_name// /xxxx/xxxx/xxxx/aaa.xml
		//resource_name// xxxx/xxxx/xxxx/aaa.xml
		String to_file = file_name.substring(0 , file_name.indexOf(".xml")+4);
		String resource_name = file_name.substring(0 , file_name.indexOf(".xml")-1);
		String resource_path = "";

		if(file_name.endsWith(InitClass.BIZ_TREE_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.BTCMD);
		}else if(file_name.endsWith(InitClass.DEFAULT_XML_DATA_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.DCMD);
		}else if(file_name.endsWith(InitClass.CTX_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.TCMD);
		}else if(file_name.endsWith(InitClass.VIEW_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.VCMD);
		}else if(file_name.endsWith(InitClass.WEB_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.ACMD);
		}else if(file_name.endsWith(InitClass.XTR_TAIL)){		
			resource_path = InitClass.getInstance().getPath(InitClass.XTREME_DIR);
		}else if(file_name.endsWith(InitClass.BIZ_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.XCMD);
		}else if(file_name.endsWith(InitClass.FILTER_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.FCMD);			
		}else if(file_name.endsWith(InitClass.INT_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.ICMD);
		}else if(file_name.endsWith(InitClass.POJO_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.SCMD);
		}else if(file_name.endsWith(InitClass.ROLE_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.XTREME_ROLE_DIR);
		}else if(file_name.endsWith(InitClass.LAYOUT_TAIL)){
			resource_path = InitClass.getInstance().getPath(InitClass.XTREME_LAYOUT_DIR);
		}else{
			return null;
		}
		result[0] = to_file;
		result[1] = resource_name;
		result[2] = resource_path;
		return result;
	}

	/**
	 * Produces {"<name>" : [ ... ]} with one object per BusinessData in index order, written
	 * without names, so an empty collection gives {"<name>" : []}. The collection name is inserted
	 * without escaping.
	 */
	public static String toJSON(BusinessCollection bc) {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"" + bc.getBusinessName() + "\" : [");
		for(int i =0; i < bc.size(); i++) {
			String r = toJSON(bc.getBusinessData(i));
			if(i==0) {
				sb.append(r);
			}else {
				sb.append(","+r);
			}
		}
		sb.append("]}");
		return sb.toString();
	}	
	public static String toJSON(BusinessData bd) {
		return toJSON(bd, false);
	}	
	/**
	 * Every value is written as a JSON string, so numbers stay quoted: fields aa=333 give
	 * {"aa":"333"}, and with hasName {"X": {"aa":"333"}} for data named X. A null value is written
	 * as the quoted text "null".
	 */
	public static String toJSON(BusinessData bd, boolean hasName) {
		StringBuffer sb = new StringBuffer();
		if(hasName) {
			sb.append("{\"" + bd.getBusinessName() + "\": {");
		}else {
			sb.append("{");
		}
		for(int i = 0; i < bd.size(); i++) {
			String n = bd.getBusinessItem(i).getFieldName();
			String v = bd.getBusinessItem(i).getValue();
			String nv = "\"" + escapeJson(n) + "\":\"" + escapeJson(v) + "\"";
			if(i ==0) {
				sb.append(nv);
			}else {
				sb.append(","+nv);
			}
		}
		if(hasName) {
			sb.append("}}");
		}else {
			sb.append("}");			
		}
		return sb.toString();
	}

	/**
	 * quoteAsString escapes quotes, backslashes and control characters but adds no surrounding
	 * quotes; the callers add those.
	 */
	private static String escapeJson(String s) {
		return s == null ? null : new String(JsonStringEncoder.getInstance().quoteAsString(s));
	}

	/*
	 * json -> map -> BusinessData
	 */
	public static BusinessData toBusinessData(String json) throws Exception {
		Map<String, String> map = toMap(json);
		return map2BusinessData(map);
	}
	
	/**
	 * Fields follow the map's key order, which for a HashMap is unspecified, so field order may
	 * differ from the JSON text.
	 */
	public static BusinessData map2BusinessData(Map<String, String> map) {
		BusinessData bd= new BusinessData();
		Set set = map.keySet();
		Iterator<String> it = set.iterator();
		while(it.hasNext()) {
			String k = it.next();
			String v = map.get(k);
			bd.addField(k, v);
		}
		return bd;
	}
	
	/**
	 * Parses a flat JSON object into a HashMap of strings with Jackson. Any parse error is printed
	 * and then rethrown unchanged.
	 */
	public static Map<String, String> toMap(String json) throws Exception{
		try {
			Map<String, String> data = new HashMap<String, String>();
			ObjectMapper mapper = new ObjectMapper();
			Map<String, String> result = mapper.readValue(
				json
				, new TypeReference<HashMap<String, String>>(){}
			);
			return result;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Sample run: converts a flat three-field JSON object to BusinessData, prints it with
	 * toXString, then prints it back as JSON under its business name.
	 */
	public static void main(String args[]) {
		try {
			String j = "{\"aa\":\"333\",\"bb\":\"454545\",\"cc\":\"5675686787\"}";
			System.out.println(toBusinessData(j).toXString());
			System.out.println(toJSON(toBusinessData(j), true));			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
