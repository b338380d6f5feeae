/*
 * Runs SQL text against a JDBC DataSource and turns each outcome into a ReturnValue built by
 * XmlAdapter. A constructor picks the DataSource: from the configured path, by a name, by lookup
 * settings carried in BusinessData, or passed in directly. Each invoke variant then opens a
 * connection, prepares a plain or callable statement, binds parameters from the BusinessData items
 * by their FIELD_TYPE, and runs it as an update, a query or a batch. The connection, statements
 * and result set live in instance fields that every method shares, so an instance runs one
 * statement at a time, and clear or its three-flag form closes and nulls them afterwards. Text
 * starting with EXEC is rewritten into JDBC call syntax by convertOracleSP before prepareCall.
 */
package com.talreza.anaconda.SQLCommand;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessItem;
import com.talreza.anaconda.cache.SqlCache;
import com.talreza.anaconda.mediator.ObjectServiceLocator;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import javax.sql.DataSource;

public class DataAccessCenter {
	/**
	 * Set only by the constructors; the test constructor leaves it null.
	 */
	private DataSource dataSource = null;
	/**
	 * Shared connection. Most invoke methods replace it with a fresh dataSource connection, clear
	 * closes and nulls it, and invokeOneSql reuses it while it is still open.
	 */
	private Connection oCon;
	private PreparedStatement pStmt;
	private CallableStatement cStmt;
	private Statement stmt;
    /**
     * Holds the last result set read, so clear can close it together with the statements.
     */
    private ResultSet Rs;
    /**
     * Shared result holder that most invoke methods overwrite and return.
     * invokeOracleStoredProcedure instead sets fields on whatever value it currently holds when
     * the procedure has output parameters.
     */
    private ReturnValue returnValue = new ReturnValue();
    
    /**
     * Both getDataBaseName and isOracleDB compare against these three names. They are public
     * static but not final.
     */
    public static String ORACLE = "ORACLE";
    public static String SYBASE = "SYBASE";
    public static String MYSQL = "MYSQL";
    
    /*
    Oracle Stored Procedure Output Parameter Type ReturnValue
    */
    class OracleStoredProcedureOutputParameter
    {
    	/**
    	 * One registered output parameter: a type tag, its 1-based JDBC index and the item's
    	 * FIELD_NAME, which later becomes the key suffix. An index of -1 means unset, and the read
    	 * loop treats that as an error.
    	 */
    	public String strParamType = "";
    	public int intParamTypeIndex = -1;
    	public String strParamName = "";

    	public OracleStoredProcedureOutputParameter()
    	{
    	}
    }
    
