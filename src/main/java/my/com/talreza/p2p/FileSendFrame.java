/*
 * Builds the download window: a search box, a result table and buttons that send request telegrams
 * to peers and show their replies. Search sends a MSG_CLR telegram carrying the box text to each
 * address in the owning SockServerFrame's m_LstIP, and rows passed back through setSearchData pile
 * up in a three-column ServerTableModel. Download takes the selected row's file name and IP and
 * sends that peer a MSG_CFR telegram so it pushes the file back. Each message goes out on its own
 * ObjectTransfer thread to OSOCKET_PORT; without an owning frame, Search sends nothing and a
 * folder change is not shared.
 */
package my.com.talreza.p2p;

import java.awt.Checkbox;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;

public class FileSendFrame extends gFrame {
	
	/**
	 * Owning server frame; null when built by the no-argument constructor, and each use here
	 * checks for that.
	 */
	SockServerFrame SSF;

	
	JTextField m_TxtInput;
	JButton    m_Search;
	JButton    m_Get;
	JButton    m_Open;
	
	Checkbox m_Chk;
	
	Label      m_Lbl;
	
	ObjectTransfer OT;
	
    ServerTableModel     m_RM;
    DefaultTableColumnModel   m_CM;
    JTable            m_TB;
    JScrollPane       oSP;
    
    Vector oRV ;
	Vector oCV ;
	
	public static String TITLE        = "FILE DOWNLOADER";

    public FileSendFrame() {
		super(700, 600, 100, 100);
		
		process();
		
		setTitle(TITLE);
		setStatus("Your Download Folder : " + FILE_DIR);
		validate();			
		setVisible(true);
    }
    
    public FileSendFrame(SockServerFrame JF) {
		super(700, 600, 100, 100);
		
		// process runs before SSF is set, which does no harm because the listeners it installs
		// read SSF only when an event fires.
		process();
		
		SSF = JF;
		
		setTitle(TITLE);
		setStatus("Your Download Folder : " + FILE_DIR);
		validate();			
		setVisible(true);
    }
    
	public void process() {
		// Three columns, matching the FILE, SIZE and IP header names the model holds.
		m_RM     = new ServerTableModel(3);
		m_TB     = new JTable();
		m_TB.setModel(m_RM);
		oSP      = new JScrollPane(m_TB);
		m_TxtInput = new JTextField(20);
		m_Search    = new JButton("SEARCH");
		m_Get       = new JButton("DOWN LOAD");
		
		m_Chk = new Checkbox("Include My Folder", false);
		
		m_Lbl        = new Label("");
		m_Open      = new JButton("Change Download Folder");
		m_Open.setEnabled(true);
		
		int PanNum1 = addPanel();		
		addObject(PanNum1, m_TxtInput,    0, 0, 8, 1);
		addObject(PanNum1, m_Search,      8, 0, 1, 1);
		addObject(PanNum1, m_Get,         9, 0, 1, 1);
		addObject(PanNum1, m_Open,         10, 0, 1, 1);
		addObject(PanNum1, oSP,           0, 1, 11, 1);
		addObject(PanNum1, m_Chk,         0, 2, 1, 1);
		addObject(PanNum1, m_Lbl,         1, 2, 10, 1);
		
		m_TxtInput.addKeyListener(this);
		
		m_Search.addMouseListener( new MouseAdapter() {
		   public void mouseClicked(MouseEvent e) {
			   // Clearing first makes each search start from an empty table, because setRow
			   // appends every later reply to the rows already there.
			   m_RM.setRow(null);
		       Search();
		   }
		} );
		
		
		m_TB.addMouseListener( new MouseAdapter() {
		   public void mouseClicked(MouseEvent e) {
		       if( e.getClickCount() == 2) {
		           Download();
		       }
		   }
		} );
		
		m_Get.addMouseListener( new MouseAdapter() {
		   public void mouseClicked(MouseEvent e) {
		       Download();
		   }
		} );
		
		m_Open.addMouseListener( new MouseAdapter() {
		   public void mouseClicked(MouseEvent e) {
		       changeDownloadFolder();
		   }
		} );
		
		setCard(PanNum1);
	}
	public void setSearchData(Telegram telegram) {
		String[][] aData = (String[][])telegram.OBJ;
		m_RM.setRow(aData);
	}

	public void winClosing(WindowEvent e) {
		dispose();
		if (SSF != null) SSF.stopFMGR();
	}
	
	public void winDeactivated(WindowEvent e) {
	}
	
	public void winStateChanged(WindowEvent e) {
		
	}
	
	public void keyboardType(KeyEvent event) {
		char cTemp = String.valueOf(event.getKeyChar()).charAt(0);	    		
		switch(cTemp) {
		// Enter in the search box behaves like the SEARCH button: clear the table, then search.
		case '\n':
			if(event.getSource()==m_TxtInput) {
				m_RM.setRow(null);
				Search();
			}
			break;
		}		
	}
	
	public void keyboardPressed(KeyEvent e) {
		
	}
	
	public void keyboardReleased(KeyEvent e) {
		
	}
	
	public void action(ActionEvent event) {
		
	}

	public void Search() {
		   Telegram telegram = new Telegram();
		   telegram.MSG  = m_TxtInput.getText().trim();
		   telegram.CODE = P2PSockServer.MSG_CLR;
		   try {
			telegram.SIP  = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	      if (SSF == null) return;
	      String[] aData   = SSF.m_LstIP.getItems();
	      String strAddress = "";
	      for(int i= 0; i < aData.length; i++) {
	         strAddress = aData[i].trim();
	         if(!strAddress.equals(telegram.SIP)) {
	        	   OT = new ObjectTransfer(telegram, strAddress, SockServerFrame.OSOCKET_PORT);
	        	   OT.objectTransfer();
	         } else {
	        	 if(m_Chk.getState()) {
		        	   OT = new ObjectTransfer(telegram, strAddress, SockServerFrame.OSOCKET_PORT);
		        	   OT.objectTransfer();
	        	 }
	         }
	      }
	}
	
	public void Download() {
		// Returning here on an empty table or no selection keeps getValueAt from being called with
		// row -1.
		if(m_RM.getRowCount()==0) return;
		if(m_TB.getSelectedRow()<0) return;
		
		int iRow          = m_TB.getSelectedRow();
		// P2PSockServer fills column 0 with the file name and column 2 with its own IP, so the
		// request goes to the peer that listed the file.
		String strItem    = (String)m_RM.getValueAt(iRow, 0);
		String strAddress = (String)m_RM.getValueAt(iRow, 2);
		
		System.out.println(strItem);
		
		if(strItem!=null) {
			Telegram telegram = new Telegram();
			
			   telegram.MSG  = strItem;
			   telegram.CODE = P2PSockServer.MSG_CFR;
			   try {
				telegram.SIP  = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
			   
		   	   OT = new ObjectTransfer(telegram, strAddress, SockServerFrame.OSOCKET_PORT);
		   	   OT.objectTransfer();
		}  
	}
	
    public void changeDownloadFolder() {
    	  // FILE_DIR is read only after these dialog calls, so whatever they leave there is what
    	  // gets shared and shown.
    	  setDiaglogToDirectory();
      	  openDialog();
      	  if (SSF != null) SSF.changeSharedFolder(FILE_DIR);
  		  setStatus(FILE_DIR);
    }
	
	public void setStatus(String strStatus) {
		m_Lbl.setText("   " + strStatus);
	}
	
	public static void main(String[] args) {
		new FileSendFrame();
	}
}
