/*
 * Repeatedly runs one SQL statement against a named data source through TrinityService. Each
 * successful result goes into the shared ThreadCacheMap under the job's name. The loop checks the
 * volatile stop flag before each run and sleeps interval milliseconds after it, so setStop(true)
 * takes effect after the current sleep. Any exception ends the loop, and end is set when run
 * returns.
 */
package com.talreza.anaconda.cache;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.service.TrinityService;
import com.talreza.anaconda.value.ReturnValue;

public class ThreadCache implements Runnable{
	
	/**
	 * Volatile so that a stop requested from another thread is seen by the loop.
	 */
	private volatile boolean stop = false;
	private String name;
	private int    interval;
	private String sql;
	private String jndi;
	/**
	 * Set true in the finally block of run, whether the loop ended by the stop flag or by an
	 * exception.
	 */
	private boolean end = false;
	TrinityService service = null;
	
	public ThreadCache(String name, int interval, String jndi, String sql) {
		this.name = name;
		this.interval = interval;
		this.sql = sql;
		this.jndi = jndi;
		this.service = new TrinityService();
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop)  throws InterruptedException {
		this.stop = stop;
		Thread.yield();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getJndi() {
		return jndi;
	}

	public void setJndi(String jndi) {
		this.jndi = jndi;
	}

	public void run(){
		try{
			ExceptionCenter.debug("----------- ThreadCache Batch(SQL) is running ----------------------");
			ThreadCacheMap cache = ThreadCacheMap.getInstance();
			ReturnValue returnValue = null;
			
			BusinessData businessData = new BusinessData();
			businessData.setSQL(getSql());
			// parameter stays empty, and the request is described entirely by businessData's TYPE,
			// SQL and data source.
			BusinessData parameter = new BusinessData();
			businessData.setTYPE("SQL");
			businessData.setSQL(getSql());
			businessData.setDATA_DATASOURCE(getJndi());
		
			while(!this.stop){
				
				ExceptionCenter.debug("ThreadCache Batch(SQL) Executeing ....("+getSql()+")");
				try{
					returnValue = this.service.invokeDirectly(businessData, parameter);
					// When mBRtn is false the cache is not written, so readers keep the previous
					// result.
					if( returnValue.mBRtn ){
						cache.set(getName(), returnValue.mORtn);
					}
				} catch (Exception e){
					ExceptionCenter.catchException(e);
					ExceptionCenter.debug("ThreadCache Batch(SQL) ERROR("+e.toString()+") ,Maybe DataBaseConnection Error.. But Keep going.....");
					// Leaves the loop, so after one failed invocation the job stops without
					// another attempt, and the finally block still marks it ended.
					break;
				}
				ExceptionCenter.debug("ThreadCache Batch(SQL) is waiting ....("+getInterval()+")");
				
				// An interrupt during this sleep raises InterruptedException, which the outer
				// handler catches, and that also ends the job.
				Thread.sleep(getInterval());
			} // end of while
			ExceptionCenter.debug("----------- ThreadCache Batch(SQL) finished ----------------------");
	
		} catch (Exception e){
			ExceptionCenter.catchException(e);
		} finally {
			this.setEnd(true);
		}
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

}
