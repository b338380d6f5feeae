/*
 * Sends one serialized object over a new socket and reads back one reply, reporting the outcome in
 * a ReturnValue. The address-taking transfer opens the socket and both object streams into shared
 * fields. The no-argument transfer then writes MSG, reads the answer through MESSAGE_FILTER and
 * records failure in mFailed. Both close and null the fields in finally, so each exchange needs a
 * fresh connection.
 */
package com.talreza.anaconda.transfer;

import com.talreza.anaconda.value.ReturnValue;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class ObjectStreamTransfer {
	/**
	 * Classes an answer or a received message may hold: the JDK's language and collection types
	 * and this product's own.
	 */
	public static final ObjectInputFilter MESSAGE_FILTER =
			ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;com.talreza.**;my.com.talreza.**;!*");
	Socket S;
	/**
	 * Read timeout in milliseconds: a silent peer ends the read after 100 seconds.
	 */
	int TIME_OUT = 100000;
	ObjectOutputStream OOS;
	ObjectInputStream OIS;
	Object MSG;
	private boolean mFailed;
	
	public ReturnValue transfer(String strAddr, int intPort, Object objMsg) {
		ReturnValue returnValue = new ReturnValue();
		
		try {
			MSG = objMsg;
			
			S = new Socket(strAddr, intPort);
			S.setSoTimeout(TIME_OUT);
			OOS = new ObjectOutputStream(S.getOutputStream());
			OIS = new ObjectInputStream(S.getInputStream());
			// An answer holding a class outside the filter makes readObject throw, which counts as
			// a failed exchange.
			OIS.setObjectInputFilter(MESSAGE_FILTER);
			returnValue.mORtn = transfer();
			// After a failed exchange mBRtn is false and mORtn is null.
			returnValue.mBRtn = !mFailed;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {if(OOS!=null) OOS.close();}catch(Exception ex){}
			try {if(OIS!=null) OIS.close();}catch(Exception ex){}
			try {if(S!=null) S.close();}catch(Exception ex){}
			
			OOS = null;
			OIS = null;
			S   = null;
		}
		
		return returnValue;
	}
	
	/**
	 * Needs the fields set by the other overload. Called alone, the null stream throws inside try,
	 * so mFailed is set and null is returned.
	 */
	public Object transfer() {
		Object object = null;
		mFailed = false;
		try {
			OOS.writeObject(MSG);
			OOS.flush();
			
			object = OIS.readObject();
			
			OOS.close();			
			OOS = null;
			
			OIS.close();			
			OIS = null;
			
			S.close();
			S = null;
		} catch(Exception e) {
			mFailed = true;
			e.printStackTrace();
		} finally {
			try {if(OOS!=null) OOS.close();}catch(Exception ex){}
			try {if(OIS!=null) OIS.close();}catch(Exception ex){}
			try {if(S!=null) S.close();}catch(Exception ex){}
			
			OOS = null;
			OIS = null;
			S   = null;
		}
		return object;
	}
}
