/*
 * Singleton that builds a ThreadSchedule from each entry of the inherited schedule collection,
 * starts each on its own thread and keeps it in a list so stop can flag them all. The collection
 * is loaded by the superclass constructor when this class initializes its instance. Each execute
 * method starts a new set of threads, so calling one twice runs every job twice.
 */
package com.talreza.anaconda.batch;

import com.talreza.anaconda.value.DefaultXmlData;

import java.util.ArrayList;
import java.util.Iterator;

public class ThreadScheduleBatchManager extends ThreadScheduleBatch
{
	/**
	 * Created eagerly, so the schedule collection is read from configuration when this class is
	 * initialized.
	 */
	private static ThreadScheduleBatchManager tcm = new ThreadScheduleBatchManager();
	/**
	 * Holds every job started here; it is never cleared.
	 */
	private ArrayList list = new ArrayList();

	private ThreadScheduleBatchManager()
	{
	}

	public static ThreadScheduleBatchManager getInstance()
	{
		if(tcm == null){
			tcm = new ThreadScheduleBatchManager();
		}
		return tcm;
	}

	/**
	 * Each job runs in its own thread.
	 */
	public void executeSchedulerJobInServlet()
	{

		// col is null only when loading failed, in which case no job starts.
		if(col != null)
		{
			for (Iterator it = col.iterator(); it.hasNext(); )
			{
				DefaultXmlData dxd = (DefaultXmlData) it.next();
				// Integer.parseInt throws NumberFormatException on a missing or non-numeric
				// interval_type, which ends the loop while threads already started keep running.
				ThreadSchedule job = new ThreadSchedule(
						dxd.getData("name"),
						Integer.parseInt(dxd.getData("interval_type")),
						dxd.getData("serviceName")
					);
				job.setYear(dxd.getData("yyyy"));
				job.setMonth(dxd.getData("MM"));
				job.setDay(dxd.getData("dd"));
				job.setHour(dxd.getData("HH"));
				job.setMinute(dxd.getData("mm"));

				// A day runs only when its flag is "Y".
				job.setExecuteSunday("Y".equals(dxd.getData("Sunday")));
				job.setExecuteMonday("Y".equals(dxd.getData("Monday")));
				job.setExecuteTuesday("Y".equals(dxd.getData("Tuesday")));
				job.setExecuteWednesday("Y".equals(dxd.getData("Wednesday")));
				job.setExecuteThursday("Y".equals(dxd.getData("Thursday")));
				job.setExecuteFriday("Y".equals(dxd.getData("Friday")));
				job.setExecuteSaturaday("Y".equals(dxd.getData("Saturaday")));

				// Recorded before starting, so stop can reach every thread started here.
				add(job);
				new Thread(job).start();
			}
		}
	}

	/**
	 * 스케줄을 job 한다.
	 */
	public void executeSchedulerJob(){

		if(col != null)
		{
			for (Iterator it = col.iterator(); it.hasNext(); )
			{
				DefaultXmlData dxd = (DefaultXmlData) it.next();
				ThreadSchedule job = new ThreadSchedule(
						dxd.getData("name"),
						Integer.parseInt(dxd.getData("interval_type")),
						dxd.getData("serviceName")
					);
				job.setYear(dxd.getData("yyyy"));
				job.setMonth(dxd.getData("MM"));
				job.setDay(dxd.getData("dd"));
				job.setHour(dxd.getData("HH"));
				job.setMinute(dxd.getData("mm"));

				job.setExecuteSunday("Y".equals(dxd.getData("Sunday")));
				job.setExecuteMonday("Y".equals(dxd.getData("Monday")));
				job.setExecuteTuesday("Y".equals(dxd.getData("Tuesday")));
				job.setExecuteWednesday("Y".equals(dxd.getData("Wednesday")));
				job.setExecuteThursday("Y".equals(dxd.getData("Thursday")));
				job.setExecuteFriday("Y".equals(dxd.getData("Friday")));
				job.setExecuteSaturaday("Y".equals(dxd.getData("Saturaday")));
				Thread thread = new Thread(job);
				add(job);

				thread.start();
			}
		}
	}

	/**
	 * stop casts each element to ThreadSchedule, so adding any other object makes stop throw
	 * ClassCastException.
	 */
	public void add(Object object){
		list.add(object);
	}

	/**
	 * Only sets each flag and does not wait; each thread ends after its current sleep, which isEnd
	 * reports.
	 */
	public void stop() throws InterruptedException {
		for(Iterator it = list.iterator(); it.hasNext();){
			ThreadSchedule tc = (ThreadSchedule) it.next();
			tc.setStop(true);
		}
	}

}
