/*
 * For each entry, recomputes customer trend statistics, then forwards the entry to the shared
 * BI_REPORT queue before applying the length cap.
 */
package com.talreza.anaconda.queue;

import com.talreza.anaconda.bi.Statistics;

public class ReportThreadQueue extends NearRealTimeThreadQueue {

	public ReportThreadQueue(String name, int max) {
		super(SimpleQueue.REPORT, name, max, 60000);
	}

	public void process(Object object) throws Exception {

		Statistics stat = new Statistics();
		stat.getCusotmerTrendInfo();
		stat.getResult();
		
		RequestQueue.getInstance().getQueue(RequestQueue.BI_REPORT).offer(object);
		
		checkQueue();

	}
}
