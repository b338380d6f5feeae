/*
 * Sends one serialized object to a peer on a background thread: the constructor connects and wraps
 * the socket in an ObjectOutputStream, objectTransfer starts the thread, and transfer writes the
 * object and closes the connection. Only one object goes over each connection, so every message
 * needs a new instance.
 */
package my.com.talreza.p2p;

import java.io.ObjectOutputStream;
import java.net.Socket;

public class ObjectTransfer implements Runnable {
	
	public static int MAX_TRANSFER_SIZE = 1024;
	
	Socket S;	
	int TIME_OUT = 100000;
	ObjectOutputStream OOS;
	Thread th;
	Object MSG;
	
	
	public ObjectTransfer(Object objMsg, String strAddr, int intPort) {
		try {
		   MSG        = objMsg;
		   System.out.println("IP ADDRESS ==>" + strAddr + ":" + intPort);
		   S          = new Socket(strAddr, intPort);
		   S.setSoTimeout(TIME_OUT);
		   OOS         = new ObjectOutputStream(S.getOutputStream());
		} catch(Exception e) {
			e.printStackTrace();

			try { if(OOS!= null) {OOS.close();}} catch(Exception e1) {}
			try { if(S   != null)  {S.close();}}  catch(Exception e1) {}
			OOS         = null;
			S           = null;
		}
	}
	
	public void objectTransfer() {
	   th = new Thread (this);
	   th.start();
	}
	
	public void run() {
		   transfer();
	}
	
	public void transfer() {		
		try {
			// When the constructor failed, OOS is null here; the resulting exception is caught and
			// printed and nothing is sent.
			OOS.writeObject(MSG);
			
			OOS.close();
	        OOS= null;
	        S.close();
	        S = null;
		} catch(Exception e) {			
			e.printStackTrace();
			try { if(OOS!= null) {OOS.close();}} catch(Exception e1) {}
			try { if(S != null)  {S.close();}}  catch(Exception e1) {}
	
			OOS = null;
			S   = null;
			
		} finally {
			try { if(OOS!= null) {OOS.close();}} catch(Exception e) {}
			try { if(S != null)  {S.close();}}  catch(Exception e) {}
	
			OOS = null;
			S   = null;
		} 
	}
}
