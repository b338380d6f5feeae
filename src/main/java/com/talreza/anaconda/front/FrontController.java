package com.talreza.anaconda.front;

import com.talreza.anaconda.Auth.IAuth;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.ViewXmlResource;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.batch.ThreadScheduleBatchManager;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.cache.ThreadCacheBatchManager;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;
import com.talreza.anaconda.view.View;
import com.talreza.anaconda.xtreme.site.XtremeSite;
import com.talreza.anaconda.xtreme.site.XtremeSiteManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 *
 * 모든 요청을 받아 처리하는 프론트 컨트롤러.
 *
 *
 */

public class FrontController extends AnacondaController {
	static Logger logger = LoggerFactory.getLogger(FrontController.class);

	/** xtreme 관련 데이터를 관리하는 XtremeSiteManager */
	XtremeSiteManager xtremeSiteManager = null;


	/**
	* processDownLoad
	*
	* @param request HttpServletRequest
	* @param response HttpServletResponse
	* @throws Exception
	*/
	@Override
	public void processDownLoad(HttpServletRequest request, HttpServletResponse response) throws Exception {
			// Downloads are not handled by this controller; the call returns immediately.
			return;
	}

	/**
	 * Helper처리를 하는 곳...
	 * 업무 처리를 할 Business Class를 호출하고
	 * 이의 결과 값에 따라 URL 처리를 함..
	 *
	 *
	 * @param helper RequestHelper
	 * @throws Exception
	 */
	@Override
	public void processRequest(RequestHelper helper) throws Exception{
		WebActionMapper webActionMapper = null;
		ViewXmlResource viewXmlResource = null;
		BusinessData authBusinessData = null;
		BusinessData businessData = new BusinessData();

		ReturnValue returnValue = new ReturnValue();
		WebAction webAction = null;
		View tmpView = null;

		IAuth auth = null;
		Object session_object = null;

		XtremeSite site = null;
		String strXtremeContextPath = "";


		String command = "";
		String URL_MSG = null;
		String strServerName = "";
		String strRequestURI = "";
		String strContextPath = "";
		String strServletPath = "";

		String strPrivateKey = "";
		String strErrPage = "";
		String strNotFoundPage = "";
		int iPos = -1;

		long duration = 0;
		long start_time = 0;
		long end_time = 0;

		try{
				//시작시간을 적는다.
				start_time = System.currentTimeMillis();
				// The command parameter's value is itself used as a parameter name, and its value
				// selects the business data. When that value is null or empty, the fresh empty
				// BusinessData is kept.
				String strVAL = helper.getValue( helper.getValue(InitClass.getRequestCmdParameter()) );

				if( strVAL != null && !strVAL.equals("") ){
					businessData =
						businessHelper.getBusinessData(helper.getValue( helper.getValue(InitClass.getRequestCmdParameter() ) ));
				}

				/* check Injection */
				if(!BusinessHelper.checkBusinessData(businessData)){
					strErrPage = mErrPage;
					returnValue.setURL_STATUS(7);
	                returnValue.setErrorData("Your Request may be XSS(of TRINITY) Attack Exception");
	                tmpView = new View();
	                tmpView.setUrl(strErrPage);
	                tmpView.setUrlStatus(7);
	                forwardOrRedirect(helper,authBusinessData,businessData,strErrPage,returnValue,webAction,tmpView,command,URL_MSG);
	                return; //Return
				}

				/**
				 * business object setting..
				 */
				//여기서 각각 사용자의 요청값을 businessData에 다 매핑시켜준다.
				convertRequestToAnacondaBusinessData(helper, businessData);
				//http멀티파트인지 체크하여 자동으로 변환한다.
				addMultipartToAnacondaBusinessData(helper, businessData);
				//http 헤더 값을 비지니스 데이터에 넣어준다.
				addHeaderToAnacondaBusinessData(helper, businessData);
				//rest full 아키택처의 헤더정보를 비지니스 데이터에 넣어준다.
				addRestHeaderToAnacondaBusinessData(helper, businessData);
				//user agent 와 같은 헤더정보를 특수 키워드로 따로 세팅해 준다.
				addSpecialHeaderToAnacondaBusinessData(helper, businessData);
				//쿠키 값들을 비지니스 데이터에 넣어준다.
				convertCookieToAnacondaBusinessData(helper, businessData);



				/**
				 * 요청 경로 정보 loading
				 */
				strServerName = helper.getReq().getServerName();
				strRequestURI = helper.getReq().getRequestURI();
				strContextPath = helper.getReq().getContextPath();
				strServletPath = helper.getReq().getServletPath();


				/**
				 * Command값을 읽어 오는 2가지 방법으로 되어 있음.
				 * 1. 요청 파라미터로 읽어들이는 방식
				 * 2. 서블릿 경로로 읽어들이는 방식.  => /CMD_SEQ_
				 *
				 */
				strXtremeContextPath = BusinessHelper.getXtremeContext(helper.getReq().getRequestURI());
				command = helper.getValue( InitClass.getRequestCmdParameter() );
				if(!BusinessHelper.checkNull(command)){
					// This fallback is used only when checkNull rejects the command parameter. The
					// servlet path must be non-empty here, or substring(1) throws and the request
					// ends in the catch block. For example, "/CMD_SEQ_12.do" gives the command
					// "CMD_SEQ_12".
					if(strServletPath.substring(1).startsWith("CMD_SEQ_")){
						command = strServletPath.substring(1).replace(".cmd","").replace(".do", "");
					}
				}

				//*************************** ERROR_PAGE is setting ******************//
				strErrPage = mErrPage;
				strNotFoundPage = mErrPage;

				/*************************** auth field setting *********************/
				session_object = helper.getSessionObject();
  			if(session_object != null){
					// Any session object that is not an IAuth fails this cast and is handled by
					// the catch block.
					auth = ( IAuth ) session_object;
					authBusinessData = convertSessionToAnacondaBusinessData(auth, authBusinessData, businessData);
  			 }
				//세션의 다른 객체를 스트링형태로 변환 시킨다.
				convertSessionObjectToBusinessData(helper, businessData);


				/*************************** xtreme handle *********************/
				//jsp에서 사용할수 있는 xtreme Manager 를 받아온다.
				xtremeSiteManager = XtremeSiteManager.getInstance();
				site = xtremeSiteManager.getSite(helper.getReq().getServerName(), strXtremeContextPath);

				if(site != null){
					// The site user is set only for a logged-in session; otherwise it keeps
					// whatever it already holds.
					if(authBusinessData != null)
						site.setUSER(authBusinessData.getFieldValue("member_id"));

				//context별로 필요한 상황에서 접근 할수 있게...
				XtremeContext.set(site);
				//사이트의 에러 페이지와 404 페이지를 설정한다.
				strErrPage = site.getErrorPage();
				strNotFoundPage = site.getPagenotfoundPage();

				//사이트에 오버라이드 된 커맨드가 있으면 바꾼다.
				String over_command = site.getOverRide(command);
				// The site may map this command to another command before the web action lookup.
				if( BusinessHelper.checkBusinessNull(over_command)) {
					command = over_command;
				}
				}


			/*************************** webAction handle ******************************/

			webActionMapper = WebActionMapper.getInstance();
			// Only null stops the request here. An empty command still goes on to the cache
			// lookup, and there it ends as a missing web action.
			if(command == null){
				returnValue.setURL_STATUS( 7 );
				returnValue.setErrorData("COMMAND ERROR ( NO COMMAND )" );
                tmpView = new View();
                tmpView.setUrl(strNotFoundPage);
                tmpView.setUrlStatus(7);
				forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,null,tmpView,command,null);
				return; //Return
			}


			// WebAction 조회에 쓸 컨텍스트 경로를 구한다.
			String strPrePath = "";
			strPrePath = BusinessHelper.getWacContext(site, helper.getReq().getRequestURI(), strPrePath);

			//cache에 있는 web action을 얻는다. 사이트가 있으면 해당 사이트의 web action을 얻는다.
			if(site != null){
				// With a site, the lookup is keyed by the site id as well, so two sites can map
				// the same command to different web actions.
				webAction = webActionMapper.getCache(site.getSiteId(), strPrePath, command);
			} else {
				webAction = webActionMapper.getCache(strPrePath,  command);
			}

			if (webAction == null) {
				//커맨드에 상응하는 웹액션이 등록 되어 있지 않다.
				returnValue.setURL_STATUS( 7 );
				returnValue.setErrorData("No WebAction of ("+command+") Exception" );
                tmpView = new View();
                tmpView.setUrl(strNotFoundPage);
                tmpView.setUrlStatus(7);
				forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,webAction,tmpView,command,URL_MSG);
				return; //Return
			} else {
				//웹액션에 설정된 에러페이지가 전역보다 우선함.
				if(BusinessHelper.checkBusinessNull( webAction.getERROR_PAGE())){
					strErrPage = webAction.getERROR_PAGE();
				}
			}



