package com.talreza.anaconda.Auth;

/**
 * <pre>
 * 암호화된 데이터를 특정키로 복호화 하기 위한
 * 규격 인터페이스
 * </pre>
 */
public interface ICrypt {
	
	public final int DES_LEVEL        = 1;
	public final static int PW_AES_LEVEL    = 2;
	public final static int AES_LEVEL       = 3;
	public final static int INT_AES_LEVEL   = 4;
	
	public final static String DES_KEY_FILE_PATH = "DES_KEY_FILE_PATH";
	
	/* 암호화 레벨 결정 메소드 */
	public boolean setAuthLevel(int intLevel);
	
	public String encode(String sInString);
	
	public String decode(String sInString);
	
	void setKey(Object key);
}
