/*
 * Puts the omok board panel in a window and connects it to one peer through the p2p classes. The
 * (IP, ssf) constructor is the side that moves first, with black stones; once the window is shown
 * it sends a MSG_MFR telegram to the peer's object port. The (IP, Color, ssf) constructor is the
 * side that waits for the first move, and it sends nothing on creation. Stones from the peer
 * arrive through receiveOMOK. Closing the window sends a MSG_MFE telegram to the panel's peer
 * address and then calls stopOMOK on the socket frame, if there is one.
 */
package my.com.talreza.game.omok;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.net.InetAddress;

import my.com.talreza.p2p.ObjectTransfer;
import my.com.talreza.p2p.P2PSockServer;
import my.com.talreza.p2p.SockServerFrame;
import my.com.talreza.p2p.Telegram;
import my.com.talreza.p2p.gFrame;

public class OMOKFrame extends gFrame implements MouseListener {
	OMOKPanel OP;
	SockServerFrame SSF;
	
	/**
	 * Standalone board that moves first with black stones and has no peer address; main uses it.
	 */
	public OMOKFrame() {
		super(500,500,100,100);
	
		OP = new OMOKPanel(true, Color.BLACK);
		
		setVisible(true);
		
		int PanNum1 = addPanel();
		addObject(PanNum1, OP, 0, 0, 1, 1);		
		
		setCard(PanNum1);
		
	}
	
	public OMOKFrame(String IP, SockServerFrame ssf) {
		super(500,500,100,100);
		
		SSF = ssf;
	
		OP = new OMOKPanel(true, Color.BLACK, IP);
		
		setVisible(true);
		
		int PanNum1 = addPanel();
		addObject(PanNum1, OP, 0, 0, 1, 1);		
		
		setCard(PanNum1);
		
		startOMOK(IP);
	}
	
	public OMOKFrame(String IP, Color c, SockServerFrame ssf) {
		super(500,500,100,100);
		
		SSF = ssf;
	
		OP = new OMOKPanel(false, c, IP);
		
		setVisible(true);
		
		int PanNum1 = addPanel();
		addObject(PanNum1, OP, 0, 0, 1, 1);		
		
		setCard(PanNum1);
	}
	
	/**
	 * If the local address can't be resolved, the stack trace is printed and the telegram is still
	 * sent without a sender address set here.
	 */
	public void startOMOK(String strIP) {
		Telegram telegram =  new Telegram();
		telegram.CODE = P2PSockServer.MSG_MFR;
		
		try {
			telegram.SIP = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ObjectTransfer OT = new ObjectTransfer(telegram, strIP, SockServerFrame.OSOCKET_PORT);
		OT.objectTransfer();
		
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}
	@Override
	public void winDeactivated(WindowEvent e) {}
	@Override
	public void winStateChanged(WindowEvent e) {}
	@Override
	public void winClosing(WindowEvent we) {
			Telegram telegram =  new Telegram();
			telegram.CODE = P2PSockServer.MSG_MFE;
			
			try {
				telegram.SIP = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ObjectTransfer OT = new ObjectTransfer(telegram, OP.OIP, SockServerFrame.OSOCKET_PORT);
			OT.objectTransfer();
		
			if (SSF != null) {
				SSF.stopOMOK();
			}
	}
	@Override
	public void keyboardType(KeyEvent e){}
	@Override
	public void keyboardPressed(KeyEvent e){}
	@Override	
	public void keyboardReleased(KeyEvent e){}
	@Override
	public void action(ActionEvent e ){}
	
	
	/**
	 * Passes a stone received from the peer to the panel, which records it and hands the turn back
	 * unless that stone won.
	 */
	public void receiveOMOK(MyPoint point ){
		OP.receivePoint(point);
	}
	
	public static void main(String[] args) {
		new OMOKFrame();
	}
}
