/*
 * Handles one REST request end to end, and every exit path of processRequest writes a JSON body
 * through printStreamDirectByJSON. The request parameters, multipart files, plain, REST and
 * special headers, and cookies are first merged into one BusinessData. Session data is then added,
 * the Xtreme site for the server name and context is resolved, and the WebAction for the command
 * is looked up. A chain of guards can each end the request early with an {ERROR, Result: "Error"}
 * object. If every guard passes, the action runs and its object map is serialised; any exception
 * produces the same error shape.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.Auth.IAuth;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.ViewXmlResource;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessItem;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.util.MapUtil;
import com.talreza.anaconda.value.ReturnValue;
import com.talreza.anaconda.view.View;
import com.talreza.anaconda.xtreme.site.XtremeSite;
import com.talreza.anaconda.xtreme.site.XtremeSiteManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RESTController extends AnacondaController{
	public RESTController() {
		super();
	}

	public void run(){}
	public void processDownLoad(HttpServletRequest req, HttpServletResponse res) throws Exception{}

  /**
	* REST 요청을 처리하여 WebAction의 결과를 JSON으로 출력한다.
	* 오류가 발생하면 ERROR, Result 항목을 가진 JSON을 출력한다.
	* @param helper 요청 정보를 담은 RequestHelper
	*/
  public void processRequest(RequestHelper helper) throws Exception{
		WebActionMapper webActionMapper = null;
		ViewXmlResource viewXmlResource = null;
		BusinessData authBusinessData = null;
		BusinessData businessData = new BusinessData();
		ReturnValue returnValue = new ReturnValue();
		WebAction webAction = null;
		View tmpView = null;
		IAuth auth = null;
		Object session_object= null;
		XtremeSite site= null;
		String strXtremeContextPath= "";
		String command = "";
		String URL_MSG = null;
		String strServerName = "";
		String strRequestURI = "";
		String strContextPath = "";
		String strServletPath = "";
		String strPrivateKey  = "";
		String strErrPage = "";
		String strNotFoundPage = "";
		int iPos = -1;
		long duration = 0;
		long start_time = 0;
		long end_time = 0;

		try	{
			start_time = System.currentTimeMillis();

			ExceptionCenter.debug(this, "FRONTCONTROLLER==>convert request value to businessdata");
			/**
			 * 사용자가 post나 get방식으로 넘겨준 정보를 businessData에 저장한다.
			 */
			convertRequestToAnacondaBusinessData(helper,businessData);

			/**
			 * multipart로 넘겨준 파일 정보를 businessData에 저장한다.
			 */
			addMultipartToAnacondaBusinessData(helper, businessData);

			ExceptionCenter.debug(this, "FRONTCONTROLLER==>convert header value to businessdata ");
			/**
			 * 사용자가 HTTP 요청 Header에 정보에 대한 값들을 businessData에 저장한다.
			 */
			addHeaderToAnacondaBusinessData(helper,businessData);
			ExceptionCenter.debug(this, "FRONTCONTROLLER==>convert rest header value to businessdata ");
			addRestHeaderToAnacondaBusinessData(helper,businessData);
			ExceptionCenter.debug(this, "FRONTCONTROLLER==>convert special header value to businessdata ");
			addSpecialHeaderToAnacondaBusinessData(helper,businessData);
		
			/**
			 * 사용자가 쿠키에 정보에 대한 값들을 businessData에 저장한다.
			 */
			ExceptionCenter.debug(this, "FRONTCONTROLLER==>convert cookie value to businessdata");
			convertCookieToAnacondaBusinessData(helper,businessData);
	
			strServerName = helper.getReq().getServerName();
			strRequestURI = helper.getReq().getRequestURI();
			strContextPath = helper.getReq().getContextPath();
			strServletPath = helper.getReq().getServletPath();

			// The Xtreme context is taken from the raw request URI and, together with the server
			// name, selects the site further down.
			strXtremeContextPath = BusinessHelper.getXtremeContext(helper.getReq().getRequestURI());

			/**
			 * 파라메터 중에 실행할 command를 읽어 온다.
			 */
			command = businessData.getFieldValue(InitClass.getRequestCmdParameter());
			// The command is read only after every source above has been merged, so it is looked
			// up in the combined data under the parameter name InitClass configures.
			ExceptionCenter.debug(this, "Your command is [" + command +"]");
			// Both pages start at the controller default. The site's pages replace them once a
			// site is found, and a WebAction ERROR_PAGE can replace strErrPage again.
			strErrPage=mErrPage;
			strNotFoundPage=mErrPage;
			// Profile에 대한 처리를 담당한다.
			session_object = helper.getSessionObject();
			// Only a present session object is cast to IAuth; an object of another type throws
			// ClassCastException, which the outer catch turns into error JSON. Without a session,
			// authBusinessData stays null and no user is set on the site.
			if(session_object != null){
				auth = (IAuth)session_object;
				authBusinessData = convertSessionToAnacondaBusinessData(auth, authBusinessData, businessData);
			}

			// session을 BD로 변환
			convertSessionObjectToBusinessData(helper,businessData);

			// xtreme sites check
			XtremeSiteManager xtremeSiteManager = XtremeSiteManager.getInstance();
			site = xtremeSiteManager.getSite(helper.getReq().getServerName(), strXtremeContextPath);
			// No matching site ends the request before any command handling.
			if(site == null){
				ExceptionCenter.debug(this, "CONTROLLER==>XtremeSite Does not Exist");
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("ERROR", "XtremeSite Does Not Exist");
				map.put("Result", "Error");
				String strData = MapUtil.map2JSON(map);
				printStreamDirectByJSON(helper, strData);
				return;
			}
			else{
				if(authBusinessData != null){
					// The member_id is stored on the returned site, and the site is then bound to
					// this thread through XtremeContext so later code such as
					// XtremeContext.getSpace can read it.
					site.setUSER(authBusinessData.getFieldValue("member_id"));
				}
				ExceptionCenter.debug(this, "CONTROLLER==>XtremeSite Exist");
				XtremeContext.set(site);
			}
			strErrPage=site.getErrorPage();
			strNotFoundPage=site.getPagenotfoundPage();

			// 사이트에 지정된 override command가 있으면 그것으로 바꾼다.
			String over_command = site.getOverRide(command);
			if(BusinessHelper.checkBusinessNull(over_command)){
				command = over_command;
			}

			webActionMapper = WebActionMapper.getInstance();

			if( command == null || command.trim().length() == 0){
				returnValue.setURL_STATUS(7);//mErrPage
				returnValue.setErrorData("COMMAND ERROR ( NO COMMAND )");
				tmpView = new View();
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("ERROR", "Command Does Not Exist");
				map.put("Result", "Error");
				String strData = MapUtil.map2JSON(map);
				printStreamDirectByJSON(helper, strData);
				return;
			}

			String strPrePath = "";
			// strPrePath is the WebAction prefix derived from the URI for this site. It keys the
			// cache lookup and is compared with DYNAMIC_CONTEXT further down.
			strPrePath = BusinessHelper.getWacContext(site, helper.getReq().getRequestURI(),strPrePath);

			// The cache is keyed by site id, prefix and command; a miss gives the "WebAction Does
			// Not Exist" error.
			if(site != null) webAction = webActionMapper.getCache(site.getSiteId(), strPrePath, command);
			else webAction = webActionMapper.getCache(strPrePath, command);
			// WEB Action GET
			if( webAction == null ){
				returnValue.setURL_STATUS(7);//mErrPage
				returnValue.setErrorData("No WebAction of (" + command +") Exception");
				tmpView = new View();
				tmpView.setUrl(strNotFoundPage);
				tmpView.setUrlStatus(7);
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("ERROR", "WebAction Does Not Exist");
				map.put("Result", "Error");
				String strData = MapUtil.map2JSON(map);
				printStreamDirectByJSON(helper, strData);
				return;
			}
			if(BusinessHelper.checkBusinessNull( webAction.getERROR_PAGE())){
				strErrPage = webAction.getERROR_PAGE();
			}

			// The filter runs only when FILTER_IGNORE is exactly "N", so null or any other value
			// skips it. A non-empty page returned by checkAnacondaFilter means the check failed.
			if("N".equals(webAction.getFILTER_IGNORE())){
				String filter_page = checkAnacondaFilter(helper);
				if(BusinessHelper.checkBusinessNull(filter_page)){
					returnValue.setURL_STATUS(0);
					returnValue.setErrorData("filter check Error");
					tmpView = new View();
					tmpView.setUrl(filter_page);
					tmpView.setUrlStatus(0);
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("ERROR", "Web Filter Check Error");
					map.put("Result", "Error");
					String strData = MapUtil.map2JSON(map);
					printStreamDirectByJSON(helper, strData);
					return;
				}
			}

			// WebActionCollection ID value Value Check;
			if(site != null){
				// The action's collection id must be one that the current site allows.
				if(!site.isAccessible(webAction.getWEBACTION_COLLECTION_ID())){
					returnValue.setURL_STATUS(7);//mErrPage
					returnValue.setErrorData("Can not access in this Xtreme : Exception");
					tmpView = new View();
					tmpView.setUrl(strErrPage);
					tmpView.setUrlStatus(7);
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("ERROR", "Xtreme Site dose not inculde your WebAction Collection ID : " +  webAction.getWEBACTION_COLLECTION_ID());
					map.put("Result", "Error");
					String strData = MapUtil.map2JSON(map);
					printStreamDirectByJSON(helper, strData);
					return;
				}
			}

			// WebAction에 설정된 DYNAMIC Context 값과 현재 Context를 비교한다.
			if(BusinessHelper.checkBusinessNull( webAction.getDYNAMIC_CONTEXT())){
				// When the action declares a dynamic context, the prefix derived from this URI
				// must equal it exactly. For example, an action context "shop" with a request
				// prefix "admin" is rejected.
				if(!strPrePath.equals(webAction.getDYNAMIC_CONTEXT())){
					returnValue.setURL_STATUS(7);//mErrPage
					returnValue.setErrorData("Dynamic Context of (" + webAction.getDYNAMIC_CONTEXT() +") Exception");
					tmpView = new View();
					tmpView.setUrl(strErrPage);
					tmpView.setUrlStatus(7);
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("ERROR", "WebAction's Dynamic Context Error : " +  webAction.getDYNAMIC_CONTEXT());
					map.put("Result", "Error");
					String strData = MapUtil.map2JSON(map);
					printStreamDirectByJSON(helper, strData);
					return;
				}
			}

			// A NEXT parameter equal to "BACK" is refused with an error; any other NEXT value lets
			// the request continue.
			if(helper.getValue("NEXT") != null &&
					helper.getValue("NEXT").equals("BACK")){
				// 강제로 Back으로 업무를 Regerate한다.
				returnValue.setURL_STATUS(4);
				returnValue.setErrorData("request contain NEXT value so url will be moved to NEXT");
				tmpView = new View();
				tmpView.setUrl(null);
				tmpView.setUrlStatus(4);
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("ERROR", "Your Request fix NEXT Parameter :" + helper.getValue("NEXT"));
				map.put("Result", "Error");
				String strData = MapUtil.map2JSON(map);
				printStreamDirectByJSON(helper, strData);
				return;
			}

			/* 업무 흐름 */
			String strCmdAction = webAction.getACTION_CLASS();
			String strBizService = webAction.getBIZ_SERVICE();

			// An action without an ACTION_CLASS is not invoked. returnValue then stays the one
			// created at the start, and only its object map decides the response.
			if( BusinessHelper.checkBusinessNull(strCmdAction) ){
 				 // 업무 수행
          helper.setAttr("BIZSERVICE", strBizService);

				 // 업무 규칙 적용
				 checkRule(helper, businessData, webAction);

				 // WebAction을 호출하여 결과값을 받는다.
				 returnValue = invokeWebAction(helper, businessData,webAction);
				 // returnValue가 False인 경우는 WebAction Fail 처리한다.
				 if(!returnValue.mBRtn){
					 returnValue.setURL_STATUS(7);//mErrPage
					 returnValue.setErrorData("Business Service failed");
					 if(BusinessHelper.checkBusinessNull( returnValue.getNextPage())){
										tmpView = new View();
										tmpView.setUrl(returnValue.getNextPage());
										tmpView.setUrlStatus(0);
									}
									else if(!BusinessHelper.checkBusinessNull( webAction.getFORWARD())){
										tmpView = new View();
										tmpView.setUrl(null);
										tmpView.setUrlStatus(2);
									}
									else{
										tmpView = new View();
										tmpView.setUrl(strErrPage);
										tmpView.setUrlStatus(0);
									}
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("ERROR", "Web Action Execution Failed :" + returnValue.mDesc);
					map.put("Result", "Error");
					String strData = MapUtil.map2JSON(map);
					printStreamDirectByJSON(helper, strData);
					return;
				 }
			}
			// Only a non-null object map produces a success body; otherwise the request ends with
			// the "not BusinessCollection Type" error.
			if(returnValue.getmOBJMAP() != null){
				Map<String,Object> resultMap = new HashMap<String,Object>();
				Set<String> set = returnValue.getmOBJMAP().keySet();
				for(String key : set){
					List<Map<String,Object>> resultList = new ArrayList<Map<String,Object>>();
					// A BusinessCollection becomes a list of row maps keyed by FIELD_NAME. For
					// example, two rows with fields ID and NAME give
					// [{"ID":"1","NAME":"a"},{"ID":"2","NAME":""}] when the second NAME fails
					// BusinessHelper.checkNull.
					if(returnValue.getmOBJMAP().get(key) instanceof BusinessCollection){
						BusinessCollection bc = (BusinessCollection)returnValue.getmOBJMAP().get(key);
						Map<String,Object> result = new HashMap<String,Object>();
						for(int i=0; i<bc.size(); i++){
							Map<String,Object> record = new HashMap<String,Object>();
							for(int j=0; j<bc.getBusinessData(i).size(); j++){
								String k = (String)(((BusinessItem)bc.getBusinessData(i).get(j)).FIELD_NAME);
								String v = (String)(((BusinessItem)bc.getBusinessData(i).get(j)).getCValue());
								if(!BusinessHelper.checkNull(v)) v = "";
								record.put(k, v);
							}
							resultList.add(record);
						}
						resultMap.put(key, resultList);
					}
					else if(returnValue.getmOBJMAP().get(key) instanceof String){
						resultMap.put(key,  returnValue.getmOBJMAP().get(key));
					}
					else if(returnValue.getmOBJMAP().get(key) instanceof Map){
						resultMap.put(key, (Map)(returnValue.getmOBJMAP().get(key)));
					}
					else if(returnValue.getmOBJMAP().get(key) instanceof List){
						resultMap.put(key, (List)(returnValue.getmOBJMAP().get(key)));
					}
					else{
						 resultMap.put(key,  returnValue.getmOBJMAP().get(key));
					}
				}
				String strData = MapUtil.map2JSON(resultMap);
				printStreamDirectByJSON(helper, strData);
				return;
			}
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("ERROR", "Web Action's result is not BusinessCollection Type");
			map.put("Result", "Error");
			String strData = MapUtil.map2JSON(map);
			printStreamDirectByJSON(helper, strData);
			return;
		}
		catch(Exception e){
			// Any exception from the steps above, including lookup, rule and invocation errors, is
			// printed and reported as JSON with e.toString() as ERROR.
			e.printStackTrace();
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("ERROR", e.toString());
			map.put("Result", "Error");
			String strData = MapUtil.map2JSON(map);
			printStreamDirectByJSON(helper, strData);
			return;
		}
	}
}
