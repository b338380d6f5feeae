/*
 * Singleton front for WebAction lookup. The lookup calls all delegate to the WebActionXmlResource
 * singleton and keep its latest instance in a field that release later uses.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;
import com.talreza.anaconda.action.WebAction;

public class WebActionMapper{
  private WebActionXmlResource xmlResource = null;
  private static WebActionMapper webActionMapper = null;

	static{

		try{
			/**
			 * 기동작업 수행하기
			 * webAction 수행을 담당하는 Mapper Class를 생성한다.
			 */
			webActionMapper =  new WebActionMapper();
		}
		catch(Exception e){
			ExceptionCenter.catchException(e);
			webActionMapper = null;
		}

	}

  /**
   * The static initializer leaves the instance null if construction fails, so this method creates
   * it again on first use.
   */
  synchronized public static WebActionMapper getInstance(){
		if(webActionMapper == null){
			webActionMapper = new WebActionMapper();
    }
    return webActionMapper;
  }

  /** WebActionMapper에 대한 객체 생성 함수 */
  private WebActionMapper(){

  }


	/**
	 * Each overload fetches the resource again before delegating, so lookups always go through the
	 * current WebActionXmlResource instance.
	 */
	public WebAction getCache(String context,String strPrefix,String command) throws Exception{
    xmlResource = WebActionXmlResource.getInstance();
    return xmlResource.getCache(context,strPrefix,command);
  }

	public WebAction getCache(String strPrefix,String command) throws Exception{
    xmlResource = WebActionXmlResource.getInstance();
    return xmlResource.getCache(strPrefix,command);
  }

	public WebAction getCache(String command) throws Exception{
    xmlResource = WebActionXmlResource.getInstance();
    return xmlResource.getCache(command);
  }

  /**
   * Acts on the resource stored by the latest getCache call. Any exception is handed to
   * ExceptionCenter, and the method returns true in every case.
   */
  synchronized public boolean release(){
		try{
			xmlResource.release();
		}
		catch(Exception _e){
			ExceptionCenter.catchException(_e);
		}
    return true;
  }
}
