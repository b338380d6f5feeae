package com.talreza.anaconda.xtreme.layout;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @anaconda.description Xtreme layout 관리 클래스.
 */

public class XtremeLayoutManager {

	/*	xtremeLayoutManager는 싱글톤 패턴으로 구현한다.*/
	private static XtremeLayoutManager xtremeLayoutManager = null;
	/**
	 * Maps a namespace to its XtremeLayout. Holds both layouts loaded from files and those added
	 * by create.
	 */
	private static HashMap xtremeRepository = null;

	static {
		// The static block constructs the manager while xtremeRepository is still null, so the
		// constructor creates the map itself and this check then finds it present. Because the
		// instance exists once the class is loaded, getInstance can lock on it.
		if (xtremeLayoutManager == null) {
			xtremeLayoutManager = new XtremeLayoutManager();
		}
		if (xtremeRepository == null) {
			xtremeRepository = new HashMap();
		}
	}

	private XtremeLayoutManager() {
		try {
			if (xtremeRepository == null) {
				xtremeRepository = new HashMap();
			}
			
			/*	XTREME XML 디렉토리정보를 가져온다.*/
			InitClass initClass = InitClass.getInstance();
			String strPath = initClass.getPath(InitClass.XTREME_LAYOUT_DIR);
		
			// 디렉토리가 존재하지 않는다면 새롭게 생성한다.
			File file = new File(strPath);
			// A missing directory is created, so a first start loads an empty repository.
			if (!file.exists()) {
				file.mkdirs();
			}
		
			/*	파일 집합의 형태로 접근을 시도한다.*/
			File[] fileList = file.listFiles();

			/*	레이아웃 정보를 불러와서 적재한다.*/
			loadXML(fileList);
		
		} catch (Exception e) {
			// Any failure while reading files goes to ExceptionCenter instead of being thrown. The
			// manager is still created and keeps the layouts loaded before the failure.
			ExceptionCenter.catchException(e);
		}
	}

/**
* XTREME LAYOUT에 대한 정보를 XML로 읽어내어 HASHMAP에 적재한다.
* @param fileList 경로내부 파일의 집합
* @throws FileNotFoundException 파일을 찾을 수 없을 때
*/
private void loadXML(File[] fileList) throws FileNotFoundException {
    // Subdirectories are walked depth first, so layouts anywhere below the layout directory are
    // loaded. Only names ending in ".xml" are parsed.
    for (int i = 0; i < fileList.length; i++) {
        // 디렉토리일 경우 재귀적으로 loadXML()를 호출한다.
        if (fileList[i].isDirectory()) {
            loadXML(fileList[i].listFiles());
        }
            
        if (fileList[i].getName().endsWith(".xml")) {
            // FileInputStream을 이용 XML 문서를 읽어들임
            FileInputStream fis = new FileInputStream(fileList[i]);
            	
            // XML 문서를 Document 객체형태로 파싱(Parsing)
            Document document;
            try {
                document = XmlParser.parse(fis);
            } finally {
                try { fis.close(); } catch (IOException e) { ExceptionCenter.catchException(e); }
            }
                
            // XML 문서의 Root Element를 반환
            Element element = document.getDocumentElement();
            
            XtremeLayout layout = new XtremeLayout();
            layout.setPATH(fileList[i].getAbsolutePath());
            
            // Each field comes from the first element with that tag name anywhere under the root.
            // A missing tag leaves the field null; an empty tag gives "".
            layout.setLayout(getDataOfSiteElement(element, InitClass.XTREME_LAYOUT));
            layout.setTop(getDataOfSiteElement(element, InitClass.XTREME_LAYOUT_TOP));
            layout.setLeft(getDataOfSiteElement(element,InitClass.XTREME_LAYOUT_LEFT));
            layout.setRight(getDataOfSiteElement(element, InitClass.XTREME_LAYOUT_RIGHT));
            layout.setBody(getDataOfSiteElement(element, InitClass.XTREME_LAYOUT_BODY));
            layout.setFooter(getDataOfSiteElement(element, InitClass.XTREME_LAYOUT_FOOTER));
            
            layout.setNamespace(getDataOfSiteElement(element, InitClass.LAYOUT_NAMESPACE));	
            
            ExceptionCenter.debug(this, 
                    "Layout NameSpace is "+layout.getNamespace());
            
            ExceptionCenter.debug(this, 
                    "Layout NameSpace is "+layout.getLayout());
            
            // A later file with the same namespace replaces an earlier one, and listFiles does not
            // fix the order. A file without the namespace tag is stored under a null key.
            xtremeRepository.put(layout.getNamespace(), layout);
        }
    }
}

	/**
	 * Returns a list of <code>Element</code> objects that meet specified tag name.
	 * @param element The Element object.  
	 * @param strElementName Element's tagname.
	 * @return returns NodeList.
	 */
	private NodeList getNodeListOfElement(Element element, String strElementName) {
		NodeList nodeList = element.getElementsByTagName(strElementName);
	
		return nodeList;
	}
	
	/**
	 * returns CDATA section in Element.
	 * @param element parsed Element.
	 * @param strElementName Element's tagname.
	 * @return returns String. CDATA section.
	 */
	private String getCDataOfSiteElement(Element element, String strElementName) {
		NodeList nodeList = element.getElementsByTagName(strElementName);
		Node node = null;
		CDATASection cdata = null;
		String strData = null;
	
		if (nodeList != null && nodeList.item(0) != null) {
			node = nodeList.item(0);
			if (node.hasChildNodes())
				cdata = (CDATASection) node.getFirstChild();
			if (cdata != null)
				strData = cdata.getData();
		}
	
		return strData;
	}
	
