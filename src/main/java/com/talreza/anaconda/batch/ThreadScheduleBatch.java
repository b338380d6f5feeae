/*
 * Keeps the batch schedule definitions in the DefaultXmlResource collection
 * "AnacondaScheduleBatch", creating and registering an empty one on first load. create, update and
 * delete each change one DefaultXmlData entry and then save the whole collection. Each entry
 * stores name, serviceName, interval_type, the yyyy, MM, dd, HH and mm time fields and one flag
 * per weekday, under the keys ThreadScheduleBatchManager reads back to build ThreadSchedule jobs.
 * If loading throws, the stack trace is printed and col stays null.
 */
package com.talreza.anaconda.batch;

import com.talreza.anaconda.XmlConfig.DefaultXmlResource;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

import java.util.Calendar;

public class ThreadScheduleBatch
{
	DefaultXmlDataCollection col = null;
	DefaultXmlResource dxr = null;

	public ThreadScheduleBatch()
	{
		load();
	}

	/**
	 * 초기화.
	 */
	protected void load()
	{
		try{
			dxr = DefaultXmlResource.getInstance();
			// A null result means the collection does not exist yet.
			col = dxr.getDefaultXmlDataCollection("AnacondaScheduleBatch");
			if(col == null){
				col = new DefaultXmlDataCollection("AnacondaScheduleBatch");
				// Registering the new collection lets later lookups and saves find it.
				dxr.addDefaultXmlDataCollection(col);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 실행일 설정.
	 */
	private void setExecuteDay(DefaultXmlData dxd, int day, String yn)
	{
		// The Saturday flag is stored under "Saturaday", the same key ThreadScheduleBatchManager
		// reads, so the two must change together; a day value outside the Calendar constants sets
		// nothing.
		if(day == Calendar.SUNDAY){
			dxd.set("Sunday", yn);
		}else if(day == Calendar.MONDAY){
			dxd.set("Monday", yn);
		}else if(day == Calendar.TUESDAY){
			dxd.set("Tuesday", yn);
		}else if(day == Calendar.WEDNESDAY){
			dxd.set("Wednesday", yn);
		}else if(day == Calendar.THURSDAY){
			dxd.set("Thursday", yn);
		}else if(day == Calendar.FRIDAY){
			dxd.set("Friday", yn);
		}else if(day == Calendar.SATURDAY){
			dxd.set("Saturaday", yn);
		}
	}

	/**
	 * 배치프로그램 생성.
	 */
	public void create(String name, String serviceName, String interval_type, String yyyy, String MM, String dd, String HH, String mm, String d1, String d2, String d3, String d4, String d5, String d6, String d7)
	throws Exception
	{
		DefaultXmlData dxd = new DefaultXmlData();
		dxd.set("name", name);
		dxd.set("serviceName", serviceName);
		dxd.set("interval_type", interval_type);
		dxd.set("yyyy", yyyy);
		dxd.set("MM", MM);
		dxd.set("dd", dd);
		dxd.set("HH", HH);
		dxd.set("mm", mm);
		setExecuteDay(dxd, Calendar.SUNDAY, d1);
		setExecuteDay(dxd, Calendar.MONDAY, d2);
		setExecuteDay(dxd, Calendar.TUESDAY, d3);
		setExecuteDay(dxd, Calendar.WEDNESDAY, d4);
		setExecuteDay(dxd, Calendar.THURSDAY, d5);
		setExecuteDay(dxd, Calendar.FRIDAY, d6);
		setExecuteDay(dxd, Calendar.SATURDAY, d7);

		col.addDefaultXmlData(dxd);

		// Saving right away keeps the stored configuration in step with col; threads already
		// running keep the values they were built with.
		dxr.save(col);
	}

	/**
	 * 배치프로그램 업데이트.
	 */
	public void update(String key, String name, String serviceName, String interval_type, String yyyy, String MM, String dd, String HH, String mm, String d1, String d2, String d3, String d4, String d5, String d6, String d7)
	throws Exception
	{
		// Every field is overwritten, so values that should not change must be passed again.
		DefaultXmlData dxd = col.getDefaultXmlData(key);
		dxd.set("name", name);
		dxd.set("serviceName", serviceName);
		dxd.set("interval_type", interval_type);
		dxd.set("yyyy", yyyy);
		dxd.set("MM", MM);
		dxd.set("dd", dd);
		dxd.set("HH", HH);
		dxd.set("mm", mm);
		setExecuteDay(dxd, Calendar.SUNDAY, d1);
		setExecuteDay(dxd, Calendar.MONDAY, d2);
		setExecuteDay(dxd, Calendar.TUESDAY, d3);
		setExecuteDay(dxd, Calendar.WEDNESDAY, d4);
		setExecuteDay(dxd, Calendar.THURSDAY, d5);
		setExecuteDay(dxd, Calendar.FRIDAY, d6);
		setExecuteDay(dxd, Calendar.SATURDAY, d7);
		dxr.save(col);
	}

	/**
	 * 배치프로그램 삭제.
	 */
	public void delete(String key, String name)
	throws Exception
	{
		// Only key selects the entry to remove.
		col.removeDefaultXmlData(key);
		dxr.save(col);
	}
}
