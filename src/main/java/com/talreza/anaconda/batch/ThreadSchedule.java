/*
 * Runnable batch job: run loops until stop is set, waking at each whole minute, and when today's
 * weekday flag is on and checkTime finds the current time matching the configured fields for
 * interval_type, it invokes the business collection named serviceName. lastExecuteTime is stamped
 * before each invocation and is what checkTime compares against, so a job fires at most once per
 * minute, hour, day, month or year according to its type. The time and day fields are expected to
 * be set before the thread starts. end becomes true when run exits for any reason, including an
 * exception, so another thread can poll isEnd after setStop.
 */
package com.talreza.anaconda.batch;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.util.DateUtil;
import com.talreza.anaconda.value.ReturnValue;

import java.util.Calendar;

/**
 * 실행주기(interval_type)와 요일별 실행 여부에 따라
 * 1분마다 시간을 확인하고 서비스를 실행하는 배치 Thread.
 */
public class ThreadSchedule implements Runnable
{

	/**
	 * Volatile so that setStop called from another thread is seen by the loop; the loop tests it
	 * only after its sleep, so stopping can take up to a minute.
	 */
	private volatile boolean stop = false;

	/**
	 * Codes compared with interval_type in checkTime; any other value never matches a branch, so
	 * such a job never fires.
	 */
	public static int MINUTELY = 1;
	public static int HOURLY = 2;
	public static int DAILY = 3;
	public static int MONTHLY = 4;
	public static int YEARLY = 5;

	private String name;
	private int interval_type;

	/**
	 * Compared as text with DateUtil's formatted current time, so each value must equal that text
	 * exactly; only minute also accepts "*", and only for MINUTELY and HOURLY.
	 */
	private String minute;
	private String hour;
	private String day;
	private String month;
	private String year;

	private boolean executeMonday = true;
	private boolean executeTuesday = true;
	private boolean executeWednesday = true;
	private boolean executeThursday = true;
	private boolean executeFriday = true;
	private boolean executeSaturaday = true;
	private boolean executeSunday = true;

	/**
	 * Twelve zeros cannot equal a current timestamp, so the first check always passes the
	 * already-run test; the substring calls in checkTime need at least ten characters here, or the
	 * HOURLY branch throws.
	 */
	private String lastExecuteTime = "000000000000";

	private String serviceName;

	/**
	 * Set in run's finally block, so it reports completion whether the loop stopped normally or by
	 * exception.
	 */
	private boolean end=false;

	public ThreadSchedule(String name, int interval_type, String serviceName){
		this.name = name;
		this.interval_type = interval_type;
		this.serviceName = serviceName;
	}

	public String getLastExecuteTime() {
		return lastExecuteTime;
	}

	public void setLastExecuteTime(String lastExecuteTime) {
		this.lastExecuteTime = lastExecuteTime;
	}

	public boolean isExecuteMonday() {
		return executeMonday;
	}

	public void setExecuteMonday(boolean executeMonday) {
		this.executeMonday = executeMonday;
	}

	public boolean isExecuteTuesday() {
		return executeTuesday;
	}

	public void setExecuteTuesday(boolean executeTuesday) {
		this.executeTuesday = executeTuesday;
	}

	public boolean isExecuteWednesday() {
		return executeWednesday;
	}

	public void setExecuteWednesday(boolean executeWednesday) {
		this.executeWednesday = executeWednesday;
	}

	public boolean isExecuteThursday() {
		return executeThursday;
	}

	public void setExecuteThursday(boolean executeThursday) {
		this.executeThursday = executeThursday;
	}

	public boolean isExecuteFriday() {
		return executeFriday;
	}

	public void setExecuteFriday(boolean executeFriday) {
		this.executeFriday = executeFriday;
	}

	public boolean isExecuteSaturaday() {
		return executeSaturaday;
	}

	public void setExecuteSaturaday(boolean executeSaturaday) {
		this.executeSaturaday = executeSaturaday;
	}

	public boolean isExecuteSunday() {
		return executeSunday;
	}

