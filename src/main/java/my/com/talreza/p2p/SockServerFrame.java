/*
 * Builds the window of a peer-to-peer chat and file-sharing client and drives its networking from
 * the UI handlers. A card layout shows the login card first. Login switches to the main card,
 * records the user id and calls startP2P, which starts four socket servers once and announces the
 * local address to a multicast group. Chat sends the typed text, and any file chosen through the
 * file dialog, to each address selected in the peer list, using a new TextTransfer and
 * FileTransfer per peer. Closing the window announces departure, leaves the group, stops the
 * servers and exits the process.
 */
package my.com.talreza.p2p;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import my.com.talreza.game.omok.OMOKFrame;

public class SockServerFrame extends JFrame implements KeyListener 
									,ActionListener
									,WindowStateListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Fixed TCP ports for the four servers started in startP2P; peers must use the same numbers,
	 * since Chat and sendMyAddressByTCPIP connect to them directly.
	 */
	public static final int	SOCKET_PORT = 9901;
	public static final int	FSOCKET_PORT = 9902;
	public static final int	ESOCKET_PORT = 9903;
	public static final int	OSOCKET_PORT = 9904;
	public static final int	MSOCKET_PORT = 6789;
	public static final String MULTI_ADDRESS = "224.2.2.2";
	
	/**
	 * Set only by the File Open handler after a file is picked, and reset in Chat's finally block,
	 * so an attachment has to be chosen again for each Chat call.
	 */
	boolean         FILEATTACH = false;  // This is for attaching a file
    String          DestDirName;
    String          DestFileName;
    String          AttachFilename;      // Concatenation of Filename and Dir
    /**
     * Created lazily by the first setMultiCastAddress call and joined to GroupSock; the close
     * handler leaves the group only when this is non-null.
     */
    MulticastSocket Msock;
    InetAddress GroupSock;
	SockServer VS;
	SockServer FVS;
	SockServer EVS;
	P2PSockServer PSS;
	SockMServer MVS;
	Socket S;
	PrintWriter	PW;
	FileInputStream FIS;
	OutputStream OS;
    File			F;
    TextField m_MyIP;
    TextField m_MyFile;
    JTextField m_Input;
    TextArea m_TA;
    TextArea m_CONTENT;
	JTable m_TB;
    JButton m_JBInput;
    JButton m_JB1;
    JButton m_JB2;
    JButton m_JB3;
    Label L_IP = null;
	Label L_File = null;
	Label L_Input = null;
	Label L_Content = null;
    JButton m_JBFile;
    List m_LstIP;
    Frame f = new Frame("File Transfer");
    FileDialog FG = new FileDialog(f ,"Open File" ,FileDialog.LOAD); 
    int m_Refresh;
    /**
     * Lets startP2P start the servers only once; Chat refuses to send while it is false.
     */
    boolean RunServer = false;
    ServerTableModel m_STB;
    ServerTableHeaderModel m_STHB;
    CardLayout m_Card;
    gPanel BP;
    gPanel LP;
    gPanel IP;
    JTextField LP_input_id;
    JTextField LP_input_ip;
    JLabel LP_label_id;
    JLabel LP_label_ip;
    JButton LP_button;
    JButton b_Plus;
    JButton b_Minus;
    /**
     * Read from the login field in Login and put in brackets in front of every chat line.
     */
    String m_USER_ID;
    FileSendFrame FSF;
    FileTransfer FT;
    TextTransfer TT;
    ObjectTransfer OT;
    OMOKFrame OF;
	public SockServerFrame()
	{
		// The servers are only constructed here; they begin listening in startP2P.
		VS = new SockServer(this);
		EVS = new SockServer(this,false ,true);
		FVS = new SockServer(this ,true);
		PSS = new P2PSockServer(this);
		MVS = new SockMServer(this);
		setTitle("TALREZA-P2P(Chat,File Share,Omok) - 2004's memory forever");
		FG.setVisible(false);
		setResizable(false);
        setLocation(100 ,100);
        setSize(600 ,300);
        BP = new gPanel(600 ,300);
        LP = new gPanel(600 ,300);
        IP = new gPanel(600 ,300);
        m_Card = new CardLayout();
        getContentPane().setLayout(m_Card);
        // The login card "1" is shown first; Login switches to card "2".
        getContentPane().add("1" ,LP);
        getContentPane().add("2" ,BP);
        getContentPane().add("3" ,IP);
        m_Card.show(getContentPane() ,"1");
        LP_input_id  = new JTextField(10);
        LP_label_id  = new JLabel(" I D ");
        LP_input_ip  = new JTextField(10);
        LP_label_ip  = new JLabel(" I P (If need !!) ");
        LP_button  = new JButton(" LOGIN ");
        b_Plus = new JButton(" + ");
        b_Minus = new JButton(" - ");
        b_Plus.addKeyListener(this);
        b_Minus.addKeyListener(this);
        b_Plus.setFont(new Font ("Arial", Font.BOLD, 16));
        b_Minus.setFont(new Font ("Arial", Font.BOLD, 16));
        LP_input_id.addKeyListener(this);
        LP_input_ip.addKeyListener(this);
        // While disabled the field cannot be typed into; both login paths send an address only
        // when it holds text.
        LP_input_ip.setEnabled(false);
        LP_input_id.setForeground(Color.DARK_GRAY);
        LP_label_id.setForeground(Color.DARK_GRAY);
        LP_label_id.setFont(new Font ("Arial", Font.BOLD, 16));
        LP_button.setForeground(Color.GRAY);
        LP_button.setFont(new Font ("Arial", Font.BOLD, 15));
        LP.place(LP_label_id, 0, 0, 2, 1, 1, 0);
        LP.place(LP_input_id, 2, 0, 2, 1, 1, 0);
        LP.place(LP_label_ip, 0, 1, 2, 1, 1, 0);
        LP.place(LP_input_ip, 2, 1, 2, 1, 1, 0);
        LP.place(LP_button, 0, 2, 4, 1, 0, 0);
        m_Input = new JTextField(66);
        m_Input.addKeyListener(this);
        m_TA = new TextArea(9,66);
        m_CONTENT = new TextArea(6,66);
        m_CONTENT.setEditable(false);
        m_STB = new ServerTableModel();
        m_TB = new JTable(m_STB);
        m_MyIP = new TextField(12);
        m_MyFile = new TextField(12);
        m_JBInput = new JButton("SEND");
        m_JB1 = new JButton("Server Start");
        m_JB2 = new JButton("File Search");
        m_JB3 = new JButton("OMOK");
        m_JBFile = new JButton("File Open");
        m_LstIP = new List(5);
        // Multiple mode lets Chat send to every selected peer, while the OMOK button demands
        // exactly one selection.
        m_LstIP.setMultipleMode(true);
        L_IP = new Label("My IP");
        L_IP.setForeground(Color.BLUE);
        L_IP.setFont(new Font ("Arial", Font.BOLD, 13));
        L_File = new Label("Selected File");
        L_File.setForeground(Color.BLUE);
        L_File.setFont(new Font ("Arial", Font.BOLD, 13));
        L_Input = new Label("Input");
        L_Input.setForeground(Color.BLUE);
        L_Input.setFont(new Font ("Arial", Font.BOLD, 13));
        L_Content = new Label("CHAT");
        L_Content.setForeground(Color.BLUE);
        L_Content.setFont(new Font ("Arial", Font.BOLD, 13));
        m_TB.setSize(600, 50);
        JScrollPane oSP = new JScrollPane(m_TB);
        oSP.setSize(600, 50);
        BP.place(L_Content, 0, 0, 1, 3, 1, 0);
        BP.place(m_CONTENT, 1, 0, 5, 1, 1, 0);
        BP.place(L_Input, 0, 3, 1, 1, 1, 0);
        BP.place(m_Input, 1, 3, 5, 1, 1, 0);
        BP.place(m_JBInput, 1, 4, 1, 1, 1, 0);
        BP.place(m_JB2, 2, 4, 1, 1, 1, 0);
        BP.place(m_JB3, 3, 4, 1, 1, 1, 0);
        BP.place(L_IP, 0, 5, 1, 1, 1, 0);
        BP.place(L_File, 0, 6, 1, 1, 1, 0);
        BP.place(m_MyIP, 1, 5, 3, 1, 1, 0);
        BP.place(m_MyFile, 1, 6, 3, 1, 1, 0);
        BP.place(b_Plus, 4, 4, 1, 1, 1, 0);
        BP.place(b_Minus, 4, 5, 1, 1, 1, 0);
        BP.place(m_LstIP, 5, 4, 1, 3, 1, 0);
        BP.place(m_JBFile, 0, 8, 6, 1, 1, 0);
        addWindowStateListener(this);
        // The two checks are independent: login needs a non-empty id, but a filled IP field sends
        // the local address to that host even when the id is empty.
        LP_button.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if(LP_input_id.getText() != null && !LP_input_id.getText().equals("")) 
				{
					Login();
				}
				if(LP_input_ip.getText() != null && !LP_input_ip.getText().equals(""))
				{
					String strAddr = LP_input_ip.getText().trim();
					sendMyAddressByTCPIP(strAddr);
				}
			}
		});
        m_JB1.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				startP2P();
			}
		});
		// Adds the trimmed text of the chat input as a peer address; blank input is ignored and
		// duplicates are not checked.
		b_Plus.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if(m_Input.getText().trim().equals(""))
				{
					return;
				}
				m_LstIP.add(m_Input.getText().trim());
			}
		});
        b_Minus.addMouseListener(new MouseAdapter()
        {
			public void mouseClicked(MouseEvent e)
			{
				// The selection is read again after each removal instead of reusing the first
				// array, because removing an item shifts the indexes after it; e.g. with 2 and 4
				// selected, after removing 2 the old item 4 sits at index 3.
				int intSel[] = m_LstIP.getSelectedIndexes();
				
				while(intSel.length > 0) 
				{
					m_LstIP.remove(intSel[0]);
					intSel = m_LstIP.getSelectedIndexes();
				}
			}
        });
		m_JBInput.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				Chat();
				return;
			}
		});
		m_JBFile.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				try 
				{
					// FileDialog is modal, so setVisible blocks until the user closes it and the
					// getters below read the final choice.
					FG.setVisible(true);
					DestDirName  = FG.getDirectory();
					DestFileName = FG.getFile();
					// The path is built before the check; on cancel getFile returns null and the
					// branch below resets all three names to empty.
					AttachFilename  = DestDirName+File.separator+DestFileName;
					if((DestFileName == null) || (DestFileName.equals("")))
					{
						DestDirName  = "";
						DestFileName = "";
						AttachFilename  = "";
						VS.printStatus("No File is Attached");
						return;
					} else 
					{
						m_MyFile.setText(DestFileName);
						FILEATTACH = true;
						VS.printStatus("Attached File is " + AttachFilename);
					}
				}
				catch(Exception ex)
				{
					VS.printStatus(ex.toString());
					return;
				}
			}
		});
		m_JB2.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				showFileDownloader();
			}
		});
		m_JB3.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// The game opens only when exactly one address is selected and it differs from the
				// local host address; an exception inside this block is only printed, and
				// startOMOK is still called afterwards.
				int[] ip = m_LstIP.getSelectedIndexes();
				String strIP = null;
				try {
					if(ip.length != 1)
					{
						ContentAppend("You must select only one IP");
						return;
					}
					strIP = m_LstIP.getItem(ip[0]).trim();
					if(strIP.equals(InetAddress.getLocalHost().getHostAddress()))
					{
						ContentAppend("Do not select your IP");
						return;
					}
				}
				catch(Exception ee) {ee.printStackTrace();}
				startOMOK(strIP);
			}
		});
        addWindowListener(new WindowAdapter() 
		{
			public void windowDeactivated(WindowEvent event) {}
				// Departure is announced and the group left only when the servers were started and
				// a multicast socket exists; then every thread server is stopped and the JVM ends.
				public void windowClosing(WindowEvent e) 
					{
						try
						{
							if(RunServer && (Msock != null))
							{
								exitMyAddress();
								Msock.leaveGroup(GroupSock);
							}
							if(VS != null) VS.ThreadServer_Stop();
							if(EVS != null) EVS.ThreadServer_Stop();
							if(FVS != null) FVS.ThreadServer_Stop();
							if(PSS != null) PSS.ThreadServer_Stop();
						}
						catch(IOException e1)
						{
							displayText(e1.toString());
						}
						// Outside the try, so the main server of VS is stopped even after an
						// IOException has been reported.
						if(VS.IsMainServerRunning) VS.MainServer_Stop();
						VS = null;
						System.exit(0);
					}
				});
	}

	/**
	 * Shows the local host address, multicasts it, then starts the multicast server on that same
	 * socket if it is not yet running.
	 */
	public void sendMyAddress()
	{
		try
		{			
			m_MyIP.setText(InetAddress.getLocalHost().getHostAddress());
			if(!m_MyIP.getText().trim().equals(""))
			{
				// Runs before startServer so that Msock has been created by setMultiCastAddress
				// before being handed to the server.
				setMultiCastAddress(InetAddress.getLocalHost().getHostAddress());
				if(!MVS.IsMainServerRunning)
				{
					MVS.startServer(Msock);
				}
			} else
			{
				displayText("IP is Not Validate");
			}
		}
		catch(UnknownHostException e)
		{
			displayText(e.toString());
		}
	}
	public void exitMyAddress()
	{	
		try
		{
			// Sends the same address as sendMyAddress but with a leading D.
			setMultiCastAddress("D"+InetAddress.getLocalHost().getHostAddress());
		}
		catch(UnknownHostException e)
		{
			displayText(e.toString());
		}
	}
	
	/**
	 * The first call resolves the group, opens a socket bound to MSOCKET_PORT and joins the group;
	 * every call then sends the string as a single datagram to the group. Errors are only written
	 * to the text area.
	 */
	public void setMultiCastAddress(String strAddress)
	{
		try
		{
			if(Msock == null) 
			{
				GroupSock = InetAddress.getByName(MULTI_ADDRESS);
				Msock = new MulticastSocket(MSOCKET_PORT);
				Msock.joinGroup(GroupSock);
			}
			DatagramPacket SendGram = new DatagramPacket(strAddress.getBytes(), strAddress.length(), GroupSock, MSOCKET_PORT );
			Msock.send(SendGram);
		}
		catch(Exception ex)
		{
			displayText(ex.toString());
		}
	}
	public void displayText(String l_sContent)
	{
		m_TA.append(l_sContent+"\n");
	}
	public void listRefresh()
	{
	}
	public static void main(String[] args)
	{
		SockServerFrame VSM = new SockServerFrame();
		VSM.setVisible(true);
    }
    /**
     * Enter in the id field logs in, Enter in the IP field logs in and sends the local address to
     * it, and Enter in the chat input sends the message. Unlike the LOGIN button, this path does
     * not check that the id is non-empty.
     */
    public void keyTyped(KeyEvent event)
	{
		char cTemp = String.valueOf(event.getKeyChar()).charAt(0);
		switch(cTemp)
		{
			case '\n':
				if(event.getSource()==LP_input_id)
				{
					Login();
				}
				if(event.getSource()==LP_input_ip)
				{
					Login();
					String strAddr = LP_input_ip.getText().trim();
					sendMyAddressByTCPIP(strAddr);
				}
				if(event.getSource()==m_Input)
				{
					Chat();
				}
				break;
			default:
				break;
		}
	}
    public void keyPressed(KeyEvent event)
	{
		if(event.getKeyCode() == 13) {
			
		}
	}
	public void keyReleased(KeyEvent event)
	{
	}
	public void Activate()
	{
    	toFront();
	}
	public void actionPerformed(ActionEvent e)
	{
	}
	public void windowStateChanged(WindowEvent e)
	{
	}
	/**
	 * A second call only prints a status line, because RunServer stays true once set.
	 */
	public void startP2P()
	{
		if(!RunServer)
		{
			RunServer = true;
			VS.startServer(SOCKET_PORT);
			EVS.startServer(ESOCKET_PORT);
			FVS.startServer(FSOCKET_PORT);
			PSS.startServer(OSOCKET_PORT);
			sendMyAddress();
		} else
		{
			VS.printStatus("Already Running...");
		}
	}
	/**
	 * The id is stored before ContentAppend uses it in the greeting.
	 */
	public void Login()
	{
		m_Card.show(getContentPane() ,"2");
		m_USER_ID = LP_input_id.getText();
		startP2P();
		ContentAppend(m_USER_ID +" is entering~~~~");
	}
	/**
	 * Moving the caret to the end of the text scrolls to the newest line; focus passes through the
	 * content area and ends on the input field so typing can continue.
	 */
	public void ContentAppend(String strContents)
	{
		m_CONTENT.append(strContents+"\n");
		int pos = m_CONTENT.getText().length(); 
		m_CONTENT.setCaretPosition(pos);
		m_CONTENT.requestFocus();
		m_Input.requestFocus();
    }
	/**
	 * Each selected address gets the message and, when a file is attached, the file as well. Every
	 * exception is turned into a status line, and the finally block resets FILEATTACH whatever
	 * happened.
	 */
	public void Chat()
	{
		try
		{
			if(RunServer)
			{
				int[] intSel = m_LstIP.getSelectedIndexes();
				if(intSel.length == 0)
				{
					VS.printStatus("Select The IP!!!!");
					ContentAppend("Select The IP!!!!");
					return;
				}
				int intCnt = intSel.length;
				String strAddr = "";
				String strFileName = "";
				int intReadSize = 0;
				byte[] readBuf = new byte[1024];
				VS.printStatus("Message & File Transfer Start");
				int intSelNum = 0;
				String strMyMsg = "";
				// The message is read once before the loop, so clearing m_Input on the first pass
				// does not change what later peers receive, and it is echoed locally only once.
				strMyMsg = m_Input.getText().trim();
				ContentAppend("["+m_USER_ID+"] "+strMyMsg);
				for(int i=0;i<intCnt;i++)
				{
					intSelNum = intSel[i];
					strAddr = m_LstIP.getItem(intSelNum).trim();
					// Each peer gets its own TextTransfer, which connects on this thread in its
					// constructor and writes on a new thread.
					TT = new TextTransfer("["+m_USER_ID+"] "+strMyMsg ,strAddr ,SOCKET_PORT);
					TT.textTransfer();
					m_Input.setText("");
					strFileName = m_MyFile.getText().trim();
	
					if(AttachFilename != null)
					{
						F = new File(AttachFilename);
					}
					// The file goes out only when the selected-file field is non-empty, F was
					// built, the file exists and FILEATTACH is set.
					if((!m_MyFile.getText().trim().equals("")) && (F != null) && (F.exists()) && FILEATTACH)
					{
						FT = new FileTransfer(F, strAddr, FSOCKET_PORT);
						FT.fileTransfer();
					} else
					{
						VS.printStatus("There is No File.....");
					}
					m_MyFile.setText("");
				}
			} else
			{
				VS.printStatus("Not Connected...");
			}
		} catch (Exception ex)
		{
			VS.printStatus(ex.toString());
		}
		finally
		{
			try
			{    
				if(S != null) S.close();
				if(PW != null) PW.close();
				if(FIS != null) FIS.close();
				if(OS != null) OS.close();
				FILEATTACH = false;
			} catch (Exception e)
			{
			}
		}
	}
	
	/**
	 * Opens a TCP connection to the host on ESOCKET_PORT, writes the local host address as text
	 * and closes; any failure is silently ignored. Here S is a local that hides the field S, while
	 * PW is the shared field. Setting both to null after closing keeps the finally block from
	 * closing them again.
	 */
	public void sendMyAddressByTCPIP(String strDestAddr)
	{
		Socket S = null;
		try
		{
			S = new Socket(strDestAddr, ESOCKET_PORT);
			S.setSoTimeout(10000); 
			PW = new PrintWriter(S.getOutputStream(), false);
			PW.print(InetAddress.getLocalHost().getHostAddress());
			PW.close();
			PW = null;
			S.close();
			S = null;
		}
		catch(Exception e)
		{
			
		}
		finally 
		{
			try
			{
				if(S != null) S.close();
				if(PW != null) PW.close();
			}
			catch (Exception e)
			{
			}
		}
	}
	/**
	 * The first call only creates the window; later calls bring it to the front until stopFMGR
	 * clears FSF, after which a new window is created.
	 */
	public void showFileDownloader()
	{
		if(FSF == null)
		{
			FSF = new FileSendFrame(this);
			return;
		}
		FSF.toFront();
	}
	/**
	 * Relies on showFileDownloader having created FSF before any search data arrives.
	 */
	public void setSearchData(Telegram aData)
	{
		FSF.setSearchData(aData);
	}
	/**
	 * The three SockServer instances get the directory as their shared folder, and PSS gets it as
	 * its download folder.
	 */
	public void changeSharedFolder(String strDir)
	{
		VS.changeSharedDir(strDir);
		FVS.changeSharedDir(strDir);
		EVS.changeSharedDir(strDir);
		PSS.changeDownloadFolder(strDir);
	}
	/**
	 * Only one game window exists at a time; stopOMOK clears OF so that the next call opens a new
	 * one.
	 */
	public void startOMOK(String strIP)
	{
		if(OF != null)
		{
			OF.toFront();
			return;
		}
		OF = new OMOKFrame(strIP ,this);
	}
	public void stopOMOK()
	{
		OF.dispose();
		OF = null;
	}
	public void stopFMGR()
	{
		FSF.dispose();
		FSF = null;
	}
}
