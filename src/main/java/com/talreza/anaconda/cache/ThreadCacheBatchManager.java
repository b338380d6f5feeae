/*
 * Starts one ThreadCache thread per job in the inherited batch collection and keeps each job in a
 * list so that stop can signal all of them. The singleton is built when the class loads, and that
 * is when the inherited constructor reads the collection. Each execute call starts a new thread
 * for every job, including jobs that are already running.
 */
package com.talreza.anaconda.cache;

import com.talreza.anaconda.value.DefaultXmlData;

import java.util.ArrayList;
import java.util.Iterator;

public class ThreadCacheBatchManager extends ThreadCacheBatch {

	private static ThreadCacheBatchManager tcm = new ThreadCacheBatchManager();
	private ArrayList list = new ArrayList();

	private ThreadCacheBatchManager() {
	}

	public static ThreadCacheBatchManager getInstance() {
		if (tcm == null)
			tcm = new ThreadCacheBatchManager();
		return tcm;
	}
	
	public void executeSchedulerJobInServlet(){
		if ( col != null ){
			for(Iterator it = col.iterator(); it.hasNext();)
			{
				DefaultXmlData dxd = (DefaultXmlData)it.next();
				// interval must parse as an int. Otherwise NumberFormatException leaves the loop,
				// and later jobs are not started.
				ThreadCache job = new ThreadCache(dxd.getData("name"),Integer.parseInt(dxd.getData("interval")),dxd.getData("jndi"), dxd.getFieldValue("SQL"));
				this.add(job);
				new Thread(job).start();
			}
		}
	}

	public void executeSchedulerJob(){
		if ( col != null ){
			for(Iterator it = col.iterator(); it.hasNext();)
			{
				DefaultXmlData dxd = (DefaultXmlData)it.next();
				ThreadCache job = new ThreadCache(dxd.getData("name"),Integer.parseInt(dxd.getData("interval")),dxd.getData("jndi"), dxd.getFieldValue("SQL"));

				Thread thread = new Thread(job);
				this.add(job);
				thread.start();
			}
		}
	}
	
	public void add(Object object){
		list.add(object);
	}
	
	/**
	 * Only sets each stop flag, so a job exits after its current sleep. The list keeps the stopped
	 * jobs.
	 */
	public void stop() throws InterruptedException {
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			ThreadCache tc = (ThreadCache)iter.next();
			tc.setStop(true);
		}
	}
}
