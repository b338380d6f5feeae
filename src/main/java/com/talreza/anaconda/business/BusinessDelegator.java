/*
 * Runs business steps against a data-access layer or a service layer and gathers their results
 * into one ReturnValue. The single-step overloads build a DataAccessCenter, run one command
 * against a SQL path and clear it. The request overload derives the command from the request and
 * hands it to one of those. The collection overloads walk entries in order, sending SQL-typed
 * entries to a DataAccessCenter and others to a TrinityService, optionally through a
 * BusinessIntercepter that is given the target, the method name "invoke" and its arguments.
 * Successful results are appended to a text buffer and, in the richer overloads, recorded in a
 * master ReturnValue keyed by entry name. The first failed entry ends the loop, a step can ask to
 * skip later entries, and every caught exception is thrown on to the caller.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.SQLCommand.DataAccessCenter;
import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.front.SingleClassInstance;
import com.talreza.anaconda.intercepter.BusinessIntercepter;
import com.talreza.anaconda.saas.loader.AnacondaClassLoaderManager;
import com.talreza.anaconda.service.TrinityService;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;
import com.talreza.anaconda.value.ReturnValueHelper;

import java.util.Hashtable;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declares no instance fields; each call builds its own DataAccessCenter, TrinityService and
 * result objects, so calls share no results with one another.
 */
public class BusinessDelegator extends BusinessHelper implements IBusinessDelegator {

  // 로거 인스턴스
  static Logger logger = LoggerFactory.getLogger(BusinessDelegator.class);

  /**
   * 요청 파라미터의 커맨드로 Business Data를 조회하여 비지니스 로직을 수행한다.
   *
   * @param i_ReqWrapper 요청 정보
   * @param strLogicPath 비지니스 로직 경로
   * @return ReturnValue
   */
  public ReturnValue invokeBusinessLogic(RequestHelper i_ReqWrapper , String strLogicPath) throws Exception
  {

    // Return Value
    ReturnValue returnValue = new ReturnValue();

    // The command parameter's name comes from InitClass and its value is read from the request;
    // that value is then used as a parameter name itself, and the value found under it is what
    // getBusinessData resolves, while the plain command value is passed on as strCmd.
    BusinessData businessData;
    // Business Data 조회
    businessData = getBusinessData(i_ReqWrapper.getValue(i_ReqWrapper.getValue(InitClass.getRequestCmdParameter())));

    // 비지니스 로직 수행
		returnValue = invokeBusinessLogic(businessData, strLogicPath, i_ReqWrapper.getValue(InitClass.getRequestCmdParameter()));
    

    // Whatever the three-argument overload returns is passed through, and with no try block here
    // any exception from either step reaches the caller unchanged.
    return returnValue;
  }

  /**
   * @param  strLogicPath : Business Data를 스캔
   *            strCmd     : Business Object의 service name을 찾음.
   * @return ReturnValue
   */
  public ReturnValue invokeBusinessLogic(BusinessData businessData, String strLogicPath, String strCmd) throws Exception
  {
    // Return Value
    ReturnValue returnValue = new ReturnValue();

    // Declared outside the try so the finally block can still clear it if invoke throws after
    // construction.
    DataAccessCenter dataAccessCenter = null;

    try
    {
      // DataAccessCenter 클래스 생성
      dataAccessCenter = new DataAccessCenter();

      // 비지니스 로직 수행
      returnValue = dataAccessCenter.invoke(businessData, strLogicPath, strCmd);

      // 메모리 해제
      dataAccessCenter.clear();
      // Nulling after the explicit clear stops the finally block from clearing the same instance a
      // second time on success; only an exception between construction and this line leaves it set
      // for finally to clear.
      dataAccessCenter = null;

      // Code 0 marks success; mBRtn and mORtn stay as DataAccessCenter.invoke set them.
      returnValue.Code = 0;
    }
    catch (Exception i_Ex)
    {
      // Code and exception go onto the local returnValue, but the caller only gets the wrapping
      // Exception thrown next, whose cause is i_Ex.
      returnValue.Code = -2;
      returnValue.setEx(i_Ex);

      // 예외 발생시 호출자에게 throw
      throw new Exception(i_Ex);
    }
    finally
    {
      try
      {
        // 메모리 해제
        if (dataAccessCenter != null)
        {
          dataAccessCenter.clear();
        }
      }
      catch (Exception e)
      {
        // Under Java finally semantics, an exception thrown from clear here replaces any exception
        // already leaving the catch block.
        throw e;
      }
    }
    return returnValue;
  }


