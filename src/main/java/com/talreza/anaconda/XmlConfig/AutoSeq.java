package com.talreza.anaconda.XmlConfig;

import java.rmi.dgc.VMID;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 고유 번호 생성기
 * 
 */
public class AutoSeq{

	/**
	 * Gives strPrefix, "_", then getKey(). For example, "A" becomes "A_" plus 17 timestamp digits,
	 * "_" and the random number.
	 */
	public static String genKey(String strPrefix) {
		return strPrefix + "_" + getKey();
	}
	
	/**
	 * The timestamp uses the pattern yyyyMMddHHmmssSSS (17 digits) in the JVM default time zone.
	 * The random suffix runs from 0 to 1000000000 without padding, so key length varies. Two keys
	 * match only if both the millisecond and the random number match.
	 */
	public static String getKey() {
		long timesec = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return sdf.format(new Date(timesec)) + "_" + Math.round(Math.random() * 1000000000);
	}
	
	/**
	 * The string form of java.rmi.dgc.VMID, with no prefix or timestamp.
	 */
	public static String getUUID() {
		return new VMID().toString();
	}
	
	/**
	 * The layout is strPrefix, an 11-digit random block, then System.currentTimeMillis(), with no
	 * separators. Adding 10000000000L keeps the block at 11 digits: random 0 gives 10000000000,
	 * random 123 gives 10000000123, and the maximum 1000000000 gives 11000000000.
	 */
	public static String getSeq(String strPrefix) {
		String strWAC = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWAC = strPrefix + random + timesec;
		
		return strWAC;
		
	}
	
	/**
	 * This and each instance method below repeat getSeq with a fixed prefix. Only the prefix
	 * literal differs.
	 */
	public String getWACollectionSeq() {
		String strWAC = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWAC = "WC_SEQ_" + random + timesec;

		return strWAC;
	}

	public String getDefaultSeq() {
		String strWAC = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWAC = "DEFAULT_SEQ_" + random + timesec;

		return strWAC;
	}

	public String getBCollectionSeq() {
		String strBC = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strBC = "BC_SEQ_" + random + timesec;

		return strBC;
	}

	public String getVCollectionSeq() {
		String strWAC = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWAC = "VC_SEQ_" + random + timesec;

		return strWAC;
	}

	public String getWActionSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "WA_SEQ_" + random + timesec;

		return strWA;
	}

	public String getFilterSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "FL_SEQ_" + random + timesec;

		return strWA;
	}

	public String getFilterCollectionSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "FC_SEQ_" + random + timesec;

		return strWA;
	}

	public String getBProcessSeq() {
		String strBN = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strBN = "BP_SEQ_" + random + timesec;

		return strBN;
	}
	
	public String getIntercepterSeq() {
		String strBN = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strBN = "IC_SEQ_" + random + timesec;

		return strBN;
	}

	public String getViewSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "V_SEQ_" + random + timesec;

		return strWA;
	}

	public String getRoleCollectionSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "RC_SEQ_" + random + timesec;

		return strWA;
	}

	public String getRoleSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "R_SEQ_" + random + timesec;

		return strWA;
	}
	
	public String getCommandSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "CMD_SEQ_" + random + timesec;

		return strWA;
	}
	
	public String getCookieSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "COOKIE_SEQ_" + random + timesec;

		return strWA;
	}
	
	public String getXtremeSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "XT_SEQ_" + random + timesec;

		return strWA;
	}
	
	public String getBusinessTreeSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "BT_SEQ_" + random + timesec;

		return strWA;
	}
	
	public String getCvsSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "CVS_SEQ_" + random + timesec;

		return strWA;
	}
	
	public String getTestSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		// Unlike the other prefixes, this one has no "SEQ_" part.
		strWA = "TEST_" + random + timesec;

		return strWA;
	}
	
	public String getAnalysisSeq() {
		String strWA = "";

		// 시간
		long timesec = System.currentTimeMillis();

		// 매번 다른 랜덤 숫자 생성
		String random = String.valueOf(10000000000L + Math.round(Math.random() * 1000000000));

		strWA = "AN_SEQ_" + random + timesec;

		return strWA;
	}
	
	/**
	 * Prints one getKey() value and one VMID string.
	 */
	public static void main(String[] args) {
		System.out.println(getKey());
		System.out.println(getUUID());
	}

}
