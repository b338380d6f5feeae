/*
 * Runs one SQL statement per connection. The statement text is given directly or fetched from
 * SqlCache by key under a resource name, positional parameters are bound in insertion order, and
 * XmlAdapter turns query results into a ReturnValue using the command key. Callers set the
 * connection, pick the statement, add parameters, then call an execute method. Each execute method
 * closes the connection on success or failure, so a new connection must be set before the next
 * run.
 */
package com.talreza.anaconda.SQLCommand;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.CommandExecuteException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.cache.SqlCache;
import com.talreza.anaconda.value.ReturnValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SQLCommand implements StatementCommand {
	Connection	CON; 

	ReturnValue RV=new ReturnValue(); 	
	
	String CMD;

	String SQL;
	
	String resourceName;
	
	String strParameter;
	
	/**
	 * Holds the binding values in the order of the '?' marks, as String or Integer. Only
	 * setCommand clears it, so makeCommand keeps earlier values.
	 */
	List parameters = new ArrayList();
	
	int	   PAGE_SIZE;
	boolean IS_ALL=true; 
	
	int PAGE;	
	int POS;	
	
	public SQLCommand(){}
	
	// each '?' is bound in order to the values given to addParameter
	public SQLCommand(String pSql){
		strParameter="<@SQLPARAMETER"+String.valueOf(System.currentTimeMillis())+">";
		SQL = pSql;
	}
	
	
	public String getStrParameter(){
		return this.strParameter;
	}
	
	public ReturnValue getCommand(){
		return new ReturnValue(SQL);
	}
	
	public void makeCommand(Object  pSql){
		SQL = (String)pSql;		
	}
	
	public void addParameter(Object pObj){
		parameters.add((String)pObj);	
	}
	
	/**
	 * Binds parameter i to placeholder i+1, an Integer as int and anything else as String.
	 */
	private PreparedStatement prepare(String pSql) throws SQLException {
		PreparedStatement ps = CON.prepareStatement(pSql);
		for(int i=0;i<parameters.size();i++){
			Object p = parameters.get(i);
			if(p instanceof Integer) ps.setInt(i+1,((Integer)p).intValue());
			else ps.setString(i+1,(String)p);
		}
		return ps;
	}
	
	public void preExecute(){
	}
	
	public ReturnValue execute() throws CommandExecuteException {
		ResultSet Rs;
		try{			
			Rs=prepare((String)getCommand().mORtn).executeQuery();
			// CMD is the key from the last setCommand; it is null when the SQL came from the
			// constructor or makeCommand.
			this.RV=new XmlAdapter().invoke(Rs,CMD);
			CON.close();
		}catch(Exception e){
			ExceptionCenter.catchException(e);
			// Closes the connection before wrapping the error so a failed query still releases it;
			// errors on close are dropped.
			try{if(CON!=null)CON.close();}catch(Exception e2){}
			throw new CommandExecuteException("Command Execute Error ",e);
		}
		return this.RV;
	}

	public ReturnValue execute(Object pObj) throws CommandExecuteException{
		ResultSet Rs;
		
		try{			
			Rs=prepare((String)pObj).executeQuery();			
			this.RV=new XmlAdapter().invoke(Rs,CMD);
			CON.close();
		}catch(Exception e){
			try{if(CON!=null)CON.close();}catch(Exception e2){}
			throw new CommandExecuteException("Command Execute Error ",e);
		}
		return this.RV;
	}

	public ReturnValue executeUpdate() throws CommandExecuteException{
		try{			
			prepare((String)getCommand().mORtn).execute();				
			CON.close();
			// Marks success on the kept RV, which may still hold an earlier query's result.
			this.RV.mBRtn=true;			
		}catch(Exception e){
			try{if(CON!=null)CON.close();}catch(Exception e2){}
			throw new CommandExecuteException("Command Execute Error ",e);
		}
		return this.RV;
	}

	public ReturnValue executeUpdate(Object pObj) throws CommandExecuteException{
		try{
			prepare((String)pObj).execute();				
			CON.close();
			this.RV.mBRtn=true;			
		}catch(Exception e){
			try{if(CON!=null)CON.close();}catch(Exception e2){}
			throw new CommandExecuteException("Command Execute Error ",e);
		}
		return this.RV;
	}
	

	public void postExecute(){
	}	
	

	/**
	 * resourceName must be set first because it selects the SqlCache instance; a failed lookup
	 * surfaces as CommandExecuteException.
	 */
	public void setCommand(Object pObj) throws CommandExecuteException{
		try{
				SqlCache sqlCach=SqlCache.getInstance(resourceName);
				SQL = (String)sqlCach.getCache(pObj).mORtn;
				
				strParameter="<@SQLPARAMETER"+String.valueOf(System.currentTimeMillis())+">";
				parameters.clear();
				
				this.CMD=(String)pObj;
			}catch(Exception e){
				throw new CommandExecuteException("Command Execute Exception ",e);
			}
	}

	public void setPageSize(int pSize) throws CommandExecuteException {
        this.PAGE_SIZE = pSize;
	}
	public void setPage(int pPage) throws CommandExecuteException{
		this.PAGE = pPage;
	}
	public void setType(boolean pAll) throws CommandExecuteException{
		this.IS_ALL = pAll;
	}
	public void setConfig(int pSize, int pPage, boolean pAll) throws CommandExecuteException{
        this.PAGE_SIZE = pSize;
        this.PAGE = pPage;
        this.IS_ALL = pAll;
	}

	public void setConnection(Connection pCon){
		this.CON=pCon;
	}
	
	public void addParameter(int pObj){
		parameters.add(new Integer(pObj));
	}
	
	public void setCommandResourceName(String pResource){
		this.resourceName=pResource;
	}
}