	/**
   * @param  strCmd     : Business Object의 service name을 찾음.
   * @return ReturnValue
   */
  public ReturnValue invokeBusinessLogic(BusinessData businessData, String strCmd) throws Exception
  {
    // Return Value
    ReturnValue returnValue = new ReturnValue();

    DataAccessCenter dataAccessCenter = null;

    try
    {
      // DataAccessCenter 클래스 생성
      dataAccessCenter = new DataAccessCenter();

      // Unlike the overload above, the SQL resource path is not supplied by the caller but read
      // from the InitClass singleton's SQL entry.
      InitClass initClass = InitClass.getInstance();

      // 비지니스 로직 수행
      returnValue = dataAccessCenter.invoke(businessData, initClass.getPath(InitClass.SQL), strCmd);

      // 메모리 해제
      dataAccessCenter.clear();
      dataAccessCenter = null;

      returnValue.Code = 0;
    }
    catch (Exception i_Ex)
    {
      // In addition to what the three-argument overload records, a message built by
      // ExceptionCenter is stored before the rethrow.
      returnValue.setMDesc(ExceptionCenter.catchException(i_Ex));

      returnValue.Code = -2;
      returnValue.setEx(i_Ex);

      // 예외 발생시 호출자에게 throw
      throw new Exception(i_Ex);
    }
    finally
    {
      try
      {
        // 메모리 해제
        if (dataAccessCenter != null)
        {
          dataAccessCenter.clear();
        }
      }
      catch (Exception e)
      {
        throw e;
      }

    }
    return returnValue;
  }


  /**
   * 현재 Business Collection의 Business Data를 순서대로 수행한다.
   *
   * @return ReturnValue
   */
  public ReturnValue invokeBusinessLogic(BusinessLogic i_BusinessLogic) throws Exception
  {
    // Return Value
    ReturnValue returnValue = new ReturnValue();

    // Each SQL entry builds a new DataAccessCenter and overwrites this reference, so only the most
    // recent one is held here.
    DataAccessCenter dataAccessCenter = null;
		TrinityService serviceCenter = null;

    Hashtable<String,String> htblTypeInfo = new Hashtable<String,String>();
    InitClass intitClass;

    try
    {
      // Gathers each successful entry's mORtn in order; it becomes mORtn of the value returned.
      StringBuffer sBuf = new StringBuffer();

      intitClass = InitClass.getInstance();
      // Business Collection 조회
      BusinessCollection businessCollection = i_BusinessLogic.getCurrentBusinessCollection();

      // Business Data 조회
      BusinessData businessData = null;

      // Business Data 루프(현재 Business Collection에 있는 Data를 일괄 처리)
      for (int i=1;i<=i_BusinessLogic.getLength();i++)
      {

        // Business Data 획득
        businessData = businessCollection.getBusinessData(i-1);

        // DB로직 일때
       if (businessData.getTYPE().equals("SQL"))
        {
          // DataAccessCenter 클래스 생성

          if ((businessData.getDATA_DATASOURCE() != null) &&
              !(businessData.getDATA_DATASOURCE().equals("")) &&
              !(businessData.getDATA_DATASOURCE().equals("null")) &&
              !(businessData.getDATA_DATASOURCE().equals("none")))
          {
            // A data source name is used only when it is non-null and not "", "null" or "none";
            // any of those falls back to the constructor taking just the BusinessData.
            dataAccessCenter = new DataAccessCenter(businessData.getDATA_DATASOURCE(), businessData);
          }
          else
          {
            dataAccessCenter = new DataAccessCenter(businessData);
          }          

          // Dynamic Proxy가 있을 경우 Call
          if ((businessData.getAOP_INTERCEPTER() != null) &&
              !(businessData.getAOP_INTERCEPTER().equals("")) &&
              !(businessData.getAOP_INTERCEPTER().equals("null")))
          {
            // An interceptor name counts as set unless it is null, "" or "null"; unlike the
            // BusinessCollection overload, "none" is not excluded here.
            SingleClassInstance singleInstance = SingleClassInstance.getInstance();
  
            BusinessIntercepter pojoIntercepter = (BusinessIntercepter)singleInstance.getClassObject(businessData.getAOP_INTERCEPTER());

            // The interceptor is told to call "invoke" on dataAccessCenter with these values, so
            // the array mirrors the direct call in the else branch: the entry, its SQL and Boolean
            // true.
            pojoIntercepter.init(dataAccessCenter, "invoke", new Object[] { businessData, businessData.getSQL(), new Boolean(true) });
            
            // execute Proxy
            returnValue = pojoIntercepter.invoke();
          }
          else
          {
            // 비지니스 로직 수행
            returnValue = dataAccessCenter.invoke(businessData, businessData.getSQL(), new Boolean(true));
          }

        }
        else
        {
          // 서비스 로직 호출 부분
          serviceCenter = new TrinityService();

          // Dynamic Proxy가 있을 경우 Call
          if ((businessData.getAOP_INTERCEPTER() != null) &&
              !(businessData.getAOP_INTERCEPTER().equals("")) &&
              !(businessData.getAOP_INTERCEPTER().equals("null")))
          {
            SingleClassInstance singleInstance = SingleClassInstance.getInstance();

            BusinessIntercepter pojoIntercepter = (BusinessIntercepter)singleInstance.getClassObject(businessData.getAOP_INTERCEPTER());

            // For service entries the interceptor receives getSERVICE() as the second argument,
            // while the direct path calls invokeDirectly with null instead.
            pojoIntercepter.init(serviceCenter, "invoke", new Object[] { businessData, businessData.getSERVICE() });
            
            // execute Proxy, Join Point
            returnValue = pojoIntercepter.invoke();         
          }
          else
          {
            returnValue = serviceCenter.invokeDirectly(businessData, null);
          }
        } 

        // A successful payload is cast to String, so any other payload type raises
        // ClassCastException and ends in the catch below; null is appended as the text "null" by
        // StringBuffer, and mORtn is cleared once appended.
        if (returnValue.mBRtn)
        {
          sBuf.append((String)returnValue.mORtn);
          returnValue.mORtn = null;
        }
        else
        {
          // 서비스 로직이 실패시 처리
          logger.debug("To invokeBusinessLogic is Failed");
					// On the first failed entry the loop ends; the object returned is that entry's
					// ReturnValue, still carrying mBRtn false but given the buffered text and Code
					// 0 below.
					break;
        }
      }

      // 메모리 해제
      dataAccessCenter = null;
			serviceCenter = null;

      // When getLength() is 0 the loop never runs and a fresh ReturnValue with an empty string is
      // returned.
      returnValue.mORtn = sBuf.toString();
      returnValue.Code = 0;
    }
    catch (Exception i_Ex)
    {
      returnValue.setMDesc(ExceptionCenter.catchException(i_Ex));

      returnValue.Code = -2;
      returnValue.setEx(i_Ex);

      // 예외 발생시 호출자에게 throw
      throw new Exception(i_Ex);
    }
    finally
    {

      try
      {
        // 메모리 해제
        if (dataAccessCenter != null)
        {
          dataAccessCenter.clear();
        }

      }
      catch (Exception e)
      {
        throw e;
      }
    }
    return returnValue;
  }

