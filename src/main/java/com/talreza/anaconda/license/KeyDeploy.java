package com.talreza.anaconda.license;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 생성된 시리얼 번호로 encrypt/decrypt key를 생성한다.
 */
public class KeyDeploy {
	
	/**
	 * Master string read by getDesKeyList(); DeployKeyList sets it just before deriving the keys.
	 */
	String m_sKey;
	/**
	 * 1-based positions: each entry minus 1 indexes m_PreKey, giving the 56 entries of m_PostKey.
	 */
	static int[] m_Key1 = 
	{
		57, 49, 41, 33, 25, 17, 9,1,58, 50, 42, 34, 26,18,
		10, 2, 59, 51, 43, 35, 27,19,11,  3, 60, 52, 44,36,
		63, 55, 47, 39, 31, 23,15, 7,62, 54, 46, 38, 30,22,
		14,  6, 61, 53, 45, 37,29,21,13,  5, 28, 20, 12, 4
	};
	
	/**
	 * 1-based positions into the 56-entry combined halves; its 48 entries pick each round key.
	 */
	static int[] m_Key2 = 
	{
		14, 17, 11, 24,  1, 5,	3, 28, 15, 6, 21, 10, 23, 19, 12,  4, 26, 8,
		16,  7, 27, 20, 13, 2,	41, 52, 31, 37, 47, 55, 30, 40, 51, 45, 33, 48,
		44, 49, 39, 56, 34, 53,	46, 42, 50, 36, 29, 32
	};
	
	/**
	 * Static, so shared by every instance; getPreKey replaces m_PreKey and refills m_PostKey on
	 * each call.
	 */
	static byte[]  m_PreKey  = new byte[64];
	static byte[]  m_PostKey = new byte[ 56];

