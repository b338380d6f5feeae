/*
 * Sends one local file to a peer over a new TCP connection on a background thread. The constructor
 * opens the file and the socket; fileTransfer starts a thread whose run calls transfer, which
 * calls writeRootPath, writes a 500-byte name header, then the file bytes, and closes everything.
 * If the constructor fails it leaves the streams null, and transfer then only logs an error.
 */
package my.com.talreza.p2p;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.slf4j.LoggerFactory;

public class FileTransfer implements Runnable {
	
    
    static org.slf4j.Logger logger = LoggerFactory.getLogger(FileTransfer.class);
    
	public static int MAX_TRANSFER_SIZE = 1024;
	
	FileInputStream FIS;
	Socket S;	
	/**
	 * Read timeout in milliseconds passed to setSoTimeout, 100 seconds.
	 */
	int TIME_OUT = 100000;
	OutputStream OS;
	File F;
	String FileName;
	Thread th;
	
	
	public FileTransfer(File file, String strAddr, int intPort) {
		try {
		    F  = file;
		    FIS = new FileInputStream(F);
		    logger.debug("file name is {} " , F.getAbsolutePath());
		    S          = new Socket(strAddr, intPort);
		    S.setSoTimeout(TIME_OUT);
		    OS         = S.getOutputStream();
		} catch(Exception e) {
			e.printStackTrace();
			try { if(OS!= null) {OS.close();}} catch(Exception e1) {}
			try { if(S!= null)  {S.close();}}  catch(Exception e1) {}
			try { if(FIS!= null)  {FIS.close();}}  catch(Exception e1) {}
			OS         = null;
			S          = null;
			FIS        = null;
		}
	}
	
	public void fileTransfer() {
	   th = new Thread (this);
	   th.start();
	}
	
	public void run() {
		   transfer();
	}
	
	public void transfer() {
		byte[]  destBuf  = null;
		byte[]  srcBuf   = null;
		
		byte[]  readBuf  = new byte[MAX_TRANSFER_SIZE];
		
		int     intReadSize = 0;
		
		if (OS == null || FIS == null) {
			logger.error("file transfer not started, file or connection could not be opened");
			return;
		}
		String strFileName = F.getName();
		try {	
			 logger.debug("transfering....");
			 // the file name is sent first in a fixed 500-byte header
			 destBuf  = new byte[500];
			 // getBytes uses the platform charset; the unfilled rest of the header stays zero, and
			 // a name over 500 bytes makes arraycopy throw, which the catch logs before closing.
			 srcBuf   = strFileName.getBytes();


			 System.arraycopy(srcBuf, 0, destBuf, 0, srcBuf.length);
			 
			 writeRootPath(OS, F);
			 
			 OS.write(destBuf);
			 
	         // Chunks of up to 1024 bytes until read returns -1; no length is sent, so closing the
	         // socket in finally is what marks the end of the data.
	         while((intReadSize = FIS.read(readBuf)) > 0 )
	                OS.write(readBuf, 0, intReadSize);
	         
	         logger.debug("transfered");
		} catch(Exception e) {
			logger.error("file transfer failed for {}", strFileName, e);
			
			try { if(OS!= null) {OS.close();}} catch(Exception e1) {}
			try { if(S!= null) {S.close();}}  catch(Exception e1) {}
			try { if(FIS!= null) {FIS.close();}}  catch(Exception e1) {}
			OS         = null;
			S          = null;
			FIS        = null;
		} finally {
			try { if(OS!= null) {OS.close();}} catch(Exception e) {}
			try { if(S!= null)  {S.close();}}  catch(Exception e) {}
			try { if(FIS!= null)  {FIS.close();}}  catch(Exception e) {}
			OS         = null;
			S          = null;
			FIS        = null;
		} 
	}
	
    public void writeRootPath(OutputStream outputStream, File file) throws IOException {
    }
	
	
	public static void main(String[] args) {
	    FileTransfer ft = new FileTransfer(new File("e:/workspace/Anaconda-BRMS.zip"), "203.0.113.10", 9091);
		ft.fileTransfer();
	}
}
