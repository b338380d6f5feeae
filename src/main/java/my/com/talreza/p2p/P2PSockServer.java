/*
 * Handles each incoming connection as one serialized Telegram and acts on its CODE. A search
 * request (MSG_CLR) lists matching files in FILE_ROOT and sends the rows back to the sender's SIP
 * as MSG_CLA; a file request (MSG_CFR) starts a FileTransfer of that file to the sender's
 * FSOCKET_PORT. Search results and game messages are handed to the SockServerFrame given in the
 * constructor, which those branches need. Replies go out through ObjectTransfer, FileTransfer or
 * TextTransfer, each on its own thread.
 */
package my.com.talreza.p2p;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import my.com.talreza.game.omok.MyPoint;
import my.com.talreza.game.omok.OMOKFrame;

public class P2PSockServer extends ThreadServer {
	/**
	 * run handles MSG_CLR and MSG_CLA for file lists, MSG_CFR for a file request, and MSG_MFR,
	 * MSG_MFA and MSG_MFE for the game.
	 */
	public static  int MSG_CLR = 100; public static  int MSG_CLA = 101;
	public static  int MSG_CFR = 200; public static  int MSG_CFA = 201;
	public static  int MSG_MFR = 300; public static  int MSG_MFA = 301; public static  int MSG_MFE = 302;
	  InputStream              m_Input ;
	  OutputStream             m_Output;
	ObjectInputStream OIS;
	
	File    F;
	FileOutputStream FOS;
	
	Thread m_TH;
	String m_Res;
	FileTransfer FT;
	TextTransfer TT;
	ObjectTransfer OT;
	

	SockServerFrame m_VSM = null;
	
	/**
	 * readObject accepts only classes under my.com.talreza, java.lang, Point and Color; the
	 * trailing !* rejects every other class, so such a stream fails.
	 */
	private static final ObjectInputFilter TELEGRAM_FILTER =
			ObjectInputFilter.Config.createFilter("my.com.talreza.**;java.lang.*;java.awt.Point;java.awt.Color;!*");
	
/**
 * Shared folder path ending in a separator, since callBackSendFile appends the bare file name
 * directly.
 */
String FILE_ROOT = System.getProperty("user.home") + System.getProperty("file.separator")  + "P2PShare" + System.getProperty("file.separator");
    	
	public P2PSockServer() {
		
	}
	
	public P2PSockServer(SockServerFrame l_oVSM) { 
		m_VSM = l_oVSM; 
	}


    File file ;
    
    public void changeDownloadFolder(String strFolder) {
    	// The separator is appended for the same reason FILE_ROOT ends with one: names are
    	// concatenated straight onto it.
    	FILE_ROOT = strFolder + System.getProperty("file.separator");
		file     = new File(FILE_ROOT);
    }


