/*
 * Static stream and socket helpers. One copies an input stream to an output stream in 10240-byte
 * chunks. Another saves a socket's incoming bytes to a file through that copy. A third runs one
 * object request and response over a socket with a deserialization filter. Another reads a Reader
 * fully into a String, and sendObject hands an object to ObjectStreamTransfer.
 */
package com.talreza.anaconda.jstl.util;

import com.talreza.anaconda.transfer.ObjectExchanger;
import com.talreza.anaconda.transfer.ObjectStreamTransfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.Socket;

public class StreamUtil{
	
	public StreamUtil(){}
	
	/**
	 * Copies until read returns -1 and logs the total number of bytes. It does not flush or close
	 * either stream.
	 */
	public static void transfer(InputStream is, OutputStream os) throws Exception{
		byte[] readBuf = new byte[10240];
		byte[] destBuf = new byte[10240];
		int intReadSize = 0;
		int totReadSize = 0;
		while((intReadSize = is.read(readBuf)) != -1){
			os.write(readBuf , 0, intReadSize);		
			totReadSize += intReadSize;
		}
		
		System.out.println("[StreamUtil] - transfer - TOTAL BYTE = " + totReadSize);
	}
	
	public static void sendObject(String ip, int port, Object object)throws Exception{
		ObjectStreamTransfer ost = new ObjectStreamTransfer();
		ost.transfer(ip, port, object);
	}
	
	public static void write(Socket s, String file, boolean isclose) throws Exception{
		InputStream is = null;
		OutputStream os = null;
		FileOutputStream fos = null;
		
		try{
			is = s.getInputStream();
			
			// A relative path is resolved against the working directory. FileOutputStream
			// truncates a file that already exists.
			File f = new File(file);
			System.out.println("File Path is : " + f.getAbsolutePath());
			
			fos = new FileOutputStream(f);	
			transfer(is, fos);
			
			// When isclose is false, the socket and its input stream stay open. The file stream is
			// still closed in the finally block.
			if(isclose){
				is.close();
				fos.close();
			    s.close();
			    
			    is = null;
			    fos = null;
			    s = null;
			}
		}catch(Exception e){
			e.printStackTrace();
			// The error is printed and then rethrown to the caller.
			throw e;
		}finally{
			try { if(fos != null)fos.close(); } catch (Exception ignoreEx) { }
			if(isclose){
					try { if(is != null)s.close(); } catch (Exception ignoreEx) { }
		    		try { if(fos != null)fos.close(); } catch (Exception ignoreEx) { }
		    		try { if(s != null)s.close(); } catch (Exception ignoreEx) { }
		    	
		    	   is = null;
		    	   fos= null;
		    	   s  = null;
		    	}
		}
	}
	
	public static Object exchangeObject(Socket s, ObjectExchanger exchanger, boolean isclose) throws Exception{
		Object object = null;
		InputStream is = null;
		OutputStream os = null;
		ObjectInputStream ois = null;
		ObjectOutputStream oos = null;
		
		try{
			os = s.getOutputStream();
			is = s.getInputStream();
			
			// The ObjectOutputStream constructor writes a stream header, and the ObjectInputStream
			// constructor blocks until the peer's header arrives. Creating the output stream first
			// lets both ends proceed when the peer also opens its streams this way.
			oos = new ObjectOutputStream(os);
			ois = new ObjectInputStream(is);
			// The filter must be installed before the first readObject. Setting it after an object
			// has been read throws IllegalStateException.
			ois.setObjectInputFilter(ObjectStreamTransfer.MESSAGE_FILTER);
			
			object = ois.readObject();
			// One round trip: the received object goes to the exchanger, and whatever give returns
			// is sent back on the same socket.
			exchanger.receive(object);
			oos.writeObject(exchanger.give());
			
			
			if(isclose){
				is.close();
				os.close();
				ois.close();
				oos.close();
			    s.close();
			    
			    is = null;
			    os = null;
			    ois= null;
			    oos= null;
			    s = null;
			}
		}catch(Exception e){
			// Errors are printed but not rethrown. The caller gets null if readObject failed, or
			// the received object if a later step failed.
			e.printStackTrace();
		}finally{
			if(isclose){
		    		try { if(is != null)is.close(); } catch (Exception ignoreEx) { }
		    		try { if(os != null)os.close(); } catch (Exception ignoreEx) { }
		    		try { if(ois != null)ois.close(); } catch (Exception ignoreEx) { }
		    		try { if(oos != null)oos.close(); } catch (Exception ignoreEx) { }
		    		try { if(s != null)s.close(); } catch (Exception ignoreEx) { }
		    	
		    	   is = null;
		    	   s  = null;
		    	   
		    	}
		}
		
		return object;
	}
	
	/**
	 * Reads characters until end of stream. The logged total counts chars, not bytes. The reader
	 * is not closed.
	 */
	public static String getString(InputStreamReader is) throws Exception{
		char[] readBuf =new char[10240];
		char[] destBuf = new char[10240];	
		
		StringWriter os = new StringWriter();
		
		int intReadSize = 0;
		int totReadSize = 0;
		while((intReadSize = is.read(readBuf)) != -1){
			os.write(readBuf , 0, intReadSize);		
			totReadSize += intReadSize;
		}
		
		System.out.println("[StreamUtil] - getString - TOTAL BYTE = " + totReadSize);
		return os.toString();
	}
	
}