			// The filter runs only when FILTER_IGNORE is exactly "N". Null or any other value
			// skips it.
			if("N".equals( webAction.getFILTER_IGNORE() ) ) {
				String filter_page = checkAnacondaFilter(helper);
				if(BusinessHelper.checkBusinessNull( filter_page )){
					// A filter rejection goes to the page the filter returned, with status 0, not
					// to the error page with status 7.
					returnValue.setURL_STATUS( 0 );
					returnValue.setErrorData("filter check Error");
		            tmpView = new View();
		            tmpView.setUrl(filter_page);
		            tmpView.setUrlStatus(0);
					forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,webAction,tmpView,command,URL_MSG);
					return; //Return
				}
			}
			//사이트에서 접근할 수 없는 웹액션이면 에러를 출력하자
			if( site != null ) {
				if( ! site.isAccessible(webAction.getWEBACTION_COLLECTION_ID())){
					returnValue.setURL_STATUS( 7 );
					returnValue.setErrorData("Can not access in this Xtreme : Exception" );
		            tmpView = new View();
		            tmpView.setUrl(strErrPage);
		            tmpView.setUrlStatus(7);
					forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,webAction,tmpView,command,URL_MSG);
					return; //Return
				}
			}

			if(BusinessHelper.checkBusinessNull( webAction.getDYNAMIC_CONTEXT())) {
				// A web action bound to a dynamic context is reachable only when the request's
				// context path equals it exactly.
				if(!strPrePath.equals( webAction.getDYNAMIC_CONTEXT())){
					//요청 컨텍스트가 웹액션의 동적 컨텍스트와 같아야 접근 가능.
					returnValue.setURL_STATUS( 7 );
					returnValue.setErrorData("Dynamic Context of ("+webAction.getDYNAMIC_CONTEXT()+") Exception" );
		            tmpView = new View();
		            tmpView.setUrl(strErrPage);
		            tmpView.setUrlStatus(7);
					forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,webAction,tmpView,command,URL_MSG);
					return; //Return
				}
			}

			// NEXT=BACK short-circuits before any business logic runs, and hands forwardOrRedirect
			// a null URL with status 4.
			if( helper.getValue("NEXT") != null && helper.getValue("NEXT").equals("BACK") ){
				returnValue.setURL_STATUS( 4 );
				returnValue.setErrorData("request contain NEXT value so url will be moved to NEXT" );

		        tmpView = new View();
		        tmpView.setUrl(null);
		        tmpView.setUrlStatus(4);

				forwardOrRedirect(helper,authBusinessData,businessData,null,returnValue,webAction,tmpView,command,URL_MSG);
				return; //Return
			}

			String strCmdAction = webAction.getACTION_CLASS();
			String strBizService = webAction.getBIZ_SERVICE();
			//비지니스 로직이 있다면...
			if( BusinessHelper.checkBusinessNull( strCmdAction )){
				//비지니스 서비스 이름을 request에 설정한다.
				helper.setAttr("BIZSERVICE", strBizService);
				//WebAction에 의한 룰체크 처리
			    checkRule(helper, businessData, webAction);
			    //웹엑션에 설정된 비지니스 로직을 수행한다.
				returnValue = invokeWebAction(helper, businessData,  webAction);
				// On failure, a next page set by the business logic wins. Otherwise status 2 with
				// a null URL is used when checkBusinessNull rejects FORWARD, and the error page is
				// used in every other case.
				if(!returnValue.mBRtn) {
					//하지만 몬가 실패가 있으면 에러페이지 다이렉팅으로.
					returnValue.setURL_STATUS( 7 );
					returnValue.setErrorData("Business Service failed" );

					if( BusinessHelper.checkBusinessNull( returnValue.getNextPage() ) ){
						//리턴 값에 의한 페이지를 이동한다.
						tmpView = new View();
						tmpView.setUrl(returnValue.getNextPage());
						tmpView.setUrlStatus( 0 );
					} else {
						//포워드 체크
							if(! BusinessHelper.checkBusinessNull(webAction.getFORWARD())){
								tmpView = new View();
								tmpView.setUrl(null);
								tmpView.setUrlStatus( 2 );
							}
							else{
							    //에러페이지로 포워딩
							    tmpView = new View();
							    tmpView.setUrl(strErrPage);
							    tmpView.setUrlStatus( 0 );
							}
					}

					forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,webAction,tmpView,command,URL_MSG);
					return; //Return
				}
				//리턴 값에 다음페이지 설정 값이 있다면...
				if( BusinessHelper.checkBusinessNull( returnValue.getNextPage()) ){
					//리턴벨류를 request에 set한다.
					helper.getReq().setAttribute( InitClass.getReturnValue(), returnValue );

					//리턴 값에 의한 페이지를 이동한다.
					tmpView = new View();
					tmpView.setUrl(returnValue.getNextPage());
					tmpView.setUrlStatus( 0 );
					forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,webAction,tmpView,command,URL_MSG);
					return; //Return
				}
			}

			//forward action type..
			//액션 타입이고 액션이 설정 되어 있으면 액션이 포워드 됨...
			if("ACTION".equals( webAction.getFORWARD_TYPE())) {
				WebActionXmlResource res = WebActionXmlResource.getInstance();
				// FORWARD must name a registered web action. Otherwise tmpAction is null, the next
				// line throws, and the catch block sends the request to the error page.
				WebAction tmpAction = res.searchWebAction(webAction.getFORWARD());
				String tmpForward = null;
				if(BusinessHelper.checkBusinessNull( tmpAction.getDYNAMIC_CONTEXT() )) {
					tmpForward = InitClass.getInstance().getCommandUrl(tmpAction.getDYNAMIC_CONTEXT(), tmpAction.getCOMMAND());
				} else {
					tmpForward = InitClass.getInstance().getCommandUrl(tmpAction.getCOMMAND());
				}
				//포워드 할 다음 페이지를 설정한다.
				tmpView = new View();
				tmpView.setUrl(tmpForward);
				tmpView.setUrlStatus( 0 );
				forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,webAction,tmpView,command,URL_MSG);
				return; //Return
 			}

			//뷰를 선택해 이동한다.
  			tmpView = selectView(helper, webAction);
			// A missing view is turned into an exception so the catch block routes the request to
			// the error page.
			if(tmpView == null)
					throw new Exception("View is Null Exception ->" + webAction.getFORWARD() );
			forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,webAction,tmpView,command,URL_MSG);
		/**
		 * Exception 이 발생한다면?
		 */
		} catch(Exception e){
			String catchException = "";
			try {
				logger.debug("==== FRONT CONTROLLER ACTION PROCESS ERROR Catching.... ====");
				//에러 페이지로 가는 것을 기본값으로 한다.
				logger.debug("Error Page Setting......");
				// The page chosen before the failure is kept for the exception handler and the log
				// before the error page replaces it.
				String strNextPage = returnValue.getNextPage();//old next page
			 	returnValue.setNextPage(strErrPage);//new set... error page
				logger.debug("Because of the Exception, page is "+ strNextPage);

				//요청 값 전체를 로그에 남긴다.
				logger.debug( helper.getAllValue() );

				logger.debug("Root Exception is " + command);
				catchException = ExceptionCenter.catchException(e);
				doAnacondaControllerException(helper,strNextPage,command,webAction,tmpView, e);
				logger.debug("Because of the Exception, page is "+ strErrPage);
				logger.debug("==== FRONT CONTROLLER ACTION PROCESS ERROR catched ====");
				setAnacondaExceptionVariables(returnValue, e, command, catchException);

				// The same forward-or-error-page rule as for a failed business call.
				if(webAction != null && ! BusinessHelper.checkBusinessNull(webAction.getFORWARD())){
					tmpView = new View();
					tmpView.setUrl(null);
					tmpView.setUrlStatus( 2 );
				} else {
				//에러페이지로 포워딩
				    tmpView = new View();
				    tmpView.setUrl(strErrPage);
	          tmpView.setUrlStatus( 0 );
				}
				forwardOrRedirect(helper,authBusinessData,businessData,tmpView.getUrl(),returnValue,webAction,tmpView,command,URL_MSG);
				return; //Return
			}catch(Exception ex){
				logger.debug("==== FRONT CONTROLLER EXCEPTION PROCESS ERROR OCCURED in Catching.... ====");
				logger.debug("Because of the Exception, page is "+ strErrPage);
				logger.debug("==== FRONT CONTROLLER EXCEPTION PROCESS ERROR OCCURED ====");
				logger.debug("ReException is occured , Root Exception is " + command);
				// If handling the error fails again, the original exception e is reported, not ex,
				// and the request is redirected to the exception URL instead of going through
				// forwardOrRedirect.
				catchException = ExceptionCenter.catchException(e);
				setAnacondaExceptionVariables(returnValue, e, command, catchException);
				redirectToAnacondaExceptionURL(helper, catchException, command);
				return; //Return
			}
		}
		finally {
			//서비스 시작부터 마지막까지의 시간 측정
			try{
				end_time = System.currentTimeMillis();
				duration = end_time - start_time;
			}catch(Exception ex){
				helper.setAttr("javax.servlet.jsp.jspException", ex);
				try {
    			String strError = ExceptionCenter.catchException(command,ex);
					setAnacondaJSPExceptionAttribute(helper, ex);
					logAnacondaJSPException(returnValue.getNextPage(), command, webAction, tmpView);
					redirectToAnacondaExceptionURL(helper, strError, command);
			   } catch (Exception ee) {
			   	  String strError = ExceptionCenter.catchException(ee);
			   	  redirectToAnacondaExceptionURL(helper, strError, command);
			   }
			}finally{
				// This sits in the innermost finally so the site set into XtremeContext is removed
				// on every exit: early returns, both catch paths, and a failure inside the timing
				// block.
				XtremeContext.remove();
			}
		}

	}

	@Override
	public void run() {
		// Both the flag and the status must match. Status 0 runs only the cache batch and status 1
		// only the schedule batch, so at most one runs per call.
		if( EXECUTE_CACHE_BATCH && EXECUTE_BATCH_STATUS == 0){
			ThreadCacheBatchManager.getInstance().executeSchedulerJobInServlet();
		}
		if( EXECUTE_SCHEDULE_BATCH && EXECUTE_BATCH_STATUS ==  1){
			ThreadScheduleBatchManager.getInstance().executeSchedulerJobInServlet();
		}
	} //end run
}