	public void startServer(int l_iPort) {
		try {
			ThreadServer_Start(l_iPort);
		} catch (Exception e) {
			printStatus("Server start failed : " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void run(Socket m_Socket) {
		try {
		     OIS    = new ObjectInputStream(m_Socket.getInputStream());
		     OIS.setObjectInputFilter(TELEGRAM_FILTER);
		     Telegram telegram = (Telegram)OIS.readObject();
		     // The socket is closed before acting, so every reply goes out on a new connection to
		     // the sender's SIP.
		     OIS.close();
		     m_Socket.close();
		     OIS        = null;
		     m_Socket   = null;
		     
		     if(telegram.CODE==MSG_CLR) {
				 file     = new File(FILE_ROOT);
				Telegram resGram = new Telegram();
			    // MSG is a case-insensitive regex found anywhere in the name: "mp3" matches
			    // "Song.MP3" and "mp3list.txt", an empty string matches every file, and a bad
			    // pattern throws inside list into the catch, so no reply is sent.
			    FilePatternFilter fileFilter = new FilePatternFilter(telegram.MSG);
			    String[] strList = file.list(fileFilter);
			    // list returns null when FILE_ROOT is missing or unreadable; the empty array then
			    // yields a reply with zero rows.
			    if (strList == null) strList = new String[0];
			    resGram.SIP  = InetAddress.getLocalHost().getHostAddress();
			    File searchFile = null;
			    String[][] tableData = new String[strList.length][3];
			    for(int i = 0; i< strList.length; i++) {
			       searchFile = new File(file, strList[i]);	
			       tableData[i][0] = strList[i];    //FILE NAME
			       tableData[i][1] = String.valueOf(searchFile.length());  //FILE SIZE
			       tableData[i][2] = resGram.SIP;   //IP
			    }
			    
			    resGram.CNT = strList.length;
			    resGram.OBJ = tableData;
			    resGram.CODE = MSG_CLA;
			    try {
			    	resGram.SIP  = InetAddress.getLocalHost().getHostAddress();
				} catch (Exception e) {
					e.printStackTrace();
				}
			    callBackSendFileList(resGram, telegram.SIP);
		     } else if(telegram.CODE==MSG_CLA){
		        m_VSM.setSearchData(telegram);
		        callBackSetStatus("Total Count is " + telegram.CNT);
		     } else if(telegram.CODE==MSG_CFR){
		        callBackSendFile(telegram.MSG, telegram.SIP);
		        callBackSetStatus(telegram.MSG + " is requested");
		     } else if(telegram.CODE==MSG_MFR){
		        if(m_VSM.OF==null) {
		        	 // Starts a game against the sender with this side as white; an invite while
		        	 // one is running gets a text reply instead.
		        	 m_VSM.OF = new OMOKFrame(telegram.SIP, Color.WHITE, m_VSM);
		        } else {
		        	 callBackSendMessage("Alread running the GAME", telegram.SIP);
		        }
		     } else if(telegram.CODE==MSG_MFA){
			        if(m_VSM.OF!=null) receiveOMOK((MyPoint)telegram.OBJ);
		     } else if(telegram.CODE==MSG_MFE){
			        if(m_VSM.OF!=null) {
			        	m_VSM.stopOMOK();
			        }
		     }
		} catch (Exception e) {
				try { if(OIS       != null) OIS.close();    }catch(Exception e1) {} 
				try { if(m_Socket  != null) m_Socket.close();}catch(Exception e1) {} 
				
				OIS        = null;
				m_Socket   = null;
		        e.printStackTrace();
		} finally {
			try { if(OIS       != null) OIS.close();    }catch(Exception e) {} 
			try { if(m_Socket  != null) m_Socket.close();}catch(Exception e) {} 
			OIS        = null;
			m_Socket   = null;
		}
	}	

	public void printStatus(String l_sContent) {
		if (m_VSM != null) { m_VSM.displayText("[SERVER_SOCKET] => " + l_sContent); }
	}
	
	public void printChat(String l_sContent) {
		if (m_VSM != null) { m_VSM.ContentAppend(l_sContent); }
	}
	

	public void callBackSendFile(String strFileName, String strAddress) throws Exception {
	    // only the bare file name is used so a request cannot leave the shared folder
	    String strName = (strFileName == null) ? null : new File(strFileName).getName();
	    FT = new FileTransfer(new File(FILE_ROOT + strName), strAddress, SockServerFrame.FSOCKET_PORT);
	    FT.fileTransfer();
	}

	public void callBackSendFileList(Object objData, String strAddress) throws Exception {
 	    OT = new ObjectTransfer(objData, strAddress, SockServerFrame.OSOCKET_PORT);
	    OT.objectTransfer();
	}
	
	public void callBackSendMessage(String strMsg, String strAddress) throws Exception {
 	    TT = new TextTransfer(strMsg, strAddress, SockServerFrame.SOCKET_PORT);
	    TT.textTransfer();
	}
	
	public void callBackSetStatus(String strData) {
			m_VSM.FSF.setStatus(strData);
	}
	
    public void receiveOMOK(MyPoint point) {
        m_VSM.OF
        .receiveOMOK(point);
    }
}
