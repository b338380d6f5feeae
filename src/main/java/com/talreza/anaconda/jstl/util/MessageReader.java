/*
 * The char version of the reader: it wraps a String and returns consecutive pieces of a given
 * length.
 */
package com.talreza.anaconda.jstl.util;

import java.nio.CharBuffer;

public class MessageReader{
	CharBuffer cBuf = null;

	public MessageReader(String strMsg){
		cBuf = CharBuffer.wrap(strMsg);
	}
	
	public String getDataFromCharBuffer(int length){
		// Reads the next length characters and moves the position past them. clear resets the
		// position to 0, so reading starts again from the beginning.
		cBuf.limit(cBuf.position() + length);
		StringBuffer sb = new StringBuffer();
		while(cBuf.hasRemaining()){
			sb.append(cBuf.get());
		}
		return sb.toString();
	}
	
	public void clear(){
		cBuf.clear();
	}

}
