/*
 * Runs administrative and data SQL through connections from the SaaSDataSourceManager singleton,
 * and reads table and column metadata. Each statement method checks the trimmed, lower-cased SQL
 * against a fixed list of leading keywords. It then gets a connection keyed by account with the
 * given URL, credentials, driver, pool size and validation query, runs the statement and answers
 * "Y" or "N" instead of throwing. The database and table methods call release(account) before
 * connecting and again in finally; create releases only before, and execute never does.
 */
package com.talreza.saas.trinity;

import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;

public class SaaSSQLProcessImpl {

	
	/**
	 * Builds "U" + day of month and time to the millisecond + an unpadded random number from 0 to
	 * 1000. For example, the 5th at 14:03:09.027 with 42 gives U0514030902742. Two calls in the
	 * same millisecond differ only in that random suffix.
	 */
	public String getUserID(){
		long timesec = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmssSSS");
        return "U" + sdf.format(new Date(timesec)) + Math.round(Math.random() * 1000);
	}
	
	/**
	 * Same scheme as getUserID with the prefix "D", so the two differ only in the first letter and
	 * the random suffix.
	 */
	public String getDB(){
		long timesec = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmssSSS");
        return  "D" + sdf.format(new Date(timesec)) + Math.round(Math.random() * 1000);
	}
	
	/**
	 * Returns "Y" only when the statement passed the keyword check and ran without exception. Any
	 * failure is printed and yields "N", including a null sql, which throws NullPointerException
	 * from trim.
	 */
	public String createDataBaseInTrinity(String account, String url, String id, String pw, String driver, int max, String valid_sql, String sql){
		Connection con = null;
		Statement  stmt = null;

		String result = "N";
		try {
			// The keyword match ignores case after trimming, so "  GRANT SELECT ..." passes. Any
			// other leading word is rejected before a connection is requested.
			if(!sql.trim().toLowerCase().startsWith("create database") 
				&& !sql.trim().toLowerCase().startsWith("drop database")
				&& !sql.trim().toLowerCase().startsWith("drop user")
				&& !sql.trim().toLowerCase().startsWith("create user")
				&& !sql.trim().toLowerCase().startsWith("revoke")
				&& !sql.trim().toLowerCase().startsWith("grant")
				&& !sql.trim().toLowerCase().startsWith("flush")){
				throw new Exception("NOT Create or Drop DataBase Exception");
			}
			
			// Releasing the account here and again in finally places this statement's connection
			// between two releases for the same account.
			SaaSDataSourceManager.getInstance().release(account);
			con = SaaSDataSourceManager.getInstance().getConnection(account, url, id, pw, driver, max, valid_sql);
			stmt = con.createStatement();
			
			stmt.execute(sql);
			result = "Y";
		}catch(Exception e) {
			e.printStackTrace();
			result = "N";
		}finally {
			// Each close has its own try, so a failure closing the statement still lets the
			// connection close.
			try { if(stmt !=null) stmt.close(); } catch (Exception ignored) {}
			try { if(con !=null) con.close(); } catch (Exception ignored) {}
			SaaSDataSourceManager.getInstance().release(account);
		}
		
		return result;
		
	}
	
	/**
	 * Same flow as createDataBaseInTrinity, limited to creating or dropping tables and indexes.
	 */
	public String createTableInTrinity(String account, String url, String id, String pw, String driver, int max, String valid_sql, String sql){
		Connection con = null;
		Statement  stmt = null;

		String result = "N";
		try {
			if(!sql.trim().toLowerCase().startsWith("create table") 
				&& !sql.trim().toLowerCase().startsWith("drop table")
				&& !sql.trim().toLowerCase().startsWith("create index")
				&& !sql.trim().toLowerCase().startsWith("drop index")){
				throw new Exception("NOT Create or Drop Table Exception");
			}
			
			SaaSDataSourceManager.getInstance().release(account);
			con = SaaSDataSourceManager.getInstance().getConnection(account, url, id, pw, driver, max, valid_sql);
			stmt = con.createStatement();
			
			stmt.execute(sql);
			result = "Y";
		}catch(Exception e) {
			e.printStackTrace();
			result = "N";
		}finally {
			try { if(stmt !=null) stmt.close(); } catch (Exception ignored) {}
			try { if(con !=null) con.close(); } catch (Exception ignored) {}
			SaaSDataSourceManager.getInstance().release(account);
		}
		
		return result;
		
	}
	
	
	
	
	
	
	/**
	 * Always returns "Y"; nothing reports whether the account had anything to release.
	 */
	public String release(String account){
		
		String result = "Y";
		SaaSDataSourceManager.getInstance().release(account);
		return result;
	}
	
	
	/**
	 * Accepts only create table or drop table. Unlike createTableInTrinity, it releases the
	 * account before connecting but not afterwards.
	 */
	public String create(String account, String url, String id, String pw, String driver, int max, String valid_sql, String sql){
		Connection con = null;
		Statement  stmt = null;
		String result = "N";
		try {
			if(!sql.trim().toLowerCase().startsWith("create table") && !sql.trim().toLowerCase().startsWith("drop table")){
				throw new Exception("NOT DDL Exception");
			}
			
			SaaSDataSourceManager.getInstance().release(account);
			con = SaaSDataSourceManager.getInstance().getConnection(account, url, id, pw, driver, max, valid_sql);
			stmt = con.createStatement();
			
			stmt.execute(sql);
			result = "Y";
		}catch(Exception e) {
			e.printStackTrace();
			result = "N";
		}finally {
			try { if(stmt !=null) stmt.close(); } catch (Exception ignored) {}
			try { if(con !=null) con.close(); } catch (Exception ignored) {}
		}
		
		return result;
	}

