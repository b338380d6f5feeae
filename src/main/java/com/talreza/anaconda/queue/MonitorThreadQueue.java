/*
 * Periodically drained queue that discards every entry, applying only the shared length cap per
 * item.
 */
package com.talreza.anaconda.queue;

public class MonitorThreadQueue extends NearRealTimeThreadQueue {

	public MonitorThreadQueue(String name, int max) {
		super(SimpleQueue.MONITOR, name, max, 60000);
	}

	public void process(Object object) throws Exception {
		
		checkQueue();

	}
}