	/**
	 * 56비트 키 데이터로부터 16개의 48비트 라운드 키를 생성한다.
	 * @param l_arrData 56비트 키 데이터 배열
	 * @return 16 x 48 라운드 키 배열
	 */
	private byte[][] getDesKeyList(byte[] l_arrData)
	{
		byte[] lcLeftKey  = new byte[28];
		byte[] lcRightKey = new byte[28];
		// Row k holds the 48-entry key of round k+1.
		byte[][] lcKeyList = new byte[16][48];
		
		byte[] lcTmp = new byte[ 48];
		byte[]  lcBlock = new byte[ 56];
		int i=0, j=0, k=0, l=0;
		
		// The first 28 entries form the left half, the rest the right half.
		for(i=0;i<28;i++){
			lcLeftKey [i] = l_arrData[   i];
			lcRightKey[i] = l_arrData[28+i];		
		}
		
		for(k=0;k<16;k++){
			// getLeftShift rotates in place, so each round starts from the previous round's
			// rotation and rotations accumulate over the 16 rounds.
			lcLeftKey  = getLeftShift(lcLeftKey , (k+1));
			lcRightKey = getLeftShift(lcRightKey, (k+1));
			
			for(l=0;l<28;l++){
				lcBlock[  l] = lcLeftKey [l];
				lcBlock[28+l] = lcRightKey[l];
			}
			for(l=0;l<48;l++){
				lcTmp[l] = lcBlock[(m_Key2[l]-1)];
				lcKeyList[k][l] = lcTmp[l];
			}
		}
		
		return lcKeyList;
	}
	/**
	 * DES 키 생성 
	 */
	private byte[][] getDesKeyList()
	{
		byte[] lcTmp = new byte[56];
		byte[][] lcKey = new byte[16][48];
		// Receives the shared static m_PostKey, not a copy.
		lcTmp = getPreKey(m_sKey);
		
		lcKey = getDesKeyList(lcTmp);
		
		return lcKey;
	}
	/**
	 * 키 설정
	 * @param l_sKey 마스터 키 문자열
	 * @return 치환된 56비트 키 데이터
	 */
	private byte[] getPreKey(String l_sKey)
	{
		int i=0;
		
		// Only the first 8 characters are used; a shorter key throws
		// StringIndexOutOfBoundsException.
		m_PreKey = getBinData(l_sKey);
		
		for(i=0;i<56;i++){
			m_PostKey[i] = m_PreKey[m_Key1[i]-1];
		}
		
		return m_PostKey;
	}
	/**
	 * 28비트 키 절반을 라운드에 따라 1 또는 2비트 왼쪽으로 회전한다.
	 * @param l_arrData 28비트 키 데이터
	 * @param l_iLen    라운드 번호 (1~16)
	 * @return 회전된 키 데이터
	 */
	private byte[] getLeftShift(byte[] l_arrData, int l_iLen)
	{
		byte[] lcTmp = new byte[ 2];
		int i=0, lcV=0;
		
		// The first two entries are saved because the shift overwrites them before they wrap to
		// the end.
		lcTmp[0] = l_arrData[0];
		lcTmp[1] = l_arrData[1];
		
		if(((l_iLen == 1)||(l_iLen == 2)||(l_iLen == 9)||(l_iLen == 16)))lcV = 2;
		else                                                              lcV = 1;
		
		for(i=0;i<28;i++){
			if((i+lcV) < 28){
				l_arrData[i] = l_arrData[i+lcV];
				l_arrData[27] = lcTmp[(lcV-1)];
			}
		}
		
		// In a two-place rotation the first saved entry ends at 26 and the second at 27.
		if(lcV == 2)l_arrData[26] = lcTmp[0];
		
		return l_arrData;
	}
	/**
	 * 문자열의 앞 8문자를 64비트 배열로 변환한다.
	 * @param l_sKey 키 문자열
	 * @return 64비트 배열
	 */
	private byte[] getBinData(String l_sKey)
	{
		int[] BIT =  { 128, 64, 32, 16, 8, 4, 2, 1 };
		
		byte[] lcToBin = new byte[64];
		int i=0, iNum=0, j=0;

		for(i=0;i<8;i++){
			iNum = l_sKey.charAt(i);
			for(j=0;j<8;j++){
				// Bits are filled most significant first: 'A' (65) gives 0,1,0,0,0,0,0,1.
				if(iNum >= BIT[j]){
					lcToBin[(i*8)+j] = 1;
					iNum = iNum - BIT[j];
				}else{
					lcToBin[(i*8)+j] = 0;
				}
			}
		}

		return lcToBin;
	}
	/**
	 * 지정된 파일 경로로부터 파일을 읽어들여
	 * byte 단위 데이터로 생성한다.
	 * @param l_sFileName 키 파일명
	 * @return 16 x 48 키 데이터
	 */
	static byte[][] getDeployKeyList(String l_sFileName)
	{
		FileInputStream lcFis = null;
		byte[][] aData = new byte[16][48];

		try{
			// Reads exactly 768 bytes; past end of file read() returns -1, stored as byte -1
			// instead of failing. On an exception the rest of the array stays 0.
			lcFis = new FileInputStream(l_sFileName);
			for(int i=0;i<16;i++){
				for(int j=0;j<48;j++){
					aData[i][j] = (byte)lcFis.read();
				}
			}
			lcFis.close();
			lcFis = null;
		}catch(Exception e){
			lcFis = null;
			e.printStackTrace();
		}
		
		return aData;
	}
	/**
	 * 지정된 파일 경로로부터 파일을 읽어들여
	 * byte단위 데이터로 생성하고,
	 * 이 데이터들의 String 값을 반환한다.
	 * @param l_sFileName 파일 명
	 * @return 키 데이터 문자열
	 */
	public String getStringKey(String l_sFileName)
	{
		FileInputStream lcFis = null;
		StringBuffer    sBuf  = new StringBuffer();
		byte[][] aData = new byte[16][48];

		try{
			lcFis = new FileInputStream(l_sFileName);
			for(int i=0;i<16;i++){
				for(int j=0;j<48;j++){
					aData[i][j] = (byte)lcFis.read();
					// Each byte becomes one char, so a file from DeployKeyList yields 768 chars of
					// value 0 or 1.
					sBuf.append((char)aData[i][j]);
				}
			}
			lcFis.close();
			lcFis = null;
		}catch(Exception e){
			lcFis = null;
			e.printStackTrace();
		}
		
		return sBuf.toString();
	}
	/**
	 * deploy key 생성 
	 * @param l_sMaster   마스터 키 문자열
	 * @param l_sFileName 키를 저장할 파일명
	 * @return 생성된 키 데이터 문자열
	 */
	public String DeployKeyList(String l_sMaster, String l_sFileName)
	{
		FileOutputStream lcFos = null;
		StringBuffer     sBuf  = new StringBuffer();

		try{
			// The file is opened before the key is derived, so a master shorter than 8 characters
			// leaves an empty file.
			lcFos = new FileOutputStream(l_sFileName);
			// Must be set before getDesKeyList(), which reads it.
			m_sKey = l_sMaster;
			byte[][] aData = getDesKeyList();
			for(int i=0;i<aData.length;i++){
				for(int j=0;j<aData[i].length;j++){
					lcFos.write(aData[i][j]);
					sBuf.append((char)aData[i][j]);
				}
			}
			lcFos.close();
			lcFos = null;
		}catch(Exception e){
			lcFos = null;
			e.printStackTrace();
		}
		
		return sBuf.toString();
	}
	
	public static void main(String[] arg)
	{
	}
}