	/**
	 * Accepts only insert, update or delete, and it makes no release call, so it uses whatever
	 * connection the manager hands out for the account.
	 */
	public String execute(String account, String url, String id, String pw, String driver, int max, String valid_sql, String sql) {
		Connection con = null;
		Statement  stmt = null;
		String result = "N";
		try {
			if(!sql.trim().toLowerCase().startsWith("insert") && !sql.trim().toLowerCase().startsWith("update")&& !sql.trim().toLowerCase().startsWith("delete")){
				throw new Exception("NOT Insert, Update, Delete Exception");
			}
			
			con = SaaSDataSourceManager.getInstance().getConnection(account, url, id, pw, driver, max, valid_sql);
			stmt = con.createStatement();
			
			stmt.execute(sql);
			result = "Y";
		}catch(Exception e) {
			e.printStackTrace();
			result = "N";
		}finally {
			try { if(stmt !=null) stmt.close(); } catch (Exception ignored) {}
			try { if(con !=null) con.close(); } catch (Exception ignored) {}
		}
		
		return result;
	}

	
	/**
	 * Turns each table of the connection's current catalog into a BusinessData with the table's
	 * name, type and one field per column. Errors are printed, not thrown: a failure before the
	 * collection exists returns null, and a later one returns the tables gathered so far.
	 */
	public BusinessCollection getTableInfo(String account, String url, String id, String pw, String driver, int max, String valid_sql) throws Exception {
		BusinessCollection businessCollection = null;
		Connection oCon = null;
		ResultSet Rs = null;
		try {
			SaaSDataSourceManager.getInstance().release(account);
			oCon = SaaSDataSourceManager.getInstance().getConnection(account, url, id, pw, driver, max, valid_sql);
			
			DatabaseMetaData meta = oCon.getMetaData();
			String[] types = {"TABLE"};
			// Columns 3 and 4 of the JDBC getTables result are TABLE_NAME and TABLE_TYPE.
			Rs = meta.getTables(oCon.getCatalog(), null, "%",types);
        
        	BusinessData businessData = null;
        	businessCollection = new BusinessCollection();
        
        	int i=1;
        	int j=1;
        
        	while (Rs.next()) {
            	businessData = new BusinessData();
            	String strTable = Rs.getString(3);
            	String strType  = Rs.getString(4);
            
            	businessData.setBusinessName(strTable);
            	businessData.setTYPE(strType);
            	

	            // The table name is passed as a pattern, in which _ and % are wildcards, so
	            // columns of other matching tables can come back; the TABLE_NAME check below skips
	            // them.
	            ResultSet rsColumns = meta.getColumns(oCon.getCatalog(), null, strTable, "%");
	            j=1;

	            while(rsColumns.next()) {
	                if(!strTable.equals(rsColumns.getString("TABLE_NAME"))) continue;
	                j++;

	                String name = rsColumns.getString("COLUMN_NAME");
	                String type = rsColumns.getString("TYPE_NAME");
                
	                businessData.addField(name, type, name);
	            }
	            rsColumns.close();

	            businessCollection.addBusinessData(businessData);
        	}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try { if(Rs !=null) Rs.close(); } catch (Exception ignored) {}
			try { if(oCon !=null) oCon.close(); } catch (Exception ignored) {}
		}
		
		return businessCollection;
	}
	
	
	
	
	/**
	 * Reads table metadata for a fixed account and connection, then prints one generated user ID.
	 */
	public static void main(String[] args) {
		SaaSSQLProcessImpl proc = new SaaSSQLProcessImpl();
		try {
			proc.getTableInfo("AC-20170930184106283-385763899", "jdbc:mysql://db.example:3306/openfire", "openfire", "PASSWORD", "com.mysql.jdbc.Driver", 2, "select 1");
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		System.out.println(proc.getUserID());
	}
	
	
	
}