	/**
	 * Returns the value of the first child node of the named element.
	 * @param element Parsed Element.
	 * @param strElementName Element's tagname.
	 * @return returns the node value, "" if the element has no child, null if the element is missing.
	 */
	private String getDataOfSiteElement(Element element, String strElementName) {
		// getElementsByTagName searches all descendants in document order, so only the first match
		// counts. The first child's node value is its text for a text or CDATA child, and null if
		// that child is an element.
		NodeList nodeList = element.getElementsByTagName(strElementName);
		Node node = null;
		CDATASection cdata = null;
		String strData = null;
	
		if (nodeList != null && nodeList.item(0) != null) {
			node = nodeList.item(0);
			if(node.getFirstChild() == null){
			    strData = "";
			}else{
			    strData = node.getFirstChild().getNodeValue();
			}
		}
	
		return strData;
	}
	
	/**
	 * XtremeLayoutManager 객체 인스턴스를 리턴한다.
	 * @return XtremeLayoutManager.
	 */

public static XtremeLayoutManager getInstance(){
    // The static block has already set xtremeLayoutManager, so the lock object is not null here.
    synchronized(xtremeLayoutManager){
        if (xtremeLayoutManager == null) {
            xtremeLayoutManager = new XtremeLayoutManager();
        }
    }
	return xtremeLayoutManager;
}

/**
 * 네임스페이스에 해당하는 Layout을 반환한다.
 * @param namespace Layout의 네임스페이스
 * @return XtremeLayout
 */
public XtremeLayout getLayout(String namespace){	
    if(xtremeRepository.containsKey(namespace)){
        return	(XtremeLayout)xtremeRepository.get(namespace);
    }
    return null;
}

/**
 * Layout을 생성한다.
 * @param layout 레이아웃 기본 JSP 문서
 * @param body 핵심 유기적 기본 문서
 * @param top 상단표시 문서
 * @param footer 하단표시 문서
 * @param right 우측표시 문서
 * @param left 좌측표시 문서
 * @param namespace 네임스페이스
 * @return Layout Object
 */
public XtremeLayout create(
    String layout, 
    String body, 
    String top, 
    String footer,
    String right, 
    String left, 
    String namespace
    ){
    XtremeLayout xtremeLayout = null;
    // 저장소에 같은 네임스페이스가 없을 때만 생성한다.
    xtremeLayout = getLayout(namespace);
    // If the namespace is already stored, that layout is returned and the arguments are ignored.
    if(xtremeLayout == null){
        xtremeLayout = new XtremeLayout();
        xtremeLayout.setBody(body);
        xtremeLayout.setFooter(footer);
        xtremeLayout.setLayout(layout);
        xtremeLayout.setLeft(left);
        xtremeLayout.setNamespace(namespace);
        xtremeLayout.setRight(right);
        xtremeLayout.setTop(top);
        xtremeRepository.put(namespace, xtremeLayout);
    }
    return xtremeLayout;
}

/**
 * 정보를 수정한다.
 * @param layout 레이아웃 기본 JSP 문서
 * @param body 핵심 유기적 기본 문서
 * @param top 상단표시 문서
 * @param footer 하단표시 문서
 * @param right 우측표시 문서
 * @param left 좌측표시 문서
 * @param namespace 네임스페이스
 */
public XtremeLayout update(
    String layout, 
    String body, 
    String top, 
    String footer,
    String right, 
    String left, 
    String namespace
    	){
    XtremeLayout xtremeLayout = null;
    /*	저장소에 해당 네임스페이스가 있을 때만 새 Layout을 만든다.*/
    xtremeLayout = getLayout(namespace);
    // Returns null when the namespace is unknown. Otherwise a new object built from the arguments
    // replaces the stored one and is returned.
    if(xtremeLayout != null){
        xtremeLayout = new XtremeLayout();
        xtremeLayout.setBody(body);
        xtremeLayout.setFooter(footer);
        xtremeLayout.setLayout(layout);
        xtremeLayout.setLeft(left);
        xtremeLayout.setNamespace(namespace);
        xtremeLayout.setRight(right);
        xtremeLayout.setTop(top);
        xtremeRepository.put(namespace, xtremeLayout);
    }
    return xtremeLayout;
}

	
	/**
	 * 저장처리.
	 * @param layout 저장 대상.	
	 */
	public void save(XtremeLayout layout) throws Exception {
		BusinessHelper.save(InitClass.XTREME_LAYOUT_DIR, InitClass.LAYOUT_TAIL, layout);
	}

/**
 * 관련제거.
 * @param namespace 제거대상 네임스페이스
 */
public void remove(String namespace) throws XmlProcessingException, Exception {
    InitClass initClass = InitClass.getInstance();
    String strPath = initClass.getPath(InitClass.XTREME_LAYOUT_DIR);
    File file = new File(strPath);
    
    /*	파일 집합의 형태로 접근을 시도한다.*/
    File[] fileList = file.listFiles();
    
    BusinessHelper.removeXML(namespace, fileList);
    xtremeRepository.remove(namespace);
}


}