  /**
   * Business Collection의 Business Data를 순서대로 수행한다.
   *
   * @return ReturnValue
   */
  public ReturnValue invokeBusinessLogic(BusinessCollection businessCollection) throws Exception
  {
    // Return Value
    ReturnValue masterReturnValue = new ReturnValue();
    // Holds the latest entry's result, while masterReturnValue accumulates across entries and is
    // what gets returned.
    ReturnValue returnValue = new ReturnValue();
    DataAccessCenter dataAccessCenter = null;
		TrinityService serviceCenter = null;
    long st = System.currentTimeMillis();

    Hashtable<String,String> htblTypeInfo = new Hashtable<String,String>();
    InitClass intitClass;
    // Business Data 조회
    BusinessData businessData = null;
    try
    {
      StringBuffer sBuf = new StringBuffer();

      intitClass = InitClass.getInstance();

      // Business Data 루프(현재 Business Collection에 있는 Data를 일괄 처리)
      Iterator iterObj = businessCollection.iterator();
      while(iterObj.hasNext())
      {
        businessData = (BusinessData)iterObj.next();

        // DB로직 일때
        if (businessData.getTYPE().equals("SQL"))
        {
          // DataAccessCenter 클래스 생성

          if ((businessData.getDATA_DATASOURCE() != null) &&
              !(businessData.getDATA_DATASOURCE().equals("")) &&
              !(businessData.getDATA_DATASOURCE().equals("null")) &&
              !(businessData.getDATA_DATASOURCE().equals("none")))
          {
            dataAccessCenter = new DataAccessCenter(businessData.getDATA_DATASOURCE(), businessData);
          }
          else
          {
            dataAccessCenter = new DataAccessCenter(businessData);
          }

          // Dynamic Proxy가 있을 경우 Call
          if ((businessData.getAOP_INTERCEPTER() != null) &&
              !(businessData.getAOP_INTERCEPTER().equals("")) &&
              !(businessData.getAOP_INTERCEPTER().equals("null")) &&
              !(businessData.getAOP_INTERCEPTER().equals("none")))
          {
            // Here "none" also disables the interceptor, matching the data source rule above.
            SingleClassInstance singleInstance = SingleClassInstance.getInstance();
  
            BusinessIntercepter businessIntercepter = (BusinessIntercepter)singleInstance.getClassObject(businessData.getAOP_INTERCEPTER());
            businessIntercepter.init(dataAccessCenter, "invoke", new Object[] { businessData, businessData.getSQL(), new Boolean(true) });
            
            // execute Proxy
            businessIntercepter.setMasterReturnValue(masterReturnValue);
            // The shared master value is handed to the interceptor before invoke, so code running
            // under it can reach the results gathered so far.
            returnValue = businessIntercepter.invoke();
          }
          else
          {
            returnValue = dataAccessCenter.invoke(businessData, businessData.getSQL(), new Boolean(true));
          }

          if (returnValue.mBRtn)
          {
            // SQL Type 리턴값이 String일 때문에 String으로 변환해서 처리
            if (returnValue.mORtn instanceof String)
            {
              sBuf.append((String)returnValue.mORtn);
            }
            else if (returnValue.mORtn instanceof BusinessCollection)
            {
              sBuf.append(((BusinessCollection)returnValue.mORtn).toString());
            }
            else
            {
              sBuf.append(returnValue.mORtn.toString());
            }
            // The running text is copied to the master after every successful entry, so it already
            // holds the text of earlier entries if a later one fails.
            masterReturnValue.mORtn = sBuf.toString();
            // The raw payload, not its text, is stored under the entry's business name, and the
            // entry's next page replaces whatever the master held.
            masterReturnValue.addReturnObject(businessData.getBusinessName(), returnValue.mORtn);
            masterReturnValue.setNextPage(returnValue.getNextPage());
          }
          else
          {
            // 서비스 로직이 실패시 처리
            logger.debug("To invokeBusinessLogic is Failed");
            // A failed entry stops the loop; the master then takes mBRtn false from it but keeps
            // the text and objects gathered before it.
            break;
          }
        }
        else
        {
          // 서비스 로직 호출 부분
          serviceCenter = new TrinityService();

          // BC and BP entries run nothing in this overload, so returnValue still holds the
          // previous entry's result when the skip check below runs.
          if ((businessData.getTYPE().equals("BC")) || (businessData.getTYPE().equals("BP"))){
            // SKIP
          }
          else
          {

            // Dynamic Proxy가 있을 경우 Call
            if ((businessData.getAOP_INTERCEPTER() != null) &&
                !(businessData.getAOP_INTERCEPTER().equals("")) &&
                !(businessData.getAOP_INTERCEPTER().equals("null")) &&
                !(businessData.getAOP_INTERCEPTER().equals("none")))
            {
              SingleClassInstance singleInstance = SingleClassInstance.getInstance();
  
              BusinessIntercepter businessIntercepter = (BusinessIntercepter)singleInstance.getClassObject(businessData.getAOP_INTERCEPTER());

              // Service entries pass only the BusinessData to the interceptor.
              businessIntercepter.init(serviceCenter, "invoke", new Object[] { businessData });
            
              // execute Proxy
              businessIntercepter.setMasterReturnValue(masterReturnValue);
              returnValue = businessIntercepter.invoke();    
            }
            else
            {
              // 비지니스 로직 수행
              returnValue = serviceCenter.invokeDirectly(businessData, null);
            }

            if (returnValue.mBRtn){
              // A service payload is stored as an object under the entry name but never appended
              // to the text buffer.
              masterReturnValue.addReturnObject(businessData.getBusinessName(), returnValue.mORtn);
              masterReturnValue.setNextPage(returnValue.getNextPage());
            }
            else
            {
              // 서비스 로직이 실패시 처리
              logger.debug("To invokeBusinessLogic is Failed");
              break;
            }

          }
    
        } 

        // 실행 시간 체크용
        st = System.currentTimeMillis();

        // 비지니스 데이터 처리 결과 확인
        if (returnValue.isBizProcessChanged()){
          // 건너뛰기 처리 변경
          for(int i=0;i<returnValue.getSkipCount();i++){
            // Each pass consumes one later entry without running it; with entries A, B, C, D and a
            // skip count of 2 from A, B and C are passed over and the loop resumes at D. Under the
            // Iterator contract, asking for more entries than remain throws
            // NoSuchElementException, which the catch wraps.
            iterObj.next();
          }
        }
      }

      // 메모리 해제
      dataAccessCenter = null;
			serviceCenter = null;

      // mBRtn follows the last result held, and mORtn is reset to the whole text buffer.
      masterReturnValue.mBRtn = returnValue.mBRtn;
      masterReturnValue.mORtn = sBuf.toString();
      masterReturnValue.Code = 0;
    }
    catch (Exception i_Ex)
    {
      masterReturnValue.setMDesc(ExceptionCenter.catchException(i_Ex));

      masterReturnValue.Code = -2;
      masterReturnValue.setEx(i_Ex);

      // 예외 발생시 호출자에게 throw
      throw new Exception(i_Ex);
    }
    finally
    {

      try
      {
        // 메모리 해제
        if (dataAccessCenter != null)
        {
          dataAccessCenter.clear();
        }

      }
      catch (Exception e)
      {
        throw e;
      }
    }
    return masterReturnValue;
  }

