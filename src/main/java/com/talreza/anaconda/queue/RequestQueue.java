/*
 * Singleton that builds the process-wide monitoring queues from configured sizes, lets callers
 * push timestamped records into them, and reads them back. The constructor gets each queue from
 * ThreadQueueManager once, behind a null check, and prints and ignores any failure, leaving that
 * queue null. Each push drops its record silently unless ExceptionCenter.init() is true and the
 * target queue exists. Every reader except the error reader empties the queue it reads.
 */
package com.talreza.anaconda.queue;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.bi.Statistics;
import com.talreza.anaconda.business.BusinessThread;
import com.talreza.anaconda.util.DateUtil;
import com.talreza.anaconda.util.InitClass;

import java.util.HashMap;

public class RequestQueue {

	private static NearRealTimeThreadQueue memoryQueue;
	private static NearRealTimeThreadQueue cacheQueue;
	private static NearRealTimeThreadQueue biQueue;
	private static NearRealTimeThreadQueue monitorQueue;
	private static NearRealTimeThreadQueue biReportQueue;
	private static NearRealTimeThreadQueue debugQueue;
	private static NearRealTimeThreadQueue errorQueue;
	
	private static RequestQueue requestQueue;
	/**
	 * While this is set, getInstance builds nothing and returns whatever was built before, which
	 * may be null.
	 */
	private static boolean STOP = false;
	
	/**
	 * Selector codes for getQueue. They differ from the SimpleQueue type codes: CACHE is 7 here
	 * but 3 there.
	 */
	public static int MEMORY = 1;
	public static int MONITOR = 2;
	public static int BI = 3;
	public static int BI_REPORT = 4;
	public static int DEBUG = 5;
	public static int ERROR = 6;
	public static int CACHE = 7;

