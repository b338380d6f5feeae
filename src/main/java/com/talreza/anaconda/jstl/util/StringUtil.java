/*
 * Small static string helpers. They split at a delimiter, check that every character belongs to a
 * fixed set, turn null into "", and join an array with a separator.
 */
package com.talreza.anaconda.jstl.util;

import com.talreza.anaconda.Exception.ExceptionCenter;

public class StringUtil {
	/**
	 * Splits only at the first occurrence of delim, so ("3. Title. A", ". ") gives ["3", "Title.
	 * A"]. If delim is absent it returns null; an empty delim gives ["", arg].
	 */
	public static String[] parseScenario(String arg, String delim){
		int idx = arg.indexOf(delim);
		
		if(idx < 0) return null;
		
		String strData[] = new String[2];
		String strNumber    = arg.substring(0,idx);
		String strTitle    = arg.substring(idx+delim.length());
		strData[0] = strNumber;
		strData[1] = strTitle;
		
		return strData;
	}
	
	/**
	 * Each character is compared with the ten digits. "123" is true and "12a" is false. Signs and
	 * decimal points fail, and an empty string returns false because ok starts false.
	 */
	public static boolean isNumber(String strData){
		boolean ok = false;
		String digit;		
		String number[] = {"0","1","2","3","4","5","6","7","8","9"};

		for (int i=0; i<strData.length();i++){
			digit=strData.substring(i,i+1); 
			ok=false;
			for (int j=0;j<number.length;j++){
				if (digit.equals(number[j])){
					ok=true;							
					break;
				}	
			}
			if (!ok){
				return false;
			}
		}
		
		return ok;
	}
	
	/**
	 * Accepts only the digits 1 to 9, so "19" is true and "10" is false. Each character is sent to
	 * debug output, and an empty string returns false.
	 */
	public static boolean isKaNaDa(String strData){
		boolean ok = false;
		String digit;		
		
		ExceptionCenter.debug("[StringUtil] ------------ isKaNaDa Check Start-----------------");
		
		String number[] = {"1","2","3","4","5","6","7","8","9"};

		for (int i=0; i<strData.length();i++){
			digit=strData.substring(i,i+1); 
			ExceptionCenter.debug("[StringUtil] digit -->" + digit);
			ok=false;
			for (int j=0;j<number.length;j++){
				if (digit.equals(number[j])){
					ok=true;							
					break;
				}	
			}
			if (!ok){
				return false;
			}
		}
		
		ExceptionCenter.debug("[StringUtil] ------------ isKaNaDa Check End-----------------");
		
		return ok;
	}
	
	/**
	 * Accepts only lowercase ASCII letters: "abc" is true, while "Abc" or "" is false.
	 */
	public static boolean isABC(String strData){
		boolean ok = false;
		String digit;		
		String number[] = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};

		for (int i=0; i<strData.length();i++){
			digit=strData.substring(i,i+1); 
			ok=false;
			for (int j=0;j<number.length;j++){
				if (digit.equals(number[j])){
					ok=true;							
					break;
				}	
			}
			if (!ok){
				return false;
			}
		}
		
		return ok;
	}
	
	/**
	 * Every character must be '-', '+' or '*', so "-+" is true, "-a" is false and "" is false.
	 * Each comparison is logged.
	 */
	public static boolean isHYPEN(String strData){
		boolean ok = false;
		String digit;		
		String number[] = {"-", "+", "*"};

		ExceptionCenter.debug("[StringUtil] Check HYPEN ==> " + strData + "/"+strData.length());
		
		for (int i=0; i<strData.length();i++){
			digit=strData.substring(i,i+1); 
			ok=false;
			for (int j=0;j<number.length;j++){
				ExceptionCenter.debug("[StringUtil] src = " + digit + "/ dest = " + number[j]);
				if (digit.equals(number[j])){
					ok=true;							
					break;
				}	
			}
			if (!ok){
				return false;
			}
		}
		
		return ok;
	}
	
    public static String getNullString(String strData){
        return ((strData == null) ? "" : strData);
    }     
    
    /**
     * Puts gubun between elements but not after the last one. {"a","b","c"} with "," gives
     * "a,b,c", and an empty array gives "". A null element is appended as "null".
     */
    public static String getArray2String(String[] data, String gubun){
		
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < data.length; i++){
			sb.append(data[i]);
			if(i != data.length - 1){
				sb.append(gubun);
			}
		}
		
		return sb.toString();
	}
    
}
