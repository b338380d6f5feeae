/*
 * Keeps one process-wide registry of DataSource objects keyed by an account or JNDI name, and
 * creates a Commons DBCP BasicDataSource pool the first time a name is used. The argument-based
 * getConnection retries once with a rebuilt pool when the cached one fails. release closes a pool
 * and forgets it. The single-argument getConnection falls back to a JNDI lookup for names that are
 * not in the registry.
 */
package com.talreza.saas.trinity;

import java.sql.Connection;
import java.util.HashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;

public class SaaSDataSourceManager {  
    /**
     * Created in the static initializer; getInstance creates it again if this public, non-final
     * field has been set to null.
     */
    public static SaaSDataSourceManager connectionUtil;
    /**
     * A key mapped to null counts as absent, so release and the retry path map keys to null to
     * force a rebuild.
     */
    private HashMap<String,DataSource> repo;
    
    static {  
        if(connectionUtil == null){  
            connectionUtil = new SaaSDataSourceManager();
        } 
    }
    
    public static SaaSDataSourceManager getInstance() {
        if(connectionUtil == null){  
            connectionUtil = new SaaSDataSourceManager();
        }
        return connectionUtil; 
    }
    
    private SaaSDataSourceManager(){
        if(repo == null){
            repo = new HashMap<String,DataSource>();
        }
    }
    
    
    /**
     * Returns the cached source for account whenever one exists and ignores the other arguments,
     * so a second call with a different url still gets the first pool. Only a missing or null
     * entry builds a new BasicDataSource from the arguments.
     */
    public DataSource getDataSource(String account,String url,String id,String pw,String driver,int max,String valid_sql)throws Exception{
        
        Object object = repo.get(account);
        if(object == null){
            BasicDataSource ds = new BasicDataSource();
            ds.setUrl(url);
            ds.setUsername(id);
            ds.setPassword(pw);
            ds.setDriverClassName(driver);
            ds.setMaxTotal(max);
            ds.setValidationQuery(valid_sql);
            
            repo.put(account,ds);
            return ds;
        }else{
            DataSource dataSource = (DataSource) object;
            return dataSource;
        }
    }

    public Connection getConnection(String account,String url,String id,String pw,String driver,int max,String valid_sql) throws Exception  {  
      
        try{
           DataSource dataSource = getDataSource(account,url,id,pw,driver,max,valid_sql);
           Connection  con = dataSource.getConnection();
           return con; 
        }catch (Exception e) {
            e.printStackTrace();
        } 
        
        // 실패 시 캐시된 DataSource를 버리고 새로 만들어 한 번 더 시도
        try{
            // Closing the old pool and nulling its key makes getDataSource build a fresh one; if
            // this attempt also fails, the method returns null instead of throwing.
            closePool(account);
            repo.put(account, null);
            DataSource dataSource = getDataSource(account,url,id,pw,driver,max,valid_sql);
            Connection  con = dataSource.getConnection();
            return con;
        }catch (Exception e) {
            e.printStackTrace();
        } 
        return null; 
    }
    /**
     * Sources found through JNDI are not stored in the registry, so every call for an unregistered
     * name does a new lookup. The InitialContext is closed even when the lookup throws.
     */
    public Connection getConnection(String jndi) throws Exception  {  
        Object object = repo.get(jndi);
        if(object == null){
            Context ctx = new InitialContext();
            try {
                object = ctx.lookup(jndi);
            } finally {
                ctx.close();
            }
        }
        
        DataSource dataSource = (DataSource) object;
        return dataSource.getConnection();
    }
    /**
     * After this call, the next getDataSource for the account builds a new pool.
     */
    public void release(String account){
        closePool(account);
        repo.put(account,null);
    } 

    /**
     * Only BasicDataSource instances are closed; a failure while closing is printed and otherwise
     * ignored.
     */
    private void closePool(String account){
        Object old = repo.get(account);
        if(old instanceof BasicDataSource){
            try{
                ((BasicDataSource) old).close();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
