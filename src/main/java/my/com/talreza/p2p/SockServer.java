/*
 * Receives data over accepted TCP sockets and reports it to a SockServerFrame: plain text is
 * gathered and appended to the frame, a file transfer is read as a fixed 500-byte name header
 * followed by content saved in the shared directory, and an address message updates the frame's
 * peer list. Each handler refreshes the frame's list and reads until the peer closes or sends its
 * message. It then calls removeThread for the current thread and refreshes again. The input
 * stream, target file and output stream sit in instance fields that all handlers share, and each
 * constructor creates the shared directory before any transfer.
 */
package my.com.talreza.p2p;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SockServer extends ThreadServer {


	
	InputStream m_Input;
	OutputStream m_Output;
	String m_Res;
	Thread m_TH;
	SockServerFrame m_VSM = null;

	/**
	 * Target of the current file transfer; with FOS it is reused by both file handlers, and FOS is
	 * closed in their finally blocks.
	 */
	File F; 
	
	FileOutputStream FOS; 

	/**
	 * Ends with a separator so a received name can be appended directly, e.g. home /home/u gives
	 * /home/u/P2PShare/.
	 */
	String FILE_ROOT = System.getProperty("user.home") + System.getProperty("file.separator") 
	+ "P2PShare" + System.getProperty("file.separator");

	public SockServer()  {
		makeSharedDir();
	}
	public SockServer(SockServerFrame l_oVSM ) {
		makeSharedDir();
		m_VSM = l_oVSM;
		m_V.add("Main Thread");
	}
	/**
	 * The flags are stored in base-class fields; the text, file and address handlers here differ
	 * only in the protocol they read.
	 */
	public SockServer(SockServerFrame l_oVSM, boolean isFileServer) {
		makeSharedDir();
		m_VSM = l_oVSM;
		m_V.add("Main Thread");
		this.FileServer = isFileServer;
	}
	public SockServer(SockServerFrame l_oVSM, boolean isFileServer, boolean isIPServer) {
		makeSharedDir();
		m_VSM = l_oVSM;
		m_V.add("Main Thread");
		this.FileServer = isFileServer;
		this.IPServer = isIPServer;
	}

	public void startServer(int l_iPort) {
		try {
			ThreadServer_Start(l_iPort);
		}
		catch(Exception e1) {
			printStatus("Main Execution Error !!!");
		}
	}
	public void run(Socket m_Socket) {
		int intRead = 0;
		byte[] buf = new byte[1024];
        	byte[] destBuf = null;
		StringBuffer sBuf = new StringBuffer();
		ByteArrayOutputStream byteArrayOS = null;
		int intSize = 0;
		try {
			if(m_VSM!=null) m_VSM.listRefresh();
			printStatus("Connected...");
			m_Input = m_Socket.getInputStream();
			printStatus("[Received] Reading");
        

        			// There is no length prefix, so the loop ends only when read returns -1 after
        			// the peer closes its side.
        			while ((intRead = m_Input.read(buf)) > 0) {
                			destBuf = new byte[intRead]; 
                			System.arraycopy(buf, 0, destBuf, 0, intRead);
                			sBuf.append(new String(destBuf));
        			} //while

			// activate the frame for the first receiving
			if( m_VSM != null) m_VSM.Activate();
			if(m_VSM!=null) m_VSM.ContentAppend(sBuf.toString());
			m_Input.close(); m_Input = null;
			
			if(m_VSM!=null) {
				removeThread(th.getName());
				m_VSM.listRefresh();
			}
		} catch (Exception e) {
			try {
				if(m_Input!=null) {
					m_Input = null;
				}
			} catch(Exception e2) {
			}
			e.printStackTrace();
		} finally {
			try {
				if(m_Input !=null ) m_Input.close();
				if(m_Socket != null ) m_Socket.close();
			} catch (Exception e) {
			} 
		}
	} 
	public void startFileServer(Socket m_Socket) {
		byte[] buf = new byte[1024];
		ByteArrayOutputStream byteArrayOS = null;
		try {
			if(m_VSM!=null) m_VSM.listRefresh();
			printStatus("Connected...");
			m_Input = m_Socket.getInputStream();
			printStatus("[Received] Reading");

			// Reading File Name
			byte[] fileNameBuf = new byte[500];
			// The first 500 bytes are the file name. Everything after them until the sender
			// closes is file content.
			new DataInputStream(m_Input).readFully(fileNameBuf);
			// The header is padded to 500 bytes; trim drops trailing zero bytes too, since they
			// are below space, so "a.txt" plus 495 zeros becomes "a.txt".
			String strFN = new String(fileNameBuf).trim();
			printStatus("[Received] FileName = " + strFN);

			// Reading File Content
			printChat("File Receiving...");
			// The name is checked against the shared root before any file is opened, so a rejected
			// name creates nothing.
			F= resolveSharedFile(strFN);
			FOS = new FileOutputStream(F);
			int intRead2 = 0;
			int intSize2 = 0;
			// Content is copied in 1024-byte chunks until the sender closes, which marks the end
			// of the file.
			while ((intRead2 = m_Input.read(buf)) > 0) {
					FOS.write(buf, 0, intRead2);
			} //while 
			if(m_VSM != null) m_VSM.Activate();
			printChat("File Receiving is Completed");
			printChat("PATH : " + FILE_ROOT + strFN  + "\n");
				
			if(m_VSM!=null) {
				removeThread(th.getName());
				m_VSM.listRefresh();
			}
		} catch (Exception e) {
			try {
				if(m_Input!=null) {
					m_Input = null;
				}
			} catch(Exception e2) {
			}
			e.printStackTrace();
		} finally {
			try {
				if(byteArrayOS!=null) {
					byteArrayOS.close();
				}
				if(m_Input !=null ) m_Input.close();
				if(m_Socket != null ) m_Socket.close();
				if(FOS!=null) FOS.close();
			} catch (Exception e) {
			} 
		}
	} 

	
	/**
	 * Uses the same 500-byte name header and stream-to-end protocol as startFileServer.
	 */
	public void startP2PServer(Socket m_Socket) {
		byte[] buf = new byte[1024];
		ByteArrayOutputStream byteArrayOS = null;
		try {
			if(m_VSM!=null) m_VSM.listRefresh();
			printStatus("Connected...");
			m_Input = m_Socket.getInputStream();
			printStatus("[Received] Reading");

			// Reading File Name
			byte[] fileNameBuf = new byte[500];
			new DataInputStream(m_Input).readFully(fileNameBuf);
			String strFN = new String(fileNameBuf).trim();
			printStatus("[Received] FileName = " + strFN);
			// Reading File Content
			printChat("File Receiving...");
			F= resolveSharedFile(strFN);

			FOS = new FileOutputStream(F);
			int intRead2 = 0;
			int intSize2 = 0;
			while ((intRead2 = m_Input.read(buf)) > 0) {
					FOS.write(buf, 0, intRead2);
			} //while 
			if(m_VSM!=null) m_VSM.Activate();
			printChat("File Receiving is Completed");
			printChat("PATH : " + FILE_ROOT + strFN + "   \n");
				
			if(m_VSM!=null) {
				removeThread(th.getName());
				m_VSM.listRefresh();
			}
		} catch (Exception e) {
			try {
				if(m_Input!=null) {
					m_Input = null;
				}
			} catch(Exception e2) {
			}
			e.printStackTrace();
		} finally {
			try {
				if(byteArrayOS!=null) {
					byteArrayOS.close();
				}
				if(m_Input !=null ) m_Input.close();
				if(m_Socket != null ) m_Socket.close();
				if(FOS!=null) FOS.close();
			} catch (Exception e) {
			} 
		}
	} 


	@Override
	public void startIPServer(Socket m_Socket) {
		byte[] buf = new byte[100];
		ByteArrayOutputStream byteArrayOS = null;
		try {
			if(m_VSM!=null) m_VSM.listRefresh();
			m_Input = m_Socket.getInputStream();
			
			// A single read of at most 100 bytes, so the address must arrive in one segment.
			m_Input.read(buf);
			String strAddr = new String(buf).trim();
		
			boolean ContainsItem = false;
			String[] arrAddr = m_VSM.m_LstIP.getItems();

			for(int i = 0; i < arrAddr.length; i++) {
				printStatus("@@ Address Compare = " + arrAddr[i].trim()); 
				printStatus("@@ Address Compare = " + strAddr); 
				// Listed entries are compared untrimmed against the trimmed incoming text.
				if(arrAddr[i].equals(strAddr)) {
					ContainsItem = true;
					break;
				}
			}


			if(m_VSM!=null && !ContainsItem) {
				if(strAddr.startsWith("D")) // should del
				 	m_VSM.m_LstIP.remove(strAddr.substring(1)); // D is for del
				else {
				 	m_VSM.m_LstIP.add(strAddr);
					// A newly added peer is sent this node's own address in return.
					m_VSM.sendMyAddressByTCPIP(strAddr);
				}
				if(m_VSM!=null) m_VSM.Activate();
				printStatus("@@ New Addres is Added = " + strAddr); 
			}
			else printStatus(strAddr + "  is exited"); 
			
			if(m_VSM!=null) m_VSM.Activate();
			printChat("New IP is added " );
			if(m_VSM!=null) {
				removeThread(th.getName());
				m_VSM.listRefresh();
			}
		} catch (Exception e) {
			try {
				if(m_Input!=null) {
					m_Input = null;
				}
			} catch(Exception e2) {
			}
			e.printStackTrace();
		} finally {
			try {
				if(byteArrayOS!=null) {
					byteArrayOS.close();
				}
				if(m_Input !=null ) m_Input.close();
				if(m_Socket != null ) m_Socket.close();
				if(FOS!=null) FOS.close();
			} catch (Exception e) {
			} 
		}
	}

	/**
	 * Status lines get a fixed prefix; with no frame both print methods do nothing.
	 */
	public void printStatus(String l_sContent) {
		if(m_VSM!=null) m_VSM.displayText("[SERVER_SOCKET] => " +l_sContent);
	}
	
	public void printChat(String l_sContent) {
		if(m_VSM!=null) m_VSM.ContentAppend(l_sContent);
	}

	public void makeSharedDir() {
		File f = new File(FILE_ROOT);
		// mkdir creates only the last directory level and its result is ignored.
		if(!f.exists()) f.mkdir();
		logger.debug("Shared Directory is {} ", f.getAbsoluteFile());

	}
	/**
	 * Affects only names resolved afterwards; the new directory is not created here.
	 */
	public void changeSharedDir(String strDir) {
		FILE_ROOT = strDir + System.getProperty("file.separator");
	}

	private File resolveSharedFile(String strFN) throws IOException {
		// Both paths are made canonical so that ".." segments and links are resolved before
		// comparing.
		File base = new File(FILE_ROOT).getCanonicalFile();
		File target = new File(FILE_ROOT + strFN).getCanonicalFile();
		// An empty name resolves to the root itself and is refused, as is any name such as "../x"
		// that leaves the root.
		if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
			throw new IOException("File name is outside the shared directory: " + strFN);
		}
		return new File(FILE_ROOT + strFN);
	}

	/**
	 * Runs without a frame, so all status and chat output is silent, listening on port 9901 with
	 * the file-server flag set.
	 */
	public static void main(String s_oParam[]) {
		SockServer oSock = new SockServer(null, true);
		oSock.startServer(9901);
	}
}
