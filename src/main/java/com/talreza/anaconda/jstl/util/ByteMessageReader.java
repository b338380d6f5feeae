/*
 * Wraps a byte array in a ByteBuffer and reads it as text, either in consecutive fixed-length
 * pieces or as the whole array at once.
 */
package com.talreza.anaconda.jstl.util;

import java.nio.ByteBuffer;

public class ByteMessageReader{
	
	ByteBuffer 	cBuf 	= null;

	public ByteMessageReader(byte[] strMsg){
		cBuf = ByteBuffer.wrap(strMsg);
	}
	
	public void putBuffer(byte[] strMsg){		
		cBuf.put(strMsg);
	}
	
	public String getDataFromCharBuffer(int length){
		// Each call narrows the limit to the next length bytes and advances the position. On a
		// 10-byte array, reading 4 and then 3 leaves the position at 7. Asking for more bytes than
		// remain makes limit throw IllegalArgumentException.
		cBuf.limit(cBuf.position() + length);
		byte[] buf = new byte[length];
		for(int i = 0; i < length; i++){
			buf[i] = cBuf.get();
		}

		String strRtn = null;
		strRtn = new String(buf);
		
		return strRtn;
	}
	
	public String getData()throws Exception{
		// Decodes the entire backing array, whatever the current position, using the platform
		// default charset.
		String strRtn = new String(cBuf.array());
		return strRtn;
	}
	
	public String getData(String strEnc)throws Exception{
		String strRtn = new String(cBuf.array(), strEnc);
		return strRtn;
	}
	
	public void clear(){
		cBuf.clear();
	}

}
