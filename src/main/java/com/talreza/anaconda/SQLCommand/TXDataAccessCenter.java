/*
 * Wraps the inherited connection in a manual transaction. BEGIN turns off auto-commit, and COMMIT
 * or ROLLBACK acts only when auto-commit is off, then always calls clear(). Each returns false
 * instead of throwing, and BEGIN calls clear() only on failure.
 */
package com.talreza.anaconda.SQLCommand;

public class TXDataAccessCenter extends DataAccessCenter implements TXDataAccessCenterInterface {
	public TXDataAccessCenter() throws Exception{
		super();		
	}
	
	public boolean BEGIN(){
		boolean bRtn=false;
		try{
			if(getConnection().getAutoCommit())
				getConnection().setAutoCommit(false);
			bRtn=true;	
		}catch(Exception e){
			bRtn=false;	
			clear();
		}
		return bRtn;
	}
	
	public  boolean COMMIT(){
		boolean bRtn=false;
		try{
			if(!getConnection().getAutoCommit())
				getConnection().commit();
			bRtn=true;	
		}catch(Exception e){
			bRtn=false;	
		}
		finally{
			clear();
		}
		return bRtn;		
	}
	
	public boolean ROLLBACK(){
		boolean bRtn=false;
		try{
			if(!getConnection().getAutoCommit())
				getConnection().rollback();
			bRtn=true;	
		}catch(Exception e){
			bRtn=false;	
		}		
		finally{			
			clear();
		}
		return bRtn;		
	}
}