	public void setExecuteSunday(boolean executeSunday) {
		this.executeSunday = executeSunday;
	}


	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) throws InterruptedException
	{
		this.stop = stop;
		// yield is only a hint; the loop sees the flag at its next test after waking.
		Thread.yield();

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getInterval_type() {
		return interval_type;
	}

	public void setInterval_type(int interval_type) {
		this.interval_type = interval_type;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void run( )
	{
		try{
			BizLogicXmlResource xmlResource = null;
			BusinessCollection businessCollection = null;
			ReturnValue returnValue = null;
			// One instance is passed to every invocation, so anything the service leaves in it is
			// still there on later runs.
			BusinessData businessData = new BusinessData();

			ExceptionCenter.debug(this, "------------------ Batch Run --------------------------");

			while ( ! stop )
			{
				if(canExecuteToDay())
				{
					if(checkTime()==true){

						// Stamped before invoking, so a run that fails still counts as done for
						// its period and is not retried until the next one.
						setLastExecuteTime(DateUtil.getDate("yyyyMMddHHmm"));
						ExceptionCenter.debug(this, "Batch Start time =" + getLastExecuteTime());

						// The configuration is looked up on every run instead of once before the
						// loop.
						xmlResource = BizLogicXmlResource.getInstance();
						businessCollection = xmlResource.getBusinessCollection(getServiceName());

						returnValue = xmlResource.invoke(businessData, businessCollection);

						// A failed result is only logged; the loop keeps going.
						if(returnValue.mBRtn == false)
						{
							ExceptionCenter.debug(this, "------------------ Batch Error --------------------------");
					    	ExceptionCenter.debug(this, ""+returnValue.mDesc);
					    	ExceptionCenter.debug(this, "------------------ Batch Error --------------------------");
						}
					}
				}
			    ExceptionCenter.debug(this, "Batch Wait time 60sec...");
			    // Sleeps to the next whole minute of the epoch clock: at 42,300 ms past a minute
			    // the remainder is 42300, so it sleeps 60000 - 42300 = 17700 ms.
			    Thread.sleep( 1000 * 60 - System.currentTimeMillis() % (1000 * 60));
			}
			ExceptionCenter.debug(this, "------------------ Batch Stop --------------------------");

		}catch(Exception e){
			ExceptionCenter.catchException(e);
		}finally{
			setEnd(true);
		}
	}


    /**
     * today
     */
    private int getWhatDay() {
        // Uses the default time zone and locale; DAY_OF_WEEK runs from 1 for Calendar.SUNDAY to 7
        // for Calendar.SATURDAY.
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * All seven flags default to true, so a job built without day settings runs every day.
     */
    private boolean canExecuteToDay(){

    	if(getWhatDay()==Calendar.SUNDAY && isExecuteSunday()){
    		return true;
    	}
    	if(getWhatDay()==Calendar.MONDAY && isExecuteMonday()){
    		return true;
    	}
    	if(getWhatDay()==Calendar.TUESDAY && isExecuteTuesday()){
    		return true;
    	}
    	if(getWhatDay()==Calendar.WEDNESDAY && isExecuteWednesday()){
    		return true;
    	}
    	if(getWhatDay()==Calendar.THURSDAY && isExecuteThursday()){
    		return true;
    	}
    	if(getWhatDay()==Calendar.FRIDAY && isExecuteFriday()){
    		return true;
    	}
    	if(getWhatDay()==Calendar.SATURDAY && isExecuteSaturaday()){
    		return true;
    	}
    	return false;
    }

	/**
	 * Each branch first checks that lastExecuteTime falls in an earlier period than now, comparing
	 * the same-length prefix, and then checks the configured time fields, so the two together
	 * allow one run per period.
	 */
	private boolean checkTime(){
		ExceptionCenter.debug(this, "***********************************************************");
		ExceptionCenter.debug(this, "Thread Batch Check Time");
		ExceptionCenter.debug(this, "***********************************************************");
		ExceptionCenter.debug(this, "Interval Type : " + getInterval_type() + "");
		ExceptionCenter.debug(this, "LastExecuteTime  : " + getLastExecuteTime() + "");
		ExceptionCenter.debug(this, "Minute : " + getMinute() + "");
		ExceptionCenter.debug(this, "Hour : " + getHour() + "");
		ExceptionCenter.debug(this, "Day : " + getDay() + "");
		ExceptionCenter.debug(this, "Month : " + getMonth() + "");
		ExceptionCenter.debug(this, "Year : " + getYear() + "");
		ExceptionCenter.debug(this, "***********************************************************");
		// The whole timestamp is compared, so with minute "*" this fires every minute and with a
		// fixed minute once an hour at that minute.
		if(getInterval_type()==MINUTELY){
			if(!DateUtil.getDate("yyyyMMddHHmm").equals(getLastExecuteTime()))
			{
				if("*".equals(getMinute()) || DateUtil.getDate("mm").equals(getMinute())){
					return true;
				}
			}
		}else if(getInterval_type()==HOURLY){
			// The first ten characters cover year to hour, so a run anywhere in the current hour
			// blocks the rest of it.
			if(!DateUtil.getDate("yyyyMMddHH").equals(getLastExecuteTime().substring(0, 10)))
			{
				// The "*" test is on minute: with "*" this fires at the first pass in every hour,
				// otherwise in every hour when the minute equals minute.
				if("*".equals(getMinute()) || DateUtil.getDate("mm").equals(getMinute())){
					return true;
				}
			}
		}else if(getInterval_type()==DAILY){
			// No wildcard here: with hour "09" and minute "30" it fires when HHmm reads "0930" and
			// no run is stamped with today's date.
			if(!DateUtil.getDate("yyyyMMdd").equals(getLastExecuteTime().substring(0, 8)))
			{
				if(DateUtil.getDate("HHmm").equals(getHour()+getMinute())){
					return true;
				}

			}
		}else if(getInterval_type()==MONTHLY){
			// With day "01", hour "00" and minute "00" it fires when ddHHmm reads "010000" and
			// nothing has run yet this month.
			if(!DateUtil.getDate("yyyyMM").equals(getLastExecuteTime().substring(0, 6)))
			{
				if(DateUtil.getDate("ddHHmm").equals(getDay()+getHour()+getMinute())){
					return true;
				}
			}
		}else if(getInterval_type()==YEARLY){
			// The four fields are joined as MMddHHmm, so month "12", day "31", hour "23", minute
			// "59" fires once at "12312359".
			if(!DateUtil.getDate("yyyy").equals(getLastExecuteTime().substring(0, 4)))
			{
				if(DateUtil.getDate("MMddHHmm").equals(getMonth()+getDay()+getHour()+getMinute())){
					return true;
				}
			}
		}
		return false;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

    public static void main(String[] args) {
        Calendar.getInstance();
    }
}