  /**
   * 파라미터 Business Data를 참조하여 Business Collection의 프로세스(BC, BP, 일반 Service)를 순서대로 수행한다.
   *
   * @return ReturnValue
   */
  public ReturnValue invokeBusinessLogic(BusinessData businessParameterData, BusinessCollection businessParamCollection) throws Exception
  {
    // Return Value
    ReturnValue masterReturnValue = new ReturnValue();
    // Result of the most recent step; masterReturnValue collects results across steps and is
    // handed to every step and interceptor.
    ReturnValue returnValue = new ReturnValue();
    DataAccessCenter dataAccessCenter = null;
		TrinityService serviceCenter = null;
    BusinessData businessData = null;
    BusinessCollection businessCollection = null;
    BizLogicXmlResource bizLogicXmlResource = null;
    long st = System.currentTimeMillis();
    long et = 0;
    // Merges a step's ReturnValue into the master, used for BC results and for payloads that are
    // themselves a ReturnValue.
    ReturnValueHelper returnValueHelper = new ReturnValueHelper();

    // 수행 클래스
    BusinessHelper businessHelper = new BusinessHelper();

    // 비즈니스 프로세스 인덱스 변수
    int idxArrayCnt = 0;

    // The steps are rebuilt from the XML of the passed collection, and the loop below works on
    // that rebuilt collection.
    try
    {
      // 비즈니스 로직 로드 (XML)
      businessCollection = businessHelper.getBusinessCollection(businessParamCollection.Xml());

      // Bizlogic Resource
      bizLogicXmlResource = BizLogicXmlResource.getInstance();

      // 실행 시간 체크용
      st = System.currentTimeMillis();

      // R 값 저장용 Buffer
      StringBuffer sBuf = new StringBuffer();

      // The start time is taken after the XML is loaded, so the elapsed time logged at the end
      // covers the step loop only.
      logger.debug("Start Business service : {} ", businessCollection.getBusinessName());
      logger.debug("Business process count : {} ", businessCollection.size());

      // Parameter Start
      logger.debug("Parameter info start");
      // The parameter log is skipped for null or empty parameter data, but the loop below calls
      // businessParameterData with no null check, so it must be non-null whenever the collection
      // has steps.
      if ((businessParameterData != null) && businessParameterData.size() > 0){
        logger.debug("Parameter count : {}", businessParameterData.size());
        for(int i =1;i<=businessParameterData.size();i++){
          // getData takes a zero-based index while i runs from 1 to size; null items are left out
          // of the log.
          BusinessItem item = (BusinessItem)businessParameterData.getData(i-1);
          if (item != null){
            logger.debug("Parameter name : {} , value : {}", item.getFieldName(),item.getValue());
          }
        }
      }
      logger.debug("Parameter info end");

      // Numbers executed steps for the log only; steps consumed by the skip loop do not advance
      // it.
      int cnt = 1;
      // Business Data 루프(현재 Business Collection에 있는 Data를 일괄 처리)
      Iterator iterObj = businessCollection.iterator();
      while(iterObj.hasNext())
      {
        businessData = (BusinessData)iterObj.next();
        logger.debug("{}'s process name: {} ", cnt, businessData.getBusinessName());
        logger.debug("{}'s process type: {} ", cnt, businessData.getTYPE());
        logger.debug("{}'s process detail: {} ", cnt, businessData.getSERVICE_NAME());

        // 이전 처리결과중 이전 서비스의 Parameter를 포함시킨다.
        businessParameterData.setReturnValue(masterReturnValue);
        // Each step's reference becomes the parameter data's own reference when it has one,
        // otherwise the parameter data itself, so a collection run from inside another step passes
        // on the reference it received instead of wrapping it again.
        if (businessParameterData.getReferenceBusinessData() == null){
          businessData.setReferenceBusinessData(businessParameterData);
        }else{
          businessData.setReferenceBusinessData(businessParameterData.getReferenceBusinessData());
        }
        // The parameter data and the step share the same master value, so a step can read results
        // stored by earlier steps.
        businessData.setReturnValue(masterReturnValue);
        
        // 서비스 로직 호출을 위한 객체 생성
        serviceCenter= new TrinityService();
        /***********************************************************************/
        // BC Type 서비스
        /***********************************************************************/
        if (businessData.getTYPE().equals("BC")){

          // Paramter 정보 Business Data에 적용
          businessHelper.addBusinessParamDataToInvokeBusinessData(businessData, businessParameterData);
 
          // Xml Bizlogic Resource BC
          BizLogicXmlResource xmlResource = BizLogicXmlResource.getInstance();
          // For BC, JNDINAME names a whole collection held by BizLogicXmlResource, which is then
          // run with this step as its first argument.
          BusinessCollection tmpBusinessCollection = (BusinessCollection)xmlResource.getBusinessCollection(businessData.getJNDINAME());
          logger.debug("BC Type's Name is : {}", businessData.getBusinessName());

          /*************************************************************************/
          // 비지니스 Type 처리하는 부분
          /*************************************************************************/

          if (!checkBusinessNull(businessData.getAOP_INTERCEPTER())){
            // When checkBusinessNull gives false for the interceptor name the collection runs
            // directly; otherwise that name is loaded as a class.
            returnValue = (ReturnValue)xmlResource.invoke(businessData, tmpBusinessCollection);
          }else{
            // The interceptor class is loaded through the loader registered for InitClass's
            // "domain" value and instantiated for every step through its public no-argument
            // constructor, not looked up in SingleClassInstance as in the other overloads.
            Class cls = AnacondaClassLoaderManager.getInstance().getLoader(InitClass.getInstance().getData("domain")).loadClass(businessData.getAOP_INTERCEPTER());
            BusinessIntercepter businessIntercepter = (BusinessIntercepter)cls.getConstructor().newInstance();
            // init receives two argument arrays here, while the BP and plain service paths pass
            // one.
            businessIntercepter.init(xmlResource, "invoke", 
                                              new Object[] { businessData, businessParameterData },
                                              new Object[] { businessParameterData, tmpBusinessCollection });
            businessIntercepter.setBusinessData(businessData);
            businessIntercepter.setMasterReturnValue(masterReturnValue);
            try{
              returnValue = (ReturnValue)businessIntercepter.invoke();

              logger.debug("BC Type'Before : {}", businessIntercepter.getBeforeCode());
              logger.debug("BC Type'After : {}", businessIntercepter.getAfterCode());
            }catch(Exception e){
              logger.debug("------------------------------------------------");
              logger.error(e.toString(), e);
              logger.debug("Business Intercpeter Exception : "+businessData.getBusinessName());
              logger.debug("------------------------------------------------");
              // The thrown exception carries only the class name, step name and the interceptor's
              // before and after codes as text; the original is logged above and not attached as a
              // cause.
              throw new Exception(getClass().getName() +":" +businessData.getBusinessName() +":\n" + businessIntercepter.getBeforeCode()+"\r\n" + businessIntercepter.getAfterCode()+"\r\n");
            }
          }

          /*************************************************************************/

          if (returnValue.mBRtn){
            logger.warn("BC Type's return mBRtn is true");
            // Only a BusinessCollection payload adds text, through toXString; other BC payloads
            // add none.
            if (returnValue.mORtn != null && (returnValue.mORtn instanceof BusinessCollection)){
              sBuf.append(((BusinessCollection)returnValue.mORtn).toXString());
              masterReturnValue.mORtn = sBuf.toString();
            }
            // Unlike BP and plain steps, a BC result is merged whole into the master rather than
            // stored under the step name.
            returnValueHelper.mergeReturnValue(masterReturnValue, returnValue);
            masterReturnValue.setNextPage(returnValue.getNextPage());
          }
          else
          {
            logger.warn("BC Type's return mBRtn is false");
            // 서비스 로직이 실패시 처리
            logger.debug("This process({}) is BC TYPE , reason : {} ", businessData.getBusinessName(), returnValue.getMDesc());
            // Breaking here skips the next-page and skip checks; the closing steps then give the
            // master mBRtn false from this result.
            break;
          }
        
        /***********************************************************************/
        // BP Type 서비스
        /***********************************************************************/
        }else if (businessData.getTYPE().equals("BP")){
          // 서비스의 조합 처리 방법으로 Business Service를 다시 사용하기 위해서 
          // 현재 Business Service를 Business Collection으로 일단 만들어 놓고 Business Collection중에서 사용하고자 하는 서비스로 Replaace 한다.
          BusinessData orgBusinessItem = (BusinessData)bizLogicXmlResource.searchBusinessDataEqualsServiceName(businessData.getJNDINAME(), businessData.getSERVICE());
          // 동일한 Business Service의 Clone 을 새로 만들고 Call 하기 위해서 XML을 통한 Copy 을 만든다.
          BusinessData tmpbusinessData = getBusinessLogicData(orgBusinessItem.Xml());
          // 실제 수행할 Type은 BP Type이지만 Service의 Body를 수행할 조건 정보만 대치한다.
          tmpbusinessData.setAOP_INTERCEPTER(businessData.getAOP_INTERCEPTER());
          // Only the three AOP fields come from the BP step; the clone's other fields stay as in
          // the definition found by JNDINAME and SERVICE.
          tmpbusinessData.setAOP_POINT_CLASS(businessData.getAOP_POINT_CLASS());
          tmpbusinessData.setAOP_POINT_METHOD(businessData.getAOP_POINT_METHOD());

          // The clone gets the same reference and master value the BP step received above, since
          // the clone, not the BP step, is what runs.
          if (businessParameterData.getReferenceBusinessData() == null){
            tmpbusinessData.setReferenceBusinessData(businessParameterData);
          }else{
            tmpbusinessData.setReferenceBusinessData(businessParameterData.getReferenceBusinessData());
          }

          tmpbusinessData.setReturnValue(masterReturnValue);

          // 객체를 생성하여 호출 실행
          if (!checkBusinessNull(tmpbusinessData.getAOP_INTERCEPTER())){
            // 서비스 로직 호출
            returnValue = (ReturnValue)serviceCenter.invoke(tmpbusinessData, businessParameterData);
          }else{
            Class cls = AnacondaClassLoaderManager.getInstance().getLoader(InitClass.getInstance().getData("domain")).loadClass(tmpbusinessData.getAOP_INTERCEPTER());
            BusinessIntercepter businessIntercepter = (BusinessIntercepter)cls.getConstructor().newInstance();
            // The interceptor is handed the clone, so it sees the AOP fields and reference data
            // set just above.
            businessIntercepter.init(serviceCenter, "invoke", new Object[] { tmpbusinessData, businessParameterData });
            businessIntercepter.setBusinessData(tmpbusinessData);
            businessIntercepter.setMasterReturnValue(masterReturnValue);
            try{
              returnValue = (ReturnValue)businessIntercepter.invoke();
            }catch(Exception e){
              logger.error(e.toString(), e);
              // Only the exception's toString text survives in the rethrown exception.
              throw new Exception(e.toString());
            }
          }

          if (returnValue.mBRtn)
          {
            logger.debug("Business Process [{}] is OK", businessData.getBusinessName());
            if (returnValue.mORtn != null && (returnValue.mORtn instanceof BusinessCollection)){
              sBuf.append(((BusinessCollection)returnValue.mORtn).toXString());
              masterReturnValue.mORtn = sBuf.toString();
            }
            // The result is stored under the BP step's own name, not the cloned definition's, so
            // two BP steps reusing one service keep separate entries when their names differ.
            masterReturnValue.addReturnObject(businessData.getBusinessName(), returnValue.mORtn);
            masterReturnValue.setNextPage(returnValue.getNextPage());
          }
          else
          {
            // 서비스 로직이 실패시 처리
            logger.debug("This process({}) is BP TYPE , reason : {} ", businessData.getBusinessName(), returnValue.getMDesc());
            break;
          }

        /***********************************************************************/
        // 일반 Service
        /***********************************************************************/
        }
        else 
        {

          // Plain steps follow the same rule: a direct TrinityService.invoke unless
          // checkBusinessNull gives true for the interceptor name, in which case the loaded
          // interceptor calls invoke on the service.
          if (!checkBusinessNull(businessData.getAOP_INTERCEPTER()))
          {
            // 서비스 로직 호출
            returnValue = (ReturnValue)serviceCenter.invoke(businessData, businessParameterData);
          }else{
            // Dynamic Proxy가 있을 경우의 처리
            Class cls = AnacondaClassLoaderManager.getInstance().getLoader(InitClass.getInstance().getData("domain")).loadClass(businessData.getAOP_INTERCEPTER());
            BusinessIntercepter businessIntercepter = (BusinessIntercepter)cls.getConstructor().newInstance();
            businessIntercepter.init(serviceCenter, 
                                    "invoke", 
                                    new Object[] { businessData, businessParameterData });
            businessIntercepter.setBusinessData(businessData);
            businessIntercepter.setMasterReturnValue(masterReturnValue);
            try{
              returnValue = (ReturnValue)businessIntercepter.invoke();
            }catch(Exception e){
              // Interceptor exceptions on plain steps are rethrown unchanged, while the BC and BP
              // paths wrap them.
              throw e;
            }
          }

          if (returnValue.mBRtn)
          {

            // Xml Type로 Return Value가 설정되었을 경우 처리
            if (returnValue.mORtn != null && returnValue.mORtn instanceof BusinessCollection){
              sBuf.append(((BusinessCollection)returnValue.mORtn).toXString());
              masterReturnValue.mORtn = sBuf.toString();
            }else if(returnValue.mORtn != null && returnValue.mORtn instanceof String){
              sBuf.append((String)returnValue.mORtn);
              masterReturnValue.mORtn = sBuf.toString();
            }

            // ReturnValue 형으로 들어 왔을 경우에는 Master return value에 병합해서 저장
            if (returnValue.mORtn != null && returnValue.mORtn instanceof ReturnValue){
              // A ReturnValue payload is merged into the master; every other payload, null
              // included, is stored under the step name.
              returnValueHelper.mergeReturnValue(masterReturnValue, (ReturnValue)returnValue.mORtn);
            }else{
              masterReturnValue.addReturnObject(businessData.getBusinessName(), returnValue.mORtn);
            }

            masterReturnValue.setNextPage(returnValue.getNextPage());
          }
          else
          {
            // 서비스 로직이 실패시 처리
            logger.debug("This process({}) is {} TYPE , reason : {} ", businessData.getBusinessName(), businessData.getTYPE(), returnValue.getMDesc());
            break;
          }
        }

        // Once any step leaves a next page on the master, the method returns at once with Code 0:
        // later steps do not run, the skip check is bypassed and mBRtn and mORtn keep the values
        // the steps left rather than being set below; the finally block still runs.
        if (BusinessHelper.checkBusinessNull(masterReturnValue.getNextPage())){
          // masterReturnValue.getNextPage 의 경우는 
          // 자바스크립트 Redircet 값이 있는 경우로 Return value가 있는 데이터를 보내 줄 수 있다.
          masterReturnValue.Code = 0;
          return masterReturnValue;
        }

        // 작업한 Return value.. 정보 추출
        ReturnValue rv = (ReturnValue)businessData.getReturnValue();
        if (rv != null){
        }

        // Master return value 에 세팅된 값이 있다면 중단 처리 한다.
        if (masterReturnValue.isBizProcessChanged()){
          // A skip count of -1 stops all remaining steps, and since the step just run succeeded,
          // the closing code still gives the master mBRtn true.
          logger.warn("###### MasterReturnValue is BizChanged.."); 
          if (masterReturnValue.getSkipCount() != -1){
            logger.warn("###### MasterReturnValue skip Process.....");
            for(int ii=0;ii<masterReturnValue.getSkipCount();ii++){
              // Each pass consumes one later step without running it; with steps A, B, C, D and a
              // count of 2 set during A, B and C are passed over and D runs next, and by the
              // Iterator contract a count past the end throws NoSuchElementException.
              iterObj.next();
              logger.warn("###### MasterReturnValue next Process is skipped.....");
            }
          }else{
            break;
          }
        }

        cnt++;
      }

      et = System.currentTimeMillis();

      // The figure is the difference of two currentTimeMillis readings, so it is in milliseconds.
      logger.debug(businessCollection.getBusinessName() + " takes " + (et-st) + " sec.");

      // 메모리 해제
      dataAccessCenter = null;
			serviceCenter = null;

      masterReturnValue.mBRtn = returnValue.mBRtn;
      // The text buffer replaces mORtn here, so text a merge may have placed in mORtn does not
      // survive, and mBRtn is set once more further down.
      masterReturnValue.mORtn = sBuf.toString();
      masterReturnValue.Code = 0;
      logger.debug("End Business service : {} ", businessCollection.getBusinessName());
      logger.debug("ReturnValue info start");
      // The result map is logged by value type, collections being shown only by their size.
      if ((masterReturnValue != null) && (masterReturnValue.getmOBJMAP() != null) && (masterReturnValue.getmOBJMAP().size() > 0)){
      masterReturnValue.getmOBJMAP().forEach((k, v)-> {        
        if (v instanceof String){
          logger.debug("ProcessName: {} ,  ResultData : {} ", k, v);  
        } else if (v instanceof BusinessCollection){
          logger.debug("ProcessName: {} ,  ResultData's count : {}  ", k, ((BusinessCollection)v).size());            
        } else {
          logger.debug("ProcessName: {} ,  ResultData : {} ",k, v);
        }
      });
      }
      logger.debug("ReturnValue info end");

      // An empty step collection leaves businessData null, so the run counts as successful though
      // no step ran; otherwise the last step's flag decides.
      masterReturnValue.mBRtn = (businessData == null) || returnValue.mBRtn;
    }
    catch (Exception i_Ex)
    {
      // Unlike the other overloads, the original exception is rethrown without wrapping, and the
      // Code and exception set on the master never reach the caller.
      masterReturnValue.Code = -2;
      masterReturnValue.setEx(i_Ex);

      // 예외 발생시 호출자에게 throw
      throw i_Ex;
    }
    finally
    {
      try
      {
        // 메모리 해제
        if (dataAccessCenter != null)
        {
          dataAccessCenter.clear();
        }
      }
      catch (Exception e)
      {
        throw e;
      }
		}		
    return masterReturnValue;
  }
}
