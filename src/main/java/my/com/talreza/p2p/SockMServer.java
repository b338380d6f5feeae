/*
 * Handles each multicast announcement by updating the peer address list of the owning
 * SockServerFrame. go reads RecvGram's data as a trimmed address string; an unknown plain address
 * is added and answered with sendMyAddress, an unknown one starting with D removes the address
 * after the D, and a known one is only logged. The list is refreshed before and after the update.
 */
package my.com.talreza.p2p;

import java.net.MulticastSocket;

public class SockMServer extends ThreadMServer {
	
	Thread m_TH;
	String m_Res;
	SockServerFrame m_VSM = null;
	MulticastSocket m_Socket = null;
	
	public SockMServer() { }
	
	public SockMServer(SockServerFrame l_oVSM) { 
		m_VSM = l_oVSM; 
	}

	public void startServer(MulticastSocket mSocket) {
		try {
			m_Socket    = mSocket;	
			ThreadServer_Start(m_Socket);
		} catch (Exception e) {
			printStatus("Main Execution Error !!!");
		}
	}	
    
	public void go() {
		try {		    
		    if(m_VSM!=null) m_VSM.listRefresh();
		    printStatus("Connected...");
		    // trim also strips any zero bytes after the message, since it removes every char up to
		    // U+0020.
		    String strAddr = (new String(RecvGram.getData())).trim();
			printStatus(">>>>> Accept Data Start <<<<<<");
			printStatus(strAddr + "\r\n");
		    printStatus(">>>>> Accept Data End <<<<<<");
	    
		    String[] arrAddr = m_VSM.m_LstIP.getItems();
		    
		    boolean ContainsItem = false;
		    for(int i = 0; i < arrAddr.length; i++) {
		        printStatus("@@ Address Compare = " + arrAddr[i].trim());
		        printStatus("@@ Address Compare = " + strAddr);
		        if(arrAddr[i].equals(strAddr)) {
		           ContainsItem = true;
		           break;
		        }
		    }
	    
	        if(!ContainsItem) {
	           // a leading "D" marks a peer that is leaving
	           if(strAddr.startsWith("D")) {
	        	   m_VSM.m_LstIP.remove(strAddr.substring(1));
	           } else {					           
		           m_VSM.m_LstIP.add(strAddr);
		           m_VSM.sendMyAddress();
	           }
	           m_VSM.Activate();	    
	           printStatus("@@ New Addres is Added = " + strAddr);
	        } else {
	           printStatus(strAddr + "  is exited");
	        }
	    
			if(m_VSM!=null) m_VSM.listRefresh();
		} catch (Exception e) {
			printStatus(e.toString());
			e.printStackTrace();
		}
	}

	public void printStatus(String l_sContent) {
		if (m_VSM != null) { m_VSM.displayText("[MULTI_CAST] => " + l_sContent); }
	}
}
