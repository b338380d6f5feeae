/*
 * Formats the current time, or a given epoch-millisecond value, as strings in several fixed
 * patterns, some using Korean date-unit markers. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads. Times pass through java.sql.Date, which keeps the full
 * millisecond value, and are rendered in the default time zone.
 */
package com.talreza.anaconda.util;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class DateUtil {
	public static String getToday() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일 HH시 mm분 ss초");
		return sdf.format(new java.sql.Date(System.currentTimeMillis()));
	}
	
	public static String getTodayDetail() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss,SSS");
		return sdf.format(new java.sql.Date(System.currentTimeMillis()));
	}
	
	public static String getYYYYMMDD() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일");
		return sdf.format(new java.sql.Date(System.currentTimeMillis()));
	}
	
	public static String getDate(String form) {
		SimpleDateFormat format = new SimpleDateFormat(form);  
		String timesec = format.format(new java.sql.Date(System.currentTimeMillis()));
		return timesec;		
	}
	
	public static String getDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timesec = format.format(new java.sql.Date(System.currentTimeMillis()));
		return timesec;
	}
	
	public static String getDateTimeMilli() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String timesec = format.format(new java.sql.Date(System.currentTimeMillis()));
		return timesec;
	}
	
	public static long getTimeMillis() {
		return System.currentTimeMillis();
	}
	
	public static String getDate(long timesec) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = format.format(new java.sql.Date(timesec));
		return time;
	}
	
	/**
	 * Cuts the input by position: characters 0-3 are the year, 4-5 the month, 6-7 the day, 8-9 the
	 * hour, 10-11 the minute and 12-13 the second, each followed by its unit marker. Input shorter
	 * than 14 characters throws StringIndexOutOfBoundsException.
	 */
	public static String getDateFormat(String yyyyMMddHHmmss) {
		String time = yyyyMMddHHmmss.substring(0,4) + "년" +
				yyyyMMddHHmmss.substring(4,6) + "월" + 
				yyyyMMddHHmmss.substring(6,8) + "일" +
				yyyyMMddHHmmss.substring(8,10) + "시" +
				yyyyMMddHHmmss.substring(10,12) + "분" +
				yyyyMMddHHmmss.substring(12,14) + "초";
		
		return time;
	}
	
	public static String getToday(long timesec) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일 HH시 mm분 ss초");
		return sdf.format(new java.sql.Date(timesec));
	}
	
	public static String getTodayDetail(long timesec) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss,SSS");
		return sdf.format(new java.sql.Date(timesec));
	}
	
	public static String getDiff(long source, long dest ) {
		// Gives whole hours from source to dest, truncated toward zero. For example, 5,400,000 ms
		// becomes 5400 s, then 90 min, then 1. A negative difference stays negative.
		return ((dest-source)/1000/60/60) + "차이";
	}
}
