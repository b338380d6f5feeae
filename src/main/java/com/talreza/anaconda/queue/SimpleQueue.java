/*
 * Synchronized wrapper around a linked-list FIFO, with type codes for the queue kinds. It reads
 * contents three ways: a clearing snapshot, a non-clearing copy, and a poll-until-empty drain.
 */
package com.talreza.anaconda.queue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class SimpleQueue {
	/**
	 * SIMPLE and TRACE share the code 1.
	 */
	public static final int SIMPLE = 1;
	public static final int TRACE = 1;
	public static final int MEMORY = 2;
	public static final int CACHE = 3;
	public static final int ERROR = 4;
	public static final int BI = 5;
	public static final int REPORT = 6;
	public static final int DEBUG = 7;
	public static final int MONITOR = 8;
	public static final int PROFILER = 9;
	
	protected Queue queue;
	protected int max;
	
	public SimpleQueue() {
		queue = new LinkedList();
	}
	
	public SimpleQueue(int max) {
		this.max = max;
		queue = new LinkedList();
	}

	public synchronized Object poll() {
		return queue.poll();
	}

	public synchronized void offer(Object object) {
		queue.offer(object);
	}

	public synchronized Object[] toArray() {
		Object[] object = null;
		object = queue.toArray();
		queue.clear();
		return object;
	}

	public synchronized Object[] getError() {
		Object[] object = null;
		object = queue.toArray();
		return object;
	}

	/**
	 * Stops at the first null head, which for a LinkedList means the queue is empty or a null was
	 * offered.
	 */
	public synchronized Object[] getArray() {
		ArrayList object = new ArrayList();
		while(queue.peek() != null) {
			object.add(queue.poll());
		}
		return object.toArray();
	}
	
	/**
	 * Unlike poll and offer, peek, getCount and clear take no lock.
	 */
	public Object peek() {
		
		return queue.peek();
	}

	public int getCount() {
		return queue.size();
	}
	
	public void clear() {
		queue.clear();
	}

	public int getMax() {
		return max;
	}
}
