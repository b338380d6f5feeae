/*
 * Periodically drained queue that discards every entry, applying only the shared length cap per
 * item.
 */
package com.talreza.anaconda.queue;

public class DebugThreadQueue extends NearRealTimeThreadQueue {

	public DebugThreadQueue(String name, int max) {
		super(SimpleQueue.DEBUG, name, max, 60000);
	}

	public void process(Object object) throws Exception {
		
		checkQueue();
		
	}
}
