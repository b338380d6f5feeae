/*
 * Base for bounded queues, each served by its own background thread that is started in the
 * constructor, wakes every delay milliseconds and hands entries to the subclass's process method.
 * In delete mode it polls and processes entries one at a time until the queue is empty; otherwise
 * it processes a snapshot taken by emptying the queue. Any exception from process stops the thread
 * for good and marks it ended.
 */
package com.talreza.anaconda.queue;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;

public abstract class NearRealTimeThreadQueue extends SimpleQueue implements Runnable {

	Thread th;
	int queueType;
	private volatile boolean stop = false;
	private int delay = 60000;
	private String name;
	
	private boolean end = false;
	private boolean delete = false;

	public NearRealTimeThreadQueue(int intQueueType, String name, int max, int delay) {
		super(max);
		this.queueType = intQueueType;
		this.delay = delay;
		this.name = name;
		th = new Thread(this);
		th.start();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getQueueType() {
		return this.queueType;
	}

	/**
	 * The loop checks this flag once per cycle, so a stop request takes effect only after the
	 * current pass and its sleep finish.
	 */
	public void setStop(boolean s) throws InterruptedException {
		stop = s;
	}
	
	public void run() {

		try {
			while (!stop) {
				try {
					
					if(this.isDelete()) {

						while(!this.queue.isEmpty()) {
							System.out.println("Queue is Not Empty..... Executing....");

							process(this.poll());
						}
						System.out.println("Queue is Empty.....");
						
					} else {
						Object[] object = this.getArray();
	
						if(object != null) {
							for(int i=0;i<object.length;i++) {
								process(object[i]);
							}
						}
					}
					
					Thread.sleep(delay);
				} catch(Exception e) {
					stop = true;
					e.printStackTrace();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			this.setEnd(true);
		}
	}

	public abstract void process(Object object) throws Exception ;

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	/**
	 * Trims the queue to the configured MAX_ERR_LOG_COUNT by polling from the head: with a cap of
	 * 3 and 5 entries, the two oldest are dropped. Nothing is trimmed when BusinessHelper.isNull
	 * reports the setting as null, and a non-numeric setting throws NumberFormatException.
	 */
	public synchronized void checkQueue() {

		if(!BusinessHelper.isNull(InitClass.getInstance().getPath(InitClass.MAX_ERR_LOG_COUNT))) { 
			int cnt = Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_ERR_LOG_COUNT));
	
			if(this.queue != null && queue.size() > cnt) {
				ExceptionCenter.debug(this, "[MAX_"+this.getName()+"_COUNT] = "+queue.size()+"/"+ cnt, false); 
	
				int qcnt = queue.size();
				for(int i=qcnt;i>cnt;i--) {
					this.queue.poll();
				}
				ExceptionCenter.debug(this, ""+this.getName()+" Queue is polled ("+ queue.size() +")", false);
				ExceptionCenter.debug(this, ""+this.getName()+" Queue is removed", false);
			}
		}
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}
	
}
