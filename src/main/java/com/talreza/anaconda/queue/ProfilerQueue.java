/*
 * Singleton queue of AsyncQueueData calls, replayed through one shared TrinityService on the
 * background thread; delete mode makes each cycle poll entries one by one.
 */
package com.talreza.anaconda.queue;

import com.talreza.anaconda.service.TrinityService;

public class ProfilerQueue extends NearRealTimeThreadQueue {

	public static ProfilerQueue profilerQueue = null;
	public static TrinityService trinity = null;
	
	static {
		if(profilerQueue == null) {
			profilerQueue = new ProfilerQueue("PROFILER_QUEUE", 10000);
		}
		
		if(trinity == null) {
			trinity = new TrinityService();
		}
	}
	
	public static ProfilerQueue getInstance() {
		if(profilerQueue == null) {
			profilerQueue = new ProfilerQueue("PROFILER_QUEUE", 10000);
			trinity = new TrinityService();
		}

		return profilerQueue;
	}
	
	private ProfilerQueue(String name, int max) {
		super(SimpleQueue.PROFILER, name, max, 60000);
		this.setDelete(true);
	}

	/**
	 * The cast expects only AsyncQueueData entries; any other entry throws, which stops the
	 * background thread.
	 */
	public void process(Object object) throws Exception {
		AsyncQueueData data = (AsyncQueueData)object;
		trinity.invoke(data.object, data.methodName,  data.paramTypes, data.params);
	}
}