    /**
     * True only when getDataBaseName yields ORACLE, which needs an open connection in oCon;
     * without one the default MYSQL makes this false.
     */
    public boolean isOracleDB()
    {
    	if(getDataBaseName().equals(ORACLE))
    	{
    		return true;
    	}else
    	{
    		return false;
    	}
    }
    /**
     * Works out the product from the open connection's metadata, testing SYBASE, then ORACLE, then
     * MYSQL as case-insensitive substrings of the product name. Any other product, a null or
     * closed connection, or any exception returns MYSQL. For example, the product name "Oracle"
     * uppercases to "ORACLE", fails the SYBASE test and returns ORACLE. The other metadata reads
     * and the two procedure listings do not change the result.
     */
    public String getDataBaseName()
    {
    	String strName = MYSQL ;
    	try
    	{
    		if(oCon != null)
    		{
    			if(!oCon.isClosed())
    			{
			    	DatabaseMetaData data = oCon.getMetaData();
			    	String strProductName = data.getDatabaseProductName();
			    	String strProductVersion = data.getDatabaseProductVersion();
			    	String strDriverName = data.getDriverName();
			    	String strProcedureTerm = data.getProcedureTerm();
			    	String strSchemeTerm = data.getSchemaTerm();
			    	String strStringFunctions = data.getStringFunctions();
			    	String strSystemFunctions = data.getSystemFunctions();
			    	String strCatalogTerm = data.getCatalogTerm();
			    	String strUserName = data.getUserName();
			    	String strMaxConnections = data.getMaxConnections()+"";
			    	
			    	ResultSet res = null;
			        // A failure in the procedure listing is printed and its result set closed, so
			        // detection of the product name still goes on.
			        try
			        {
				        //Procedure List  
				        res = data.getProcedures(null, null, "%");
				        res.close(); 
				        res = null;
			        }
			        catch(Exception ee)
			        {
			        	
			        	ee.printStackTrace();
			        	try
			        	{
			        		if(res != null)
			        		{
			        			res.close(); 
			        			res = null;
			        		}
			        	}catch(Exception e)
			        	{
			        		
			        	}
			        }

			        // Walks the parameter rows of a procedure named PROC1; any error is printed
			        // and the cursor closed without stopping detection.
			        try
			        {

			        	//Procedure ParameterList  
				        res = data.getProcedureColumns(null,null,"PROC1","%");  
				        while (res.next()) {  
				              String tableName = res.getString(4);
				              short columnReturn = res.getShort(5);
				              String columnName = res.getString(7);
				        }  
				        res.close();
				        res = null; 
			        }
			        catch(Exception ee)
			        {
			        	
			        	ee.printStackTrace();
			        	try
			        	{
			        		if(res != null)
			        		{
			        			res.close(); 
			        			res = null;
			        		}
			        	}catch(Exception e)
			        	{
			        		
			        	}	
			        }
			        
			        // The order decides which name wins when a product name contains more than one
			        // of them; a name with none of them falls back to MYSQL.
			        if(strProductName.toUpperCase().indexOf(SYBASE) >= 0 )
			        {
			        	strName = SYBASE;
			        }else if(strProductName.toUpperCase().indexOf(ORACLE) >= 0 )
			        {
			        	strName = ORACLE;
			        }else if(strProductName.toUpperCase().indexOf(MYSQL) >= 0 )
			        {
			        	strName = MYSQL;
			        }else
			        {
			        	strName = MYSQL;
			        }

			    }
	    	}	    	
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return strName;
    }

    /**
     * Turns "EXEC name args" into JDBC escape syntax; any text not starting with "EXEC " (space
     * included, case-insensitive after trim) comes back unchanged. The procedure name is the
     * second space-separated word, with any prefix up to ".." removed, and the args are everything
     * after that word. For example, "EXEC db..myproc ?, ?" gives sp_name "myproc" and args " ?,
     * ?", which have no parentheses, so the result is "{call myproc( ?, ?)}".
     */
    public String convertOracleSP(String strSQL)
    {
    	String SQL = null;
    	String sp_name = "";
    	String sp_param = "";
    	if(strSQL.trim().toUpperCase().startsWith("EXEC "))
    	{
	    	String[] arrSQL = strSQL.split(" ");
	    	
	    	int j = 0;
	    	                                                                                    
	    	//sp_name
	    	sp_name = (arrSQL[1]).trim();
	    	// The args are cut after the first occurrence of the full second word, including any
	    	// ".." prefix, before that prefix is removed from sp_name.
	    	sp_param = strSQL.trim().substring(strSQL.trim().indexOf(sp_name)+sp_name.length());
	    	int k = (arrSQL[1]).trim().indexOf("..");
	    	if(k >= 0)
	    	{
	    		sp_name = (arrSQL[1]).trim().substring(k+2);
	    	}
	    	
	
	    	// Args that already contain both parentheses are appended as they are. For example,
	    	// "EXEC p (?,?)" becomes "{call p (?,?)}".
	    	if(sp_param.length() > 0 && sp_param.indexOf("(") >= 0 && sp_param.indexOf(")") >= 0)
	    	{
	    		SQL = "{call "+sp_name +""+ sp_param +"}" ;
	    	}else
	    	{
	    		SQL = "{call "+sp_name +"("+sp_param +")}" ;
	    	}
    	}
    	else
    	{
    		SQL = strSQL;
    	}
    		
    	return SQL;
    }
	/**
	 * Passing false throws AnacondaException. Passing true returns an instance with no DataSource
	 * set.
	 */
	public DataAccessCenter(boolean  isTest)
    throws Exception {
		if(!isTest)
		{
			throw new AnacondaException(this,"DataAccessCenter Exception!!!!!");
		}
		
	}
	
	/**
	 * Looks up the DataSource registered under the path that InitClass configures for DATASOURCE.
	 * A service of another type fails at the cast with ClassCastException, not with the
	 * AnacondaException that newDataSource throws.
	 */
	public DataAccessCenter()
    throws Exception {
		InitClass mInitClass = InitClass.getInstance();
		ObjectServiceLocator objectServiceLocator = ObjectServiceLocator.getInstance();
		dataSource = (DataSource)objectServiceLocator.getRemoteService(mInitClass.getPath(InitClass.DATASOURCE));
	}
	

	
	public DataAccessCenter(String strDataSource)
    throws Exception {
		newDataSource(strDataSource);
	}
	/**
	 * A "request." prefix is stripped and the remainder resolved through getActionParamValue. For
	 * example, "request.dsName" looks up "dsName", and the value found is then used as the service
	 * name. "session." and "cookie." names are resolved with the prefix kept, and any other text
	 * is used directly as the service name.
	 */
	public DataAccessCenter(String strDataSource, BusinessData businessData)
    throws Exception {
		if(strDataSource.startsWith("request."))
		{
			strDataSource = strDataSource.substring(strDataSource.indexOf("request.")+("request.").length()); 
			strDataSource = businessData.getActionParamValue(strDataSource);
		}else if(strDataSource.startsWith("session."))
		{
			strDataSource = businessData.getActionParamValue(strDataSource);
		}else if(strDataSource.startsWith("cookie."))
		{
			strDataSource = businessData.getActionParamValue(strDataSource);
		}
		newDataSource(strDataSource);
	}
	/**
	 * Accepts the looked-up object only if it is a DataSource. Anything else, including null,
	 * which fails instanceof, raises AnacondaException naming the lookup key.
	 */
	private void newDataSource(String strDataSource)
    throws Exception, AnacondaException {
		ObjectServiceLocator objectServiceLocator = ObjectServiceLocator.getInstance();
		Object object = objectServiceLocator.getRemoteService(strDataSource);
		if(object instanceof DataSource)
		{
			dataSource = (DataSource)object;
		}else
		{
			oCon = null;
			throw new AnacondaException(this, "DataSource Lookup Exception : " + strDataSource);
		}
	}
	public DataAccessCenter(BusinessData businessData)
    throws Exception {
		ObjectServiceLocator objectServiceLocator = ObjectServiceLocator.getInstance();
		// Uses the four lookup settings carried by businessData (factory, interface, URL, JNDI
		// name) to fetch the DataSource.
		dataSource = (DataSource)objectServiceLocator.getRemoteService(businessData.getFACTORY(), businessData.getJNPINTERFACE(), businessData.getURL(), businessData.getJNDINAME());
	}
	public DataAccessCenter(DataSource ds)
    throws Exception {
		dataSource = ds;
	}
	/**
	 * Runs SQL taken from SqlCache by path and command name. An empty command returns a new
	 * ReturnValue before the cache or any connection is touched. Here items are read with
	 * getData(i) at the same 1-based index as the JDBC placeholder, while later variants use
	 * get(i-1). A null item leaves its placeholder unbound. The finally block always calls clear,
	 * so the connection is closed after every call.
	 */
	public ReturnValue invoke(BusinessData businessData, String strPath, String sqlCommand)
    throws Exception{	
    	try
    	{
    		BusinessItem businessItem = null;
    		if(sqlCommand.length() == 0)
    		{
    			return new ReturnValue();
    		}
    		
    		SqlCache sqlCache = SqlCache.getInstance();
    		String strSQL = sqlCache.getCache(strPath, sqlCommand);
	    	
	        oCon = dataSource.getConnection(); 
	        pStmt = oCon.prepareStatement(strSQL);
	        // Binding happens only when the text contains "?"; otherwise the statement runs as
	        // prepared.
	        if(strSQL.indexOf("?") >= 0)
	        {
	            
		        for (int i=1;i<=businessData.size();i++)
		    	{
		    		businessItem = businessData.getData(i);
		    		if(businessItem != null)
		    		{
			    		// STRING, INT, LONG and DOUBLE get typed setters, and any other FIELD_TYPE
			    		// is bound as a string. A value that does not parse as a number throws
			    		// NumberFormatException, which the catch below wraps.
			    		if(businessItem.FIELD_TYPE.equals("STRING"))
			    		{
			    			pStmt.setString(i, businessItem.getValue());
			    		}else if(businessItem.FIELD_TYPE.equals("INT"))
			    		{
			    			pStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
			    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
			    		{
			    			pStmt.setLong(i, Long.parseLong(businessItem.getValue()));
			    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
			    		{
			    			pStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
			    		}else 
			    		{
			    			pStmt.setString(i, businessItem.getValue());
			    		}
		    		}
		    	}
	        }
	        
	        // isDML tests the start of the cached text exactly as returned. An update such as
	        // "UPDATE t SET a=1" touching 3 rows hands the string "3" to XmlAdapter; any other
	        // statement hands over its ResultSet.
	        if(isDML(strSQL))
	        {
				returnValue = new XmlAdapter().invoke(String.valueOf(pStmt.executeUpdate()), businessData.getBusinessName());
	        }else
	        {
	        	returnValue = new XmlAdapter().invoke(pStmt.executeQuery(), businessData.getBusinessName());
	        }
    	}
    	catch(Exception e)
    	{
    		// Logs the command name rather than the SQL, then rethrows the cause wrapped in a
    		// plain Exception; clear still runs in finally.
    		ExceptionCenter.debug(sqlCommand);
    		throw new Exception(e);
    	}
    	finally
    	{
    		clear();
    	}
    	return returnValue;
    }
	
	/**
	 * Same flow as the cached variant, but takes the SQL text directly. It prepares the trimmed
	 * text while the empty check, the "?" check and isDML look at the text as passed.
	 */
	public ReturnValue invoke(BusinessData businessData, String strSQL)
    throws Exception{
    	
    	try
    	{
    		BusinessItem businessItem = null;
    		if(strSQL.length() == 0)
    		{
    			return new ReturnValue();
    		}
	        oCon = dataSource.getConnection(); 
	        pStmt = oCon.prepareStatement(strSQL.trim());
	        if(strSQL.indexOf("?") >= 0)
	        {
	        	
		        for (int i=1;i<=businessData.size();i++)
		    	{
		    		businessItem = businessData.getData(i);
		    		if(businessItem != null)
		    		{
			    		if(businessItem.FIELD_TYPE.equals("STRING"))
			    		{
			    			pStmt.setString(i, businessItem.getValue());
			    		}else if(businessItem.FIELD_TYPE.equals("INT"))
			    		{
			    			pStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
			    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
			    		{
			    			pStmt.setLong(i, Long.parseLong(businessItem.getValue()));
			    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
			    		{
			    			pStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
			    		}else 
			    		{
			    			pStmt.setString(i, businessItem.getValue());
			    		}
		    		}
		    	}
	        }
	        
	        
	        if(isDML(strSQL))
	        {
				returnValue = new XmlAdapter().invoke(String.valueOf(pStmt.executeUpdate()), businessData.getBusinessName());
	        }else
	        {
	        	returnValue = new XmlAdapter().invoke(pStmt.executeQuery(), businessData.getBusinessName());
	        }
    	}catch(Exception e)
    	{
    		ExceptionCenter.debug(strSQL);
    		throw new Exception(e);
    	}finally
    	{
    		clear();
    	}
    	
    	return returnValue;
    }

	/**
	 * Trims first, then binds and runs like the other variants. After success, clear(true, true,
	 * IsDisconnect) closes the result set and statements, and closes the connection only when
	 * IsDisconnect is true. With false, oCon stays open and can be read through getConnection.
	 */
	public ReturnValue invoke(BusinessData businessData, String strSQL, boolean IsDisconnect)
    throws Exception{
    	try
    	{
    		BusinessItem businessItem = null;
    		strSQL = strSQL.trim();
    		if(strSQL.length() == 0)
    		{
    			return new ReturnValue();
    		}
	        oCon = dataSource.getConnection(); 
	        pStmt = oCon.prepareStatement(strSQL);

	        if(strSQL.indexOf("?") >= 0)
	        {
	        	
		        for (int i=1;i<=businessData.size();i++)
		    	{
		    		businessItem = businessData.getData(i);
		    		if(businessItem != null)
		    		{
			    		if(businessItem.FIELD_TYPE.equals("STRING"))
			    		{
			    			pStmt.setString(i, businessItem.getValue());
			    		}else if(businessItem.FIELD_TYPE.equals("INT"))
			    		{
			    			pStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
			    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
			    		{
			    			pStmt.setLong(i, Long.parseLong(businessItem.getValue()));
			    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
			    		{
			    			pStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
			    		}else 
			    		{
			    			pStmt.setString(i, businessItem.getValue());
			    		}
		    		}
		    	}
	        }
	        
	        if(isDML(strSQL))
	        {
				returnValue = new XmlAdapter().invoke(String.valueOf(pStmt.executeUpdate()), businessData.getBusinessName());
	        }else
	        {
	        	returnValue = new XmlAdapter().invoke(pStmt.executeQuery(), businessData.getBusinessName());
	        }
	        
	        clear(true, true, IsDisconnect);
	        
    	}catch(Exception e)
    	{
    		try
    		{
    			ExceptionCenter.debug(strSQL);
    		}catch (Exception ee)
    		{
    			
    		}
    		// On failure clear closes everything, including the connection, whatever IsDisconnect
    		// says. The finally call that follows then finds the fields already null.
    		clear();
    		throw new Exception(e);
    	}
    	finally
    	{
	        clear(true, true, IsDisconnect);
    	}
    	
    	return returnValue;
    }
	
	
	/**
	 * Builds a JDBC batch of MultiCount rows. Each round rebinds every placeholder; "String[]" and
	 * "int[]" items supply element ii, and scalar items repeat their single value. For example,
	 * with MultiCount 3, an item holding {"a","b","c"} and an INT item "5", the rows are ("a",5),
	 * ("b",5) and ("c",5). Each array needs at least MultiCount elements, or indexing throws. The
	 * int[] from executeBatch goes to XmlAdapter. IsDisconnect is a Boolean, so null fails when it
	 * is unboxed for clear.
	 */
	public ReturnValue invoke(BusinessData businessData, String strSQL,  Boolean IsDisconnect, int MultiCount)
    throws Exception{
    	try
    	{
    		BusinessItem businessItem = null;
    		strSQL = strSQL.trim();
    		if(strSQL.length() == 0)
    		{
    			return new ReturnValue();
    		}
	        oCon = dataSource.getConnection(); 
	        
	        // Any text starting with EXEC in any case, space not required, goes through
	        // convertOracleSP and prepareCall. All other text uses prepareStatement.
	        if(strSQL.toUpperCase().startsWith("EXEC"))
	        {

	            cStmt = oCon.prepareCall(convertOracleSP(strSQL));
	            
		        for(int ii=0;ii<MultiCount;ii++)
		        {
			        if(strSQL.indexOf("?") >= 0)
			        {
				        for (int i=1;i<=businessData.size();i++)
				    	{
				    		// Here items are read 0-based with get(i-1) and bound to the 1-based
				    		// placeholder i.
				    		businessItem = (BusinessItem)businessData.get(i-1);
				    		if(businessItem != null)
				    		{
					    		if(businessItem.FIELD_TYPE.equals("STRING"))
					    		{
					    			cStmt.setString(i, businessItem.getValue());
					    		}else if(businessItem.FIELD_TYPE.equals("INT"))
					    		{
					    			cStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
					    		{
					    			cStmt.setLong(i, Long.parseLong(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
					    		{
					    			cStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("String[]"))
					    		{
					    			cStmt.setString(i, businessItem.FIELD_STRING_ARRAY[ii]);
					    		}else if(businessItem.FIELD_TYPE.equals("int[]"))
					    		{
					    			cStmt.setInt(i, businessItem.FIELD_INT_ARRAY[ii]);
					    		}else 
					    		{
					    			cStmt.setString(i, businessItem.getValue());
					    		}
				    		}
				    	}
			        }
			        
			        // Each round adds one row. A MultiCount of 0 adds none, and executeBatch then
			        // runs an empty batch.
			        cStmt.addBatch();
		        }

	        	returnValue = new XmlAdapter().invoke(cStmt.executeBatch(), businessData.getBusinessName());
	        }else
	        {
		        pStmt = oCon.prepareStatement(strSQL);
		        
		        for(int ii=0;ii<MultiCount;ii++)
		        {
			        if(strSQL.indexOf("?") >= 0)
			        {
				        for (int i=1;i<=businessData.size();i++)
				    	{
				    		businessItem = (BusinessItem)businessData.get(i-1);
				    		if(businessItem != null)
				    		{
					    		if(businessItem.FIELD_TYPE.equals("STRING"))
					    		{
					    			pStmt.setString(i, businessItem.getValue());
					    		}else if(businessItem.FIELD_TYPE.equals("INT"))
					    		{
					    			pStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
					    		{
					    			pStmt.setLong(i, Long.parseLong(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
					    		{
					    			pStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("String[]"))
					    		{
					    			pStmt.setString(i, businessItem.FIELD_STRING_ARRAY[ii]);
					    		}else if(businessItem.FIELD_TYPE.equals("int[]"))
					    		{
					    			pStmt.setInt(i, businessItem.FIELD_INT_ARRAY[ii]);
					    		}else 
					    		{
					    			pStmt.setString(i, businessItem.getValue());
					    		}
				    		}
				    	}
			        }
			        
			        pStmt.addBatch();
		        }

	        	returnValue = new XmlAdapter().invoke(pStmt.executeBatch(), businessData.getBusinessName());
	        	
	        }
	        
	        clear(true, true, IsDisconnect);
	        
    	}catch(Exception e)
    	{
    		try
    		{
    			ExceptionCenter.debug(strSQL);
    		}catch (Exception ee)
    		{
    			
    		}
    		clear();
    		throw new Exception(e);
    	}
    	finally
    	{
	        // The SQL is logged on every exit path, success or failure.
	        ExceptionCenter.debug(strSQL);
	        
	        clear(true, true, IsDisconnect);
    	}
    	
    	return returnValue;
    }

    
    /**
     * Returns true when the lowercased text contains "begin", "end" and "declare" anywhere, as
     * plain substrings. So "DECLARE x INT; BEGIN ... END;" matches, but so does a query whose
     * column names include those words, such as "declared", "begin_at" and "end_date".
     */
    public boolean isProcedure(String sql)
    {
    	if(sql.toLowerCase().indexOf("begin") >= 0 && sql.toLowerCase().indexOf("end") >= 0 && sql.toLowerCase().indexOf("declare") >= 0 )
    	{
    		return true;
    	}else
    	{
    		return false;
    	}
    }
    
	/**
	 * Text that isProcedure accepts runs as a single statement. Otherwise it is split on ";" and
	 * each part runs in order through invokeOneSql, and the last part's result is returned. For
	 * example, "DELETE FROM a; SELECT * FROM b;" runs the delete, then the select, whose rows are
	 * returned. A ";" inside a quoted literal also splits. With IsDisconnect false, the open
	 * connection is reused by each later part.
	 */
	public ReturnValue invoke(BusinessData businessData, String strSQL,  Boolean IsDisconnect)
    throws Exception{

		if(isProcedure(strSQL))
		{
			returnValue = invokeOneSql(businessData, strSQL,   IsDisconnect);
		}else
		{
		    String[] sqls = strSQL.trim().split(";");
		    for (String s : sqls) 
		    {
	    		// Parts are trimmed so that isDML and the EXEC test see the first keyword. An
	    		// empty part, such as the middle of "a;;b", returns a new empty ReturnValue.
	    		s = s.trim();
	    		if(s.endsWith(";"))
	    		{
	    			s = s.substring(0, s.length()-1);
	    		}
		    	returnValue = invokeOneSql(businessData, s,   IsDisconnect);
		    }
		}
		

    	// The flag is set on the shared returnValue after the last part, whatever that part
    	// returned.
    	returnValue.mBRtn = true;
    	return returnValue;
    }
	
	/**
	 * Runs one statement, reusing oCon if it is open and opening a new connection otherwise, so a
	 * caller's connection set through setConnection is used. EXEC text is always run as a callable
	 * query. Other text is run through execute for procedure blocks, executeUpdate for DML, and
	 * executeQuery otherwise. BOOLEAN items are bound with setBoolean; other FIELD_TYPE values not
	 * listed are bound as strings.
	 */
	public ReturnValue invokeOneSql(BusinessData businessData, String strSQL,  Boolean IsDisconnect)
    throws Exception{
    	
    	try
    	{
    		BusinessItem businessItem = null;
    		strSQL = strSQL.trim();
    		if(strSQL.length() == 0)
    		{
    			return new ReturnValue();
    		}
	        if(oCon == null || oCon.isClosed())
	        {
	        	oCon = dataSource.getConnection(); 
	        }
	        
	        if(strSQL.toUpperCase().startsWith("EXEC"))
	        {
	            cStmt = oCon.prepareCall(convertOracleSP(strSQL));
	            if(strSQL.indexOf("?") >= 0)
		        {
			        for (int i=1;i<=businessData.size();i++)
			    	{
			    		businessItem = (BusinessItem)businessData.get(i-1);
			    		if(businessItem != null)
			    		{
				    		if(businessItem.FIELD_TYPE.equals("STRING"))
				    		{
				    			cStmt.setString(i, businessItem.getValue());
				    		}else if(businessItem.FIELD_TYPE.equals("INT"))
				    		{
				    			cStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
				    		{
				    			cStmt.setLong(i, Long.parseLong(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
				    		{
				    			cStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("BOOLEAN"))
				    		{
				    			cStmt.setBoolean(i, Boolean.parseBoolean(businessItem.getValue()));
				    		}else 
				    		{
				    			cStmt.setString(i, businessItem.getValue());
				    		}
			    		}
			    	}
		        }
	            
	            // The callable branch always expects a result set, whatever the procedure does.
	            Rs = cStmt.executeQuery();
	            returnValue = new XmlAdapter().invoke(Rs, businessData.getBusinessName());
	        }else
	        {
	        	pStmt = oCon.prepareStatement(strSQL);

		        if(strSQL.indexOf("?") >= 0)
		        {
			        for (int i=1;i<=businessData.size();i++)
			    	{
			    		businessItem = (BusinessItem)businessData.get(i-1);
			    		if(businessItem != null)
			    		{
			    			// Writes each bound item's name and value to the debug log.
			    			ExceptionCenter.debug(businessItem.FIELD_NAME+"/"+businessItem.getValue());
				    		if(businessItem.FIELD_TYPE.equals("STRING"))
				    		{
				    			pStmt.setString(i, businessItem.getValue());
				    		}else if(businessItem.FIELD_TYPE.equals("INT"))
				    		{
				    			pStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
				    		{
				    			pStmt.setLong(i, Long.parseLong(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
				    		{
				    			pStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("BOOLEAN"))
				    		{
				    			pStmt.setBoolean(i, Boolean.parseBoolean(businessItem.getValue()));
				    		}else 
				    		{
				    			pStmt.setString(i, businessItem.getValue());
				    		}
			    		}
			    	}
		        }
		        
	        	// The procedure test comes first, so a DECLARE/BEGIN/END block is never sent to
	        	// executeUpdate or executeQuery. execute returns true when the first result is a
	        	// ResultSet, and only that flag, as "true" or "false", reaches XmlAdapter.
	        	if(isProcedure(strSQL))
				{
					returnValue = new XmlAdapter().invoke(String.valueOf(pStmt.execute()), businessData.getBusinessName());
				}else if(isDML(strSQL))
		        {
					returnValue = new XmlAdapter().invoke(String.valueOf(pStmt.executeUpdate()), businessData.getBusinessName());
		        }else
		        {
		        	Rs = pStmt.executeQuery();
		        	returnValue = new XmlAdapter().invoke(Rs, businessData.getBusinessName());
		        }
	        }
	        
	        clear(true, true, IsDisconnect);
	        
    	}catch(Exception e)
    	{
    		// Logging errors are swallowed so that the original exception is the one wrapped and
    		// rethrown after clear.
    		try
    		{
    			ExceptionCenter.debug(strSQL);
    			ExceptionCenter.catchException(e);
    			ExceptionCenter.debug(this,strSQL);
    		}catch (Exception ee)
    		{
    			
    		}
    		clear();
    		throw new Exception(e);
    	}
    	finally
    	{
	        ExceptionCenter.debug(strSQL);
	        clear(true, true, IsDisconnect);
    	}
    	
    	return returnValue;
    }
	 /**
	  * Prefix test on the uppercased text. Statements such as SELECT, WITH, CALL or MERGE are not
	  * listed, so callers send them to executeQuery. For example, "update t set a=1" uppercases to
	  * "UPDATE ..." and counts as DML.
	  */
	 private boolean isDML(String strSQL) {
		 
		 return
			strSQL.toUpperCase().startsWith("INSERT") ||
			strSQL.toUpperCase().startsWith("DELETE") ||
			strSQL.toUpperCase().startsWith("CREATE") ||
			strSQL.toUpperCase().startsWith("DROP")   ||
			strSQL.toUpperCase().startsWith("GRANT")  ||
			strSQL.toUpperCase().startsWith("UPDATE") ||
			strSQL.toUpperCase().startsWith("SET")    ||
			strSQL.toUpperCase().startsWith("REPLACE")||
			strSQL.toUpperCase().startsWith("ALTER")  ||
			strSQL.toUpperCase().startsWith("TRUNCATE") ||
			strSQL.toUpperCase().startsWith("REVOKE") ||
			strSQL.toUpperCase().startsWith("COMMIT") ||
			strSQL.toUpperCase().startsWith("ROLLBACK") ||
			strSQL.toUpperCase().startsWith("RENAME");
	    }
	 
	 /**
	  * Prepares the text exactly as given, with no EXEC conversion, so it must already be call
	  * syntax such as "{call p(?, ?)}". Items typed ORACLE_SP_CURSOR_RETURN, _VARCHAR_RETURN,
	  * _LONG_RETURN or _INT_RETURN register an out parameter at their index instead of binding a
	  * value, and are remembered in aData in order. With no out parameters, the update count is
	  * returned. Otherwise each out value is read after execution into subReturnValue, keyed
	  * "businessName.FIELD_NAME".
	  */
	 public ReturnValue invokeOracleStoredProcedure(BusinessData businessData, String strSQL,  Boolean IsDisconnect)
	    throws Exception{
	    	try
	    	{
	    		BusinessItem businessItem = null;
	    		ArrayList aData = new ArrayList();
	    		OracleStoredProcedureOutputParameter param = null;
	    		strSQL = strSQL.trim();
	    		if(strSQL.length() == 0)
	    		{
	    			return new ReturnValue();
	    		}
		        oCon = dataSource.getConnection(); 
		        cStmt = oCon.prepareCall(strSQL);
		        if(strSQL.indexOf("?") >= 0)
		        {
			        for (int i=1;i<=businessData.size();i++)
			    	{
			    		businessItem = (BusinessItem)businessData.get(i-1);
			    		if(businessItem != null)
			    		{
				    		if(businessItem.FIELD_TYPE.equals("STRING"))
				    		{
				    			cStmt.setString(i, businessItem.getValue());
				    		}else if(businessItem.FIELD_TYPE.equals("INT"))
				    		{
				    			cStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
				    		{
				    			cStmt.setLong(i, Long.parseLong(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
				    		{
				    			cStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("BOOLEAN"))
				    		{
				    			cStmt.setBoolean(i, Boolean.parseBoolean(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("ORACLE_SP_CURSOR_RETURN"))
				    		{
				    			// Cursor outputs are registered as JDBC REF_CURSOR and read back
				    			// later as a ResultSet.
				    			cStmt.registerOutParameter(i, JDBCType.REF_CURSOR);
				    			param = new OracleStoredProcedureOutputParameter();
				    			param.strParamType = "ORACLE_SP_CURSOR_RETURN";
				    			param.intParamTypeIndex = i;
				    			param.strParamName = businessItem.FIELD_NAME;
				    			aData.add(param);
				    		}else if(businessItem.FIELD_TYPE.equals("ORACLE_SP_VARCHAR_RETURN"))
				    		{
				    			cStmt.registerOutParameter(i, java.sql.Types.VARCHAR);
				    			param = new OracleStoredProcedureOutputParameter();
				    			param.strParamType = "ORACLE_SP_VARCHAR_RETURN";
				    			param.intParamTypeIndex = i;
				    			param.strParamName = businessItem.FIELD_NAME;
				    			aData.add(param);
				    		}else if(businessItem.FIELD_TYPE.equals("ORACLE_SP_LONG_RETURN"))
				    		{
				    			cStmt.registerOutParameter(i, java.sql.Types.BIGINT);
				    			param = new OracleStoredProcedureOutputParameter();
				    			param.strParamType = "ORACLE_SP_LONG_RETURN";
				    			param.intParamTypeIndex = i;
				    			param.strParamName = businessItem.FIELD_NAME;
				    			aData.add(param);
				    		}else if(businessItem.FIELD_TYPE.equals("ORACLE_SP_INT_RETURN"))
				    		{
				    			cStmt.registerOutParameter(i, java.sql.Types.INTEGER);
				    			param = new OracleStoredProcedureOutputParameter();
				    			param.strParamType = "ORACLE_SP_INT_RETURN";
				    			param.intParamTypeIndex = i;
				    			param.strParamName = businessItem.FIELD_NAME;
				    			aData.add(param);
				    		}else 
				    		{
				    			cStmt.setString(i, businessItem.getValue());
				    		}
			    		}
			    	}
		        }
		        
		        // Only the no-output case replaces returnValue. The output case sets mORtn and
		        // mBRtn on the ReturnValue already held in the field.
		        if(aData.size() == 0)
		        {
					returnValue = new XmlAdapter().invoke(cStmt.executeUpdate()+"", businessData.getBusinessName());
		        }else
		        {
		        	// Out parameters can be read only after execution, so the update count is
		        	// discarded here.
		        	cStmt.executeUpdate();

		        	Iterator it = aData.iterator();
					OracleStoredProcedureOutputParameter ospop;

		        	ReturnValue subReturnValue = null;
		        	subReturnValue = new ReturnValue();

		        	while(it.hasNext())
		        	{
		        		ospop = (OracleStoredProcedureOutputParameter)it.next();
			        	if(ospop.strParamType.equals("ORACLE_SP_CURSOR_RETURN") && ospop.intParamTypeIndex != -1)
			        	{
			        		// For example, business "Emp" with a cursor item "list" at position 2
			        		// reads index 2 and stores the rows under "Emp.list". Keeping the
			        		// cursor in Rs lets clear close it.
			        		Rs = (ResultSet)cStmt.getObject(ospop.intParamTypeIndex);
				        	subReturnValue.addReturnObject(businessData.getBusinessName()+"."+ospop.strParamName, new XmlAdapter().invoke(Rs, businessData.getBusinessName()+"."+ospop.strParamName));
			        	}else if(ospop.strParamType.equals("ORACLE_SP_VARCHAR_RETURN") && ospop.intParamTypeIndex != -1)
			        	{
			        		subReturnValue.addReturnObject(businessData.getBusinessName()+"."+ospop.strParamName, new XmlAdapter().invoke(cStmt.getString(ospop.intParamTypeIndex), businessData.getBusinessName()+"."+ospop.strParamName));
			        	}else if(ospop.strParamType.equals("ORACLE_SP_LONG_RETURN") && ospop.intParamTypeIndex != -1)
			        	{
			        		subReturnValue.addReturnObject(businessData.getBusinessName()+"."+ospop.strParamName, new XmlAdapter().invoke(cStmt.getLong(ospop.intParamTypeIndex)+"", businessData.getBusinessName()+"."+ospop.strParamName));
			        	}else if(ospop.strParamType.equals("ORACLE_SP_INT_RETURN") && ospop.intParamTypeIndex != -1)
			        	{
			        		subReturnValue.addReturnObject(businessData.getBusinessName()+"."+ospop.strParamName, new XmlAdapter().invoke(cStmt.getInt(ospop.intParamTypeIndex)+"", businessData.getBusinessName()+"."+ospop.strParamName));
			        	}else 
			        	{
			        		// Reached only for an unknown tag or an index of -1, which the binding
			        		// loop above never records.
			        		throw new AnacondaException(this, "Oracle Stored Procedure Exception : OutputParameter Setting Error");
			        	}
		        	}
		        	subReturnValue.mBRtn = true;
		        	returnValue.mORtn = subReturnValue;
		        	returnValue.mBRtn = true;
		        }
		        
		        clear(true, true, IsDisconnect);
		        
	    	}catch(Exception e)
	    	{
	    		try
	    		{
	    			ExceptionCenter.debug(strSQL);
	    			ExceptionCenter.catchException(e);
	    			ExceptionCenter.debug(this,strSQL);
	    		}catch (Exception ee)
	    		{
	    			
	    		}
	    		clear();
	    		throw new Exception(e);
	    	}
	    	finally
	    	{
		        ExceptionCenter.debug(strSQL);
		        clear(true, true, IsDisconnect);
	    	}
	    	
	    	return returnValue;
	    }
	 
		/**
		 * Has the same shape as invokeOneSql, but always opens a fresh connection and has no
		 * procedure-block branch. Query results, including those from EXEC calls, go through
		 * XmlAdapter.invokeToDynaBean; DML counts still go through the plain invoke.
		 */
		public ReturnValue invokeToDynaBean(BusinessData businessData, String strSQL,  Boolean IsDisconnect)
	    throws Exception{
	    	try
	    	{
	    		BusinessItem businessItem = null;
	    		strSQL = strSQL.trim();
	    		if(strSQL.length() == 0)
	    		{
	    			return new ReturnValue();
	    		}
		        oCon = dataSource.getConnection(); 
		        
		        if(strSQL.toUpperCase().startsWith("EXEC"))
		        {
		            cStmt = oCon.prepareCall(convertOracleSP(strSQL));
		            
		            if(strSQL.indexOf("?") >= 0)
			        {
				        for (int i=1;i<=businessData.size();i++)
				    	{
				    		businessItem = (BusinessItem)businessData.get(i-1);
				    		if(businessItem != null)
				    		{
					    		if(businessItem.FIELD_TYPE.equals("STRING"))
					    		{
					    			cStmt.setString(i, businessItem.getValue());
					    		}else if(businessItem.FIELD_TYPE.equals("INT"))
					    		{
					    			cStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
					    		{
					    			cStmt.setLong(i, Long.parseLong(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
					    		{
					    			cStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("BOOLEAN"))
					    		{
					    			cStmt.setBoolean(i, Boolean.parseBoolean(businessItem.getValue()));
					    		}else 
					    		{
					    			cStmt.setString(i, businessItem.getValue());
					    		}
				    		}
				    	}
			        }
		            
		        	Rs = cStmt.executeQuery();
		        	returnValue = new XmlAdapter().invokeToDynaBean(Rs, businessData.getBusinessName());
		        }else
		        {
		        	pStmt = oCon.prepareStatement(strSQL);
					
			        if(strSQL.indexOf("?") >= 0)
			        {
				        for (int i=1;i<=businessData.size();i++)
				    	{
				    		businessItem = (BusinessItem)businessData.get(i-1);
				    		if(businessItem != null)
				    		{
					    		if(businessItem.FIELD_TYPE.equals("STRING"))
					    		{
					    			pStmt.setString(i, businessItem.getValue());
					    		}else if(businessItem.FIELD_TYPE.equals("INT"))
					    		{
					    			pStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
					    		{
					    			pStmt.setLong(i, Long.parseLong(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
					    		{
					    			pStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("BOOLEAN"))
					    		{
					    			pStmt.setBoolean(i, Boolean.parseBoolean(businessItem.getValue()));
					    		}else 
					    		{
					    			pStmt.setString(i, businessItem.getValue());
					    		}
				    		}
				    	}
			        }
			        
			        if(isDML(strSQL))
			        {
						returnValue = new XmlAdapter().invoke(String.valueOf(pStmt.executeUpdate()), businessData.getBusinessName());
			        }else
			        {
			        	Rs = pStmt.executeQuery();
			        	returnValue = new XmlAdapter().invokeToDynaBean(Rs, businessData.getBusinessName());
			        }
		        }
		        
		        clear(true, true, IsDisconnect);
		        
	    	}catch(Exception e)
	    	{
	    		try
	    		{
	    			ExceptionCenter.debug(strSQL);
	    			ExceptionCenter.catchException(e);
	    			ExceptionCenter.debug(this,strSQL);
	    		}catch (Exception ee)
	    		{
	    			
	    		}
	    		clear();
	    		throw new Exception(e);
	    	}
	    	finally
	    	{
		        ExceptionCenter.debug(strSQL);
		        clear(true, true, IsDisconnect);
	    	}
	    	
	    	return returnValue;
	    }
	 
	 /**
	  * EXEC_GUBUN chooses how to run the statement and must not be null, because equals is called
	  * on it. "SQL_EXEC_DYN" sends even EXEC text through prepareStatement. Other EXEC text
	  * becomes a callable statement, run with executeUpdate for "SQL_EXEC_UPD" and executeQuery
	  * otherwise. For example, "SQL_EXEC_UPD" with "EXEC p ?" prepares "{call p( ?)}" and returns
	  * its update count as a string.
	  */
	 public ReturnValue invoke(BusinessData businessData, String strSQL,  Boolean IsDisconnect, String EXEC_GUBUN)
	    throws Exception{
	    	try
	    	{
	    		BusinessItem businessItem = null;
	    		strSQL = strSQL.trim();
	    		if(strSQL.length() == 0)
	    		{
	    			return new ReturnValue();
	    		}
		        oCon = dataSource.getConnection(); 
		        if(!EXEC_GUBUN.equals("SQL_EXEC_DYN") && strSQL.toUpperCase().startsWith("EXEC"))
		        {
		            cStmt = oCon.prepareCall(convertOracleSP(strSQL));
		            
		            if(strSQL.indexOf("?") >= 0)
			        {
				        for (int i=1;i<=businessData.size();i++)
				    	{
				    		businessItem = (BusinessItem)businessData.get(i-1);
				    		if(businessItem != null)
				    		{
					    		// Each bound item's name and value is written to the debug log
					    		// before binding.
					    		ExceptionCenter.debug(businessItem.FIELD_NAME+"/"+businessItem.getValue());
					    		if(businessItem.FIELD_TYPE.equals("STRING"))
					    		{
					    			cStmt.setString(i, businessItem.getValue());
					    		}else if(businessItem.FIELD_TYPE.equals("INT"))
					    		{
					    			cStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
					    		{
					    			cStmt.setLong(i, Long.parseLong(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
					    		{
					    			cStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("BOOLEAN"))
					    		{
					    			cStmt.setBoolean(i, Boolean.parseBoolean(businessItem.getValue()));
					    		}else 
					    		{
					    			cStmt.setString(i, businessItem.getValue());
					    		}
				    		}
				    	}
			        }
		            
		            if(EXEC_GUBUN.equals("SQL_EXEC_UPD"))
		            {
		            	returnValue = new XmlAdapter().invoke(String.valueOf(cStmt.executeUpdate()), businessData.getBusinessName());
		            }else
		            {
		    			returnValue = new XmlAdapter().invoke(cStmt.executeQuery(), businessData.getBusinessName());
		            }
		        }else
		        {
		        	pStmt = oCon.prepareStatement(strSQL);
					
			        if(strSQL.indexOf("?") >= 0)
			        {
				        for (int i=1;i<=businessData.size();i++)
				    	{
				    		businessItem = (BusinessItem)businessData.get(i-1);
				    		if(businessItem != null)
				    		{
					    		ExceptionCenter.debug(businessItem.FIELD_NAME+"/"+businessItem.getValue());
					    		if(businessItem.FIELD_TYPE.equals("STRING"))
					    		{
					    			pStmt.setString(i, businessItem.getValue());
					    		}else if(businessItem.FIELD_TYPE.equals("INT"))
					    		{
					    			pStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
					    		{
					    			pStmt.setLong(i, Long.parseLong(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
					    		{
					    			pStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
					    		}else if(businessItem.FIELD_TYPE.equals("BOOLEAN"))
					    		{
					    			pStmt.setBoolean(i, Boolean.parseBoolean(businessItem.getValue()));
					    		}else 
					    		{
					    			pStmt.setString(i, businessItem.getValue());
					    		}
				    		}
				    	}
			        }
			        
			        if(isDML(strSQL))
			        {
						returnValue = new XmlAdapter().invoke(String.valueOf(pStmt.executeUpdate()), businessData.getBusinessName());
			        }else
			        {
			        	ExceptionCenter.debug(this, "***Executing... ths Dynamic SQL or Normal SQL");
			        	returnValue = new XmlAdapter().invoke(pStmt.executeQuery(), businessData.getBusinessName());
			        	ExceptionCenter.debug(this, "***Executed");
			        }
		        }
		        
		        clear(true, true, IsDisconnect);
		        
	    	}catch(Exception e)
	    	{
	    		try
	    		{
	    			ExceptionCenter.debug(strSQL);
	    			ExceptionCenter.catchException(e);
	    			ExceptionCenter.debug(this,strSQL);
	    		}catch (Exception ee)
	    		{
	    			
	    		}
	    		
	    		clear();
	    		throw new Exception(e);
	    	}
	    	finally
	    	{
		        ExceptionCenter.debug(strSQL);
		        clear(true, true, IsDisconnect);
	    	}
	    	
	    	return returnValue;
	    }
	 
	 /**
	  * Cached-SQL variant with IsDisconnect. The empty check comes after the cache lookup, on the
	  * SQL itself. Results are named after sqlCommand rather than the business name.
	  */
	 public ReturnValue invoke(BusinessData businessData, String strPath, String sqlCommand, boolean IsDisconnect)
	    throws Exception{	
	    	try
	    	{
	    		BusinessItem businessItem = null;
	    		SqlCache sqlCache = SqlCache.getInstance();
	    		String strSQL = sqlCache.getCache(strPath, sqlCommand);
	    		if(strSQL.length() == 0)
	    		{
	    			return new ReturnValue();
	    		}
		        oCon = dataSource.getConnection(); 
		        pStmt = oCon.prepareStatement(strSQL);
		        if(strSQL.indexOf("?") >= 0)
		        {
			        for (int i=1;i<=businessData.size();i++)
			    	{
			    		businessItem = businessData.getData(i);
			    		if(businessItem != null)
			    		{
				    		if(businessItem.FIELD_TYPE.equals("STRING"))
				    		{
				    			pStmt.setString(i, businessItem.getValue());
				    		}else if(businessItem.FIELD_TYPE.equals("INT"))
				    		{
				    			pStmt.setInt(i, Integer.parseInt(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("LONG"))
				    		{
				    			pStmt.setLong(i, Long.parseLong(businessItem.getValue()));
				    		}else if(businessItem.FIELD_TYPE.equals("DOUBLE"))
				    		{
				    			pStmt.setDouble(i, Double.parseDouble(businessItem.getValue()));
				    		}else 
				    		{
				    			pStmt.setString(i, businessItem.getValue());
				    		}
			    		}
			    	}
		        }
		        
		        if(isDML(strSQL))
		        {
					returnValue = new XmlAdapter().invoke(String.valueOf(pStmt.executeUpdate()), sqlCommand);
		        }else
		        {
		        	returnValue = new XmlAdapter().invoke(pStmt.executeQuery(), sqlCommand);
		        }
		        
		        clear(true, true, IsDisconnect);
	    	}catch(Exception e)
	    	{
	    		try
	    		{
	    			ExceptionCenter.debug(sqlCommand);
	    			ExceptionCenter.catchException(e);
	    		}catch (Exception ee)
	    		{
	    			
	    		}
	    		clear();
	    		throw new Exception(e);
	    	}
	    	finally
	    	{
	    		clear(true, true, IsDisconnect);
	    	}
	    	
	    	return returnValue;
	    }
	
	/**
	 * Closes the result set, the two prepared statements and the connection, each in its own try
	 * so that one failure does not skip the rest; errors go to ExceptionCenter. The stmt field is
	 * not touched here. Returns true once the first pass has finished. The finally pass repeats
	 * the closes but acts only on fields still set, which happens only if the first pass stopped
	 * before nulling them.
	 */
	public boolean clear()
	{
		boolean IsOK = false;
		try
		{
			try
			{
				if(Rs != null)
				{
					Rs.close();
				}
			}
			catch(Exception x)
			{
				ExceptionCenter.catchException(x);
			}
			try
			{
				if(pStmt != null)
				{
					pStmt.close();
				}
			}
			catch(Exception x)
			{
				ExceptionCenter.catchException(x);
			}
			try
			{
				if(cStmt != null)
				{
					cStmt.close();
				}
			}
			catch(Exception x)
			{
				ExceptionCenter.catchException(x);
			}
			try
			{
				if(oCon != null)
				{
					oCon.close();
				}
			}
			catch(Exception x)
			{
				ExceptionCenter.catchException(x);
			}
	
				
			
			Rs = null;
	        pStmt = null;
	        cStmt = null;
	        oCon = null;

	        IsOK = true; 
		}catch(Exception e)
		{
			ExceptionCenter.catchException(e);
		}
		finally
		{
			try
			{
				try
				{
					if(Rs != null)
					{
						Rs.close();
					}
				}
				catch(Exception x)
				{
					ExceptionCenter.catchException(x);
				}
				try
				{
					if(pStmt != null)
					{
						pStmt.close();
					}
				}
				catch(Exception x)
				{
					ExceptionCenter.catchException(x);
				}
				try
				{
					if(cStmt != null)
					{
						cStmt.close();
					}
				}
				catch(Exception x)
				{
					ExceptionCenter.catchException(x);
				}
				try
				{
					if(oCon != null)
					{
						oCon.close();
					}
				}
				catch(Exception x)
				{
					ExceptionCenter.catchException(x);
				}
			}
			catch(Exception e)
			{
				ExceptionCenter.catchException(e);
			}

			Rs = null;
	        pStmt = null;
	        cStmt = null;
	        oCon = null;
	        
		}
		
		return IsOK;
	}
	
	/**
	 * Closes only what the flags request. With ConClose false, the connection stays in oCon, where
	 * invokeOneSql can reuse it or a caller can read it through getConnection. Returns true unless
	 * something outside the inner try blocks throws.
	 */
	public boolean clear(boolean RsClose, boolean StmtClose, boolean ConClose)
	{
		boolean IsOK = false;
		try
		{
			// the result set reference is always dropped, but only closed when requested
			try
			{
				if(RsClose && Rs != null)
				{
					Rs.close();
				}
				Rs = null;
			}
			catch(Exception x)
			{
				ExceptionCenter.catchException(x);
			}
			
			// Closes pStmt, cStmt and stmt together. Each field is nulled inside its own try after
			// its close, so a failed close leaves the field set for a later clear to retry.
			if(StmtClose)
			{
				try
				{
					if(pStmt != null)
					{
						pStmt.close();

					}
					pStmt = null;
				}
				catch(Exception x)
				{
					ExceptionCenter.catchException(x);
				}
				
				try
				{
					if(cStmt != null)
					{
						cStmt.close();
					}
					cStmt = null;
				}
				catch(Exception x)
				{
					ExceptionCenter.catchException(x);
				}

				try
				{
					if(stmt != null)
					{
						stmt.close();
					}
					stmt = null;
				}
				catch(Exception x)
				{
					ExceptionCenter.catchException(x);
				}

			}
			
			if(ConClose)
			{
				try
				{
					// The connection is closed only if it is still open, then dropped.
					if(oCon != null && !oCon.isClosed())
					{
						oCon.close();
					}
					oCon = null;
				}
				catch(Exception x)
				{
					ExceptionCenter.catchException(x);
				}
			}


	        IsOK = true; 
		}catch(Exception e)
		{
			ExceptionCenter.catchException(e);
			
			// Fallback after an unexpected error: closes every field, the connection included,
			// regardless of the flags.
			try
			{
				ExceptionCenter.debug(this, "!!!!!! Closing Exception !!!!!!");
				try
				{
					if(Rs != null)
					{
						Rs.close();
					}
					Rs = null;
				}
				catch(Exception ee)
				{
					ExceptionCenter.catchException(ee);
				}
				
				try
				{
					if(pStmt != null)
					{
						pStmt.close();

					}
					pStmt = null;
				}
				catch(Exception ee)
				{
					ExceptionCenter.catchException(ee);
				}
				
				try
				{
					if(cStmt != null)
					{
						cStmt.close();
					}
					cStmt = null;
				}
				catch(Exception ee)
				{
					ExceptionCenter.catchException(ee);
				}
				
				try
				{
					if(stmt != null)
					{
						stmt.close();
					}
					stmt = null;
				}
				catch(Exception ee)
				{
					ExceptionCenter.catchException(ee);
				}

				try
				{
					if(oCon != null && !oCon.isClosed())
					{
						oCon.close();
					}
					oCon = null;
				}
				catch(Exception x)
				{
					ExceptionCenter.catchException(x);
				}
		        
			}catch(Exception eee)
			{
				ExceptionCenter.catchException(eee);
			}
			
		}
		return IsOK;
	}

	 
	/**
	 * Lists the base tables (type TABLE) of the connection's current catalog. Each table becomes a
	 * BusinessData named after the table, with its type set and one field per column added from
	 * the column name and type name. Tables appear in the order the driver returns them. The
	 * connection is closed afterwards.
	 */
	public BusinessCollection getTableInfo()
    throws Exception{
    	BusinessCollection businessCollection = null;
    	try
    	{

	        oCon = dataSource.getConnection(); 
	        
	        DatabaseMetaData meta = oCon.getMetaData();
	        String[] types = {"TABLE"};
	        
	        Rs = meta.getTables(oCon.getCatalog(), null, "%", types); 
	        
	        BusinessData businessData = null;
	        businessCollection = new BusinessCollection();
	        
	        int i=1;
	        int j=1;

	        while (Rs.next()) 
	        {
	        	
	    	    businessData = new BusinessData();
	        	
	            String strTable = Rs.getString(3); // TABLE_NAME
	            String strType = Rs.getString(4); // TABLE_TYPE
	            businessData.setBusinessName(strTable); 
	            businessData.setTYPE(strType); 

	            // The table name is passed as a metadata pattern, in which "_" and "%" act as
	            // wildcards, so the results can include columns of other tables.
	            ResultSet rsColumns = meta.getColumns(oCon.getCatalog(), null, strTable, "%");

	            j=1;
	            while (rsColumns.next()) 
	            {
	            	// Skips columns whose table name differs, which the pattern match above can
	            	// return.
	            	if(!strTable.equals(rsColumns.getString("TABLE_NAME"))) continue;
	            	j=j+1;
		            String name = rsColumns.getString("COLUMN_NAME");
		            String type = rsColumns.getString("TYPE_NAME");
		            businessData.addField(name, type, name);
	            }
	            // This cursor is not kept in Rs, so clear would not close it; it is closed here
	            // for each table.
	            rsColumns.close();

	            businessCollection.addBusinessData(businessData);
	        }
	        clear();
		}catch(Exception e)
    	{
    		throw new Exception(e);
    	}
    	finally
    	{
    		clear();
    	}
    	return businessCollection;
    }

	/**
	 * Returns whatever connection the instance holds now, which is null after a full clear.
	 */
	public Connection getConnection() 
	{
		return oCon;
	}

	/**
	 * An injected connection is used by invokeOneSql while it is open. Most other invoke methods
	 * overwrite oCon with a new connection from the DataSource.
	 */
	public void setConnection(Connection con) 
	{
		oCon=con;
	}
	
	/**
	 * Prints the results of the prefix cut and the trailing-semicolon cut used above.
	 * "request.name" has "request." at 0, and 0 + 8 gives "name"; "Select X from Member;" loses
	 * its last character.
	 */
	public static void main( String[] args)
	{
		try
		{
			
			String strDataSource = "request.name";
			System.out.println(strDataSource.substring(strDataSource.indexOf("request.")+("request.").length()));
			
			String strSemiColon = "Select X from Member;";
			System.out.println(strSemiColon.substring(0, strSemiColon.length()-1));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
