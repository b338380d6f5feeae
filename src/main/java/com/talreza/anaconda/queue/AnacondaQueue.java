/*
 * Process-wide singleton around an unsynchronized FIFO linked list: push appends at the tail, and
 * poll takes from the head, returning null when empty.
 */
package com.talreza.anaconda.queue;

import java.util.LinkedList;
import java.util.Queue;

public class AnacondaQueue {

	private static AnacondaQueue anacondaQueue = new AnacondaQueue();
	private Queue queue;
	
	private AnacondaQueue() {
		this.queue = new LinkedList();
	}
	
	public static AnacondaQueue getInstance() {
		if(anacondaQueue == null) {
			anacondaQueue = new AnacondaQueue();
		}
		
		return anacondaQueue;
	}

	public Object poll() {
		return queue.poll();
	}

	public void push(Object object) {
		queue.offer(object);
	}
	
}
