/*
 * Sends one text message over TCP to a given host and port. The constructor connects and opens a
 * writer on the caller's thread. textTransfer then starts a thread whose run calls transfer, which
 * prints the text and closes the writer and the socket. A failed connection leaves both fields
 * null.
 */
package my.com.talreza.p2p;

import java.io.PrintWriter;
import java.net.Socket;

public class TextTransfer implements Runnable {
	public static int MAX_TRANSFER_SIZE = 1024;
	Socket	S;
	int TIME_OUT = 10000;
	PrintWriter	PW;
	Thread th;
	String MSG;
	public TextTransfer(String strMsg,String strAddr ,int intPort)
	{
		try {
			MSG = strMsg;
			S = new Socket(strAddr, intPort);
			S.setSoTimeout(TIME_OUT);
			PW = new PrintWriter(S.getOutputStream(), false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try{if(PW != null) PW.close();}catch(Exception ee){}
			try{if(S != null) S.close();}catch(Exception ee){}
			PW = null; 
			S = null;
		}
	}
	public void textTransfer() {
            th = new Thread(this);
            th.start();
    }
    public void run()
    {
    	transfer();
    }
	public void transfer()
	{
		try
		{
			// No explicit flush is needed because closing the PrintWriter flushes the buffered
			// text first.
			PW.print(MSG);
			PW.close(); 
			PW = null;
			S.close(); 
			S = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try{if(PW != null) PW.close();}catch(Exception ee){}
			try{if(S != null) S.close();}catch(Exception ee){}
			PW = null; 
			S = null;
		}
        finally 
		{
			try{if(PW != null) PW.close();}catch(Exception e){}
			try{if(S != null) S.close();}catch(Exception e){}
			PW = null; 
			S = null;
		}
	}
}
