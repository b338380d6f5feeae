/*
 * Periodically drained queue that discards every entry, applying only the shared length cap per
 * item.
 */
package com.talreza.anaconda.queue;

public class ErrorThreadQueue extends NearRealTimeThreadQueue {

	public ErrorThreadQueue(String name, int max) {
		super(SimpleQueue.ERROR, name, max, 60000);
	}

	public void process(Object object) throws Exception {
		
		checkQueue();
		
	}
}
