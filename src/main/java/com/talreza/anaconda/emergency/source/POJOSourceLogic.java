/*
 * Reads POJO source definitions from every .xml file under the SCMD path into named
 * POJOSourceCollection objects kept in this logic, and saves them through BusinessHelper.
 * initXmlLogic resolves the path and hands its directory listing to loadXML, which descends into
 * subdirectories and parses each XML file. Each qualifying element below a file's root becomes a
 * collection unless that name is already present, and its qualifying children become POJOSource
 * entries. getPOJOSourceCollection and the save methods operate on the collections already loaded.
 */
package com.talreza.anaconda.emergency.source;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.logic.XmlLogic;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Iterator;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class POJOSourceLogic extends XmlLogic {
	
	private static final long serialVersionUID = 1L;
	
	public POJOSourceLogic() throws Exception {
		super();
	}
	
	/**
	 * Logic구성을 위한 schma정보를 조회 및 설정
	 * @throws XmlProcessingException 
	 */
	@Override
	public void initXmlLogic() throws XmlProcessingException {
		// When the path is absent or not a directory nothing is read. Exceptions from loading are
		// routed to ExceptionCenter.catchException, so a bad file ends the walk while collections
		// already added stay.
		FileInputStream fis = null;
		try{
			InitClass oInitClass = InitClass.getInstance();
			if(!getXmlLogicFile(oInitClass.getPath(InitClass.SCMD)).exists()) {
				// nothing to load
			}else if(getXmlLogicFile(oInitClass.getPath(InitClass.SCMD)).isDirectory()) {
				//1-1.. 폴더인 경우 하위의 파일+폴더 가져옴
				loadXML( getXmlLogicFile(oInitClass.getPath(InitClass.SCMD)).listFiles() );
			}
		}catch(Exception e) {
			ExceptionCenter.catchException(e);
		}
	}
	private void loadXML(File[] _files) throws FileNotFoundException, IOException {
		
		for(int i = 0 ; i < _files.length ; i++) {

				if( _files[i].isDirectory()) {
					loadXML( _files[i].listFiles());
				}				

			// A directory is walked before its own name is checked, so nested files are read ahead
			// of later siblings.
			if( _files[i].getName().endsWith(".xml")) {
				
				FileInputStream fis = new FileInputStream(_files[i]);
				Document document = null;
				try{
					/** XML Parsing.*/
					document = XmlParser.parse(fis);
					Element element = document.getDocumentElement();

					NodeList list = element.getChildNodes();	//COLLECTION들을 의미함.
					Node childNode = null;					//POJO COLLECTION NODE
					NamedNodeMap map = null;
					Node tmp = null;
					NodeList icmdNodes = null;
					Node icmdNode = null;			//POJO source node

					POJOSourceCollection pojoCollection = null;
					POJOSource pojo = null;
					
					for(int k=0; k<list.getLength();k++) {

						childNode = list.item(k);

						// Duplicate collection names are ignored after the first, so which file
						// defines a shared name depends on the unspecified order of listFiles.
						if(BusinessHelper.checkNodeType(childNode)) {							
							/** POJO COLLECTION EXIST TEST */
							/** ONLY FIRST COLLECTION!! */
							if(getPOJOSourceCollection(childNode.getNodeName()) == null) {
								/**
								 * collecntion_name을 추출하고..
								 * COLLECTION 을 DATA로 취급~! 시작.
								 * */
								pojoCollection = new POJOSourceCollection(childNode.getNodeName());	
								pojoCollection.setPATH(_files[i].getAbsolutePath());
								pojoCollection.setCOLLECTION_KOR_NAME(_getAttribute(childNode, "COLLECTION_KOR_NAME"));
								if(childNode.hasChildNodes()) {						

									/**
									 * POJO 소스 데이터 처리 부분
									 * */
									icmdNodes = childNode.getChildNodes();
									CDATASection cdata = null;
									for(int d=0; d<icmdNodes.getLength(); d++) {	
										// Child nodes failing checkNodeType get a POJOSource that
										// is never filled or added.
										pojo = new POJOSource();
										icmdNode = icmdNodes.item(d);
										if(BusinessHelper.checkNodeType(icmdNode)) {
											// NAME is the tag name, so an element named
											// OrderMapper becomes the source looked up as
											// OrderMapper.
											pojo.setNAME(icmdNode.getNodeName());
											pojo.setTYPE(_getAttribute(icmdNode, "TYPE"));
											pojo.setPACKAGE(_getAttribute(icmdNode, "SOURCE_PACKAGE"));
											if(icmdNode.hasChildNodes()) {
												// The source is the first CDATA section of the first
												// child element. Whitespace text is skipped. Later
												// children are ignored.
												cdata = _getCData(icmdNode, true);
												if(cdata != null) pojo.setSOURCE(cdata.getData());
											}
											pojoCollection.addPOJO(pojo);
										}
									}
								}				
								/** 이젠 POJO Collection Add해야지?~~! */
								add(pojoCollection);
							}	
						}
					}		
					// After a normal close fis is nulled, so the finally block closes the stream
					// only on a failure path and ignores errors from that close.
					fis.close();	fis = null;
				}finally{
					try{
						if(fis !=null ) fis.close();
					}catch(Exception e) {}
				}
			}
		}
	}
	
	/**
	 * 해당명을 가진 collection 리턴
	 * @param name
	 * @return
	 */
	public POJOSourceCollection getPOJOSourceCollection(String name) {
		// Returns the first collection with a matching COLLECTION_NAME, or null when none matches;
		// name must not be null because equals is called on it.
		Iterator it = iterator();
		POJOSourceCollection ret = null;
		while(it.hasNext()) {
			ret = (POJOSourceCollection)it.next();
			if(name.equals(ret.getCOLLECTION_NAME()) ) {
				break;
			} else {
				ret = null;
			}
		}
		return ret;
	}
	
	/**
	 * collection iterator ..
	 * @return
	 */
	public Iterator getPOJOSourceCollection() {	return this.iterator();		}	
	
	
	/**
	 * collection 전체를 저장 
	 * @throws Exception 
	 */
	@Override
	synchronized public void save() throws Exception {
		// Each collection is saved in iteration order, and an exception from one ends the loop.
		// The nested save(c) reacquires the monitor already held on this instance.
		Iterator it = getPOJOSourceCollection();
		POJOSourceCollection c = null;
		String DATE_STR = "yyyyMMddhhmmss";
		SimpleDateFormat  formatter = new SimpleDateFormat(DATE_STR);
		String format = formatter.format(new java.sql.Date(System.currentTimeMillis()));
		File target = null;
		InitClass oInitClass = InitClass.getInstance();
		Document doc = null;
		XmlAdapter adapter = null;
		while(it.hasNext()) {
			c = (POJOSourceCollection)it.next();
			save(c);			
		}		
	}
	
	/**
	 * collection 저장
	 * @param c
	 * @throws Exception 
	 */
	synchronized public void save(POJOSourceCollection c) throws Exception {
		// BusinessHelper performs the write using the SCMD and POJO_TAIL constants.
		BusinessHelper.save(InitClass.SCMD, InitClass.POJO_TAIL, c);			
	}
}
