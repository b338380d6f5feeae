/*
 * Background queue of BusinessThread work, executed either by the parent's periodic drain or on
 * demand on the caller's thread through touchCache; the queue length is capped after each item.
 */
package com.talreza.anaconda.queue;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.business.BusinessThread;

import java.io.FileNotFoundException;

public class CacheQueue extends NearRealTimeThreadQueue  {

	public CacheQueue(String name, int max) {
		super(SimpleQueue.CACHE, name, max, 60000);
	}
	
	/**
	 * Synchronized so two callers cannot interleave draining. It loops until peek sees no head, so
	 * items offered during the drain run as well.
	 */
	public synchronized void touchCache() throws Exception {
		ExceptionCenter.debug(this, "------------------- touchCache Start ------------------");
		while(this.peek() != null) {
			ExceptionCenter.debug(this, "CacheQueue is not null and Current is over 0");
			Object object = this.poll();
			this.process(object);
		}
		ExceptionCenter.debug(this, "------------------- touchCache End ------------------");
	}
	
	public void process(Object object) throws Exception {
		ExceptionCenter.debug(this, "------------------- CacheQueue process ------------------");
		ExceptionCenter.debug(this, "CacheQueue is not null and Current is over 0");
		// Null entries and entries of any other type are already removed at this point, so they
		// are dropped, but the cap check still runs.
		if(object != null && object instanceof BusinessThread) {
			
			BusinessThread thread = (BusinessThread)object;
			ExceptionCenter.debug(this, "BusinessThread("+thread.getBusinessCollection().getBusinessName()+") will be Executed...");
			// Failures are printed and swallowed so that one failing thread does not end the drain
			// loop.
			try {
				thread.executeThread();
			} catch (XmlProcessingException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ExceptionCenter.debug(this, "BusinessThread("+thread.getBusinessCollection().getBusinessName()+") is Executed");
			
		}
		
		checkQueue();
		ExceptionCenter.debug(this, "------------------- CacheQueue process ------------------");
	}
}
