/*
 * Runs named SQL commands from one resource file against one JNDI data source, both fixed at
 * construction. Each call builds a fresh SQLCommand, loads the command by name, and binds the
 * caller's values after passing each through convertParameter. It then attaches a connection from
 * ServiceLocator, executes, and copies the command's mORtn value into the result's description.
 * getList appends two paging values after the caller's parameters, and setExec runs update-style
 * commands.
 */
package com.talreza.anaconda.helper;

import com.talreza.anaconda.Exception.CommandExecuteException;
import com.talreza.anaconda.Exception.DataAccessException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.SQLCommand.SQLCommand;
import com.talreza.anaconda.mediator.ServiceLocator;
import com.talreza.anaconda.value.ReturnValue;

public class SQLHelper {

	String resourceName = "";	//sql명령을 담고 있는 리소스파일명
	String jndiName = "";		//접속할 DB명
	
	
	public SQLHelper(String resrcName, String strJndiName){
		resourceName = resrcName;
		jndiName = strJndiName;
	}

	/**
	 * 페이지별 리스트 가져옴
	 * @param pSQL : SQL이 저장된 resource명
	 * @param arrObj[] : SQL의 변수로 들어가는 값들의 배열
	 * @param pPos : 페이지 번호
	 * @param pSize : 페이지 당 크기
	 * @return ReturnValue 객체
	 */
	public ReturnValue getList(String pSQL, Object[] arrObj, int pPos, int pSize)throws CommandExecuteException, DataAccessException{
		ServiceLocator svcLocator = ServiceLocator.getInstance();
		SQLCommand sqlCmd = new SQLCommand();
		
		sqlCmd.setCommandResourceName(getResourceName());
		sqlCmd.setCommand(pSQL);
		// Logs the loaded command before any parameter is bound.
		ExceptionCenter.debug(this, "SQL =" + sqlCmd.getCommand().mORtn);
		
		if(arrObj!=null){
			for(int i=0; i<arrObj.length; i++){
				// Each value must be a String for the cast. It is replaced in the caller's array
				// by its escaped form, so the array has changed once the call returns.
				arrObj[i] = convertParameter((String)arrObj[i]);
				sqlCmd.addParameter(arrObj[i]);
			}
		}
		ExceptionCenter.debug(this, "SQL Parameter Was Added");
		// Paging values are bound last, so the SQL's final two placeholders take the row offset
		// and then the page size. pPos counts from zero, e.g. pPos 2 and pSize 10 bind 20 and then
		// 10.
		sqlCmd.addParameter(pPos * pSize);
		sqlCmd.addParameter(pSize);
		sqlCmd.setConnection(svcLocator.getDBConnection(getJNDIName()));
		ReturnValue returnValue = sqlCmd.execute();
		returnValue.setMDesc((String)sqlCmd.getCommand().mORtn);
		
		return returnValue;
	}
	
	//insert, update, 기타 서버측 명령
	public ReturnValue setExec(String pSQL)throws CommandExecuteException, DataAccessException{
		ServiceLocator svcLocator = ServiceLocator.getInstance();
		SQLCommand sqlCmd = new SQLCommand();
		
		sqlCmd.setCommandResourceName(getResourceName());
		sqlCmd.setCommand(pSQL);
		sqlCmd.setConnection(svcLocator.getDBConnection(getJNDIName()));
		
		ReturnValue returnValue = sqlCmd.executeUpdate();
		returnValue.setMDesc((String)sqlCmd.getCommand().mORtn);
		
		return returnValue;
	}
	
	//insert, update, 기타 서버측 명령
	public ReturnValue setExec(String pSQL, Object[] arrObj)throws CommandExecuteException, DataAccessException{
		ServiceLocator svcLocator = ServiceLocator.getInstance();
		SQLCommand sqlCmd = new SQLCommand();
		
		sqlCmd.setCommandResourceName(getResourceName());
		sqlCmd.setCommand(pSQL);
		
		if(arrObj!=null){
			for(int i=0; i<arrObj.length; i++){
				// Escapes in place as getList does, and a null array binds nothing.
				arrObj[i] = convertParameter((String)arrObj[i]);
				sqlCmd.addParameter(arrObj[i]);
			}
		}
		
		sqlCmd.setConnection(svcLocator.getDBConnection(getJNDIName()));
		
		ReturnValue returnValue = sqlCmd.executeUpdate();
		returnValue.setMDesc((String)sqlCmd.getCommand().mORtn);
		
		return returnValue;
	}
	
	//해당 SQL명령어리소스 String명 리턴
	public String getResourceName(){ return resourceName; }
	
	//jndi_name 리턴
	public String getJNDIName(){ return jndiName; }
	
	//DB접속시 parameter Biding-Stripping
	public Object convertParameter(String strParameter){
		// Replaces double quote, percent, single quote and dollar with HTML entities before
		// binding, e.g. 50% off's becomes 50&#037; off&#039;s. A null input throws
		// NullPointerException.
		String strReturn = strParameter;
		
		strReturn = strReturn.replaceAll("[\"]","&quot;");	//큰따옴표
		strReturn = strReturn.replaceAll("[%]","&#037;");	//percent
		strReturn = strReturn.replaceAll("[']","&#039;");	//작은따옴표
		strReturn = strReturn.replaceAll("[$]","&#036;");	//달러
		
		return strReturn;
	}
}