	private RequestQueue() {
		if(!isSTOP()) {
			if(memoryQueue == null) {
				try {
					// The memory, monitor, bi and report queues all take their size from
					// MAX_BI_QUEUE.
					memoryQueue = ThreadQueueManager.getInstance().getThreadQueue("memory", SimpleQueue.MEMORY, Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_BI_QUEUE)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(monitorQueue == null) {
				try {
					monitorQueue = ThreadQueueManager.getInstance().getThreadQueue("monitor", SimpleQueue.MONITOR, Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_BI_QUEUE)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(biQueue == null) {
				try {
					// Asks for type 1, the code that SimpleQueue names both SIMPLE and TRACE.
					biQueue = ThreadQueueManager.getInstance().getThreadQueue("bi", 1, Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_BI_QUEUE)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(biReportQueue == null) {
				try {
					biReportQueue = ThreadQueueManager.getInstance().getThreadQueue("report", SimpleQueue.REPORT, Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_BI_QUEUE)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(debugQueue == null) {
				try {
					debugQueue = ThreadQueueManager.getInstance().getThreadQueue("debug", SimpleQueue.DEBUG, Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_DEBUG_QUEUE)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(errorQueue == null) {
				try {
					errorQueue = ThreadQueueManager.getInstance().getThreadQueue("error", SimpleQueue.ERROR, Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_ERROR_QUEUE)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(cacheQueue == null) {
				try {
					cacheQueue = ThreadQueueManager.getInstance().getThreadQueue("cache", SimpleQueue.CACHE, Integer.parseInt(InitClass.getInstance().getPath(InitClass.MAX_CACHE_QUEUE)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls build a single instance.
	 */
	public synchronized static RequestQueue getInstance() throws Exception {
		if(requestQueue == null) {
			if(!isSTOP()) {
				requestQueue = new RequestQueue();
			}
		}
		return requestQueue;
	}

	/**
	 * Records a five-field row: the current time with milliseconds, then the four arguments as
	 * given.
	 */
	public void pushMonitorQueue(String elapse, String is_over, String concurrent, String max_concurrent) throws Exception {
		
		if(ExceptionCenter.init() && monitorQueue != null) {
			String[] dbl = new String[5];
			
			dbl[0] = DateUtil.getDateTimeMilli();
			dbl[1] = elapse;
			dbl[2] = is_over;
			dbl[3] = concurrent;
			dbl[4] = max_concurrent;
			
			monitorQueue.offer(dbl);
		}
	}
	
	public void pushMemoryQueue() throws Exception {
		
		if(ExceptionCenter.init() && memoryQueue != null) {
			
			// Fields are decimal strings in megabytes. With total 512 MiB, 128 MiB free and max
			// 1024 MiB, used is 384 and free headroom is 640, measured against max rather than
			// total.
			long free = Runtime.getRuntime().freeMemory();
			long total = Runtime.getRuntime().totalMemory();
			long max = Runtime.getRuntime().maxMemory();
			
			String[] dbl = new String[6];
			
			dbl[0] = DateUtil.getToday();
			dbl[1] = total / (1024.0 * 1024.0) + ""; // total
			dbl[2] = (max - (total - free)) / (1024.0 * 1024.0) + ""; // free
			dbl[3] = max / (1024.0 * 1024.0) + ""; // max
			dbl[4] = (total - free) / (1024.0 * 1024.0) + ""; // used
			// Ratio of that headroom to max, 640/1024 = 0.625 in the example; the cast keeps the
			// result fractional.
			dbl[5] = (double)(max - (total - free)) / max + ""; // per
			
			memoryQueue.offer(dbl);
		}
	}
	
	/**
	 * Nine-field row with the current time first and the eight arguments after it in order.
	 */
	public void pushBIQueue(String bi_who, String bi_what, String bi_before, String user_id,
			String where, String how, String from, String duration) throws Exception {
		
		if(ExceptionCenter.init() && biQueue != null) {
			String[] dbl = new String[9];
			dbl[0] = DateUtil.getDateTimeMilli();
			String bi_when = dbl[0];
			dbl[1] = bi_who;
			dbl[2] = bi_what;
			dbl[3] = bi_before;
			dbl[4] = user_id;
			dbl[5] = where;
			dbl[6] = how;
			dbl[7] = from;
			dbl[8] = duration;
			
			biQueue.offer(dbl);
		}
	}
	
	public void pushDebugQueue(String msg) throws Exception {
		
		if(ExceptionCenter.init() && debugQueue != null) {
			String[] dbl = new String[2];
			// The timestamp is followed by the calling thread's id so that interleaved messages
			// can be told apart.
			dbl[0] = DateUtil.getTodayDetail() + " " + Thread.currentThread().getId();
			dbl[1] = msg;
			
			debugQueue.offer(dbl);
		}
	}
	
	/**
	 * Computes statistics afresh and does not read the BI queue's contents. Returns null when init
	 * fails or the BI queue was not built.
	 */
	public HashMap getBIReport() throws Exception {
		
		if(ExceptionCenter.init() && biQueue != null) {
			HashMap map = null;
			
			Statistics stat = new Statistics();
			stat.getCusotmerTrendInfo();
			map = stat.getResult();
			
			return map;
		}
		
		return null;
	}
	
	public void pushCache(BusinessThread bt) throws Exception {

		if(ExceptionCenter.init() && cacheQueue != null) {
			cacheQueue.offer(bt);
		}
	}

	public void pushBIReportQueue(Object object) throws Exception {

		if(ExceptionCenter.init() && biReportQueue != null) {
			biReportQueue.offer(object);
		}
	}

	public void pushErrorQueue(String command, String strMsg) throws Exception {
		
		if(ExceptionCenter.init() && errorQueue != null) {
			
			
			// One clock reading feeds both the formatted time and the raw millisecond field, so
			// the two agree.
			long time = System.currentTimeMillis();
			
			String[] dbl = new String[4];
			dbl[0] = DateUtil.getTodayDetail(time);
			dbl[1] = command;
			dbl[2] = strMsg;
			dbl[3] = time + "";
			
			errorQueue.offer(dbl);
		}
	}
	
	/**
	 * These readers use the queue without a null check, so a queue that failed to build throws
	 * NullPointerException.
	 */
	public Object[] getMemoryQueue() {
		Object[] obj = memoryQueue.getArray();
		return obj;
	}
	
	public Object[] getMonitorQueue() {
		Object[] obj = monitorQueue.getArray();
		return obj;
	}
	
	public Object[] getDebugQueue() {
		Object[] obj = debugQueue.getArray();
		return obj;
	}
	
	/**
	 * Uses getError, which copies without clearing, so error rows stay until the cap trims them.
	 */
	public Object[] getErrorQueue() {
		Object[] obj = errorQueue.getError();
		return obj;
	}
	
	public Object[] getBIQueue() {
		Object[] obj = biQueue.getArray();
		return obj;
	}
	
	public Object[] getBIReportQueue() {
		Object[] obj = biReportQueue.getArray();
		return obj;
	}

	/**
	 * Unknown codes fall back to the debug queue.
	 */
	public SimpleQueue getQueue(int Gubun) {
		if(Gubun == MEMORY) {
			return memoryQueue;
		} else if(Gubun == MONITOR) {
			return monitorQueue;
		} else if(Gubun == BI) {
			return biQueue;
		} else if(Gubun == BI_REPORT) {
			return biReportQueue;
		} else if(Gubun == DEBUG) {
			return debugQueue;
		} else if(Gubun == ERROR) {
			return errorQueue;
		} else if(Gubun == CACHE) {
			return cacheQueue;
		} else {
			return debugQueue;
		}
	}

	public static boolean isSTOP() {
		return RequestQueue.STOP;
	}

	/**
	 * Has no effect on an instance already built or on queue threads already running.
	 */
	public static void setSTOP(boolean sTOP) {
		STOP = sTOP;
	}

}
