/*
 * Draws a 20-by-20 cell omok grid with stones, takes the local player's clicks and exchanges moves
 * with one peer. A click is snapped to a grid crossing and dropped if that crossing is taken.
 * Otherwise it is stored in MyList, checked for a win against MyList and sent to OIP. The peer's
 * stones come back through receivePoint into YourList. IsMyTurn gates input: it flips off on each
 * local move and back on when a non-winning peer stone arrives. A win or a loss shows a dialog,
 * then empties both lists.
 */
package my.com.talreza.game.omok;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import my.com.talreza.p2p.ObjectTransfer;
import my.com.talreza.p2p.P2PSockServer;
import my.com.talreza.p2p.SockServerFrame;
import my.com.talreza.p2p.Telegram;

public class OMOKPanel extends Canvas implements MouseListener, Runnable {
	
	boolean IsMyTurn = true;
	boolean EndGame= false;
	/**
	 * Peer address that every move telegram goes to; it stays null for the constructors that take
	 * no IP.
	 */
	String OIP;
	
	/**
	 * Own stones in the order they were placed; only this list goes into the win check, while both
	 * lists are searched when rejecting an occupied crossing.
	 */
	ArrayList MyList;
	ArrayList YourList;
	Iterator iterator;
	public int X;
	public int Y;
	public int X_W = 15;
	public int Y_W = 15;
	public int X_SIZE = 440;
	public int Y_SIZE = 440;
	public int X_LINE_CNT = 20;
	public int Y_LINE_CNT = 20;
	public int X_PAD = 10;
	public int Y_PAD = 10;
	public int ROUND = 5;
	public Color COLOR = Color.WHITE;
	public Color BORDER_COLOR = Color.BLACK;
	
	/**
	 * Built from the field defaults before any constructor body runs; the (int,int) constructor
	 * rebuilds it for its own size.
	 */
	Dimension D = new Dimension(X_SIZE,Y_SIZE);
	Image offImage;
	Graphics offGraphics;
	
	Thread th = null;
	
	public OMOKPanel() {
		setSize(X_SIZE,Y_SIZE);
		addMouseListener(this);
		
		MyList = new ArrayList();
		YourList = new ArrayList();
		EndGame = false;
	}
	
	public OMOKPanel(boolean b, Color c) {
		setSize(X_SIZE,Y_SIZE);
		addMouseListener(this);
		
		MyList = new ArrayList();
		YourList = new ArrayList();
		
		IsMyTurn = b;
		COLOR = c;
		EndGame = false;
	}
	
	public OMOKPanel(boolean b, Color c, String IP) {
		setSize(X_SIZE,Y_SIZE);
		addMouseListener(this);
		
		MyList = new ArrayList();
		YourList = new ArrayList();
		
		IsMyTurn = b;
		COLOR = c;
		OIP = IP;
		EndGame = false;
	}
	
	
	
	public OMOKPanel(int Width, int Height) {
		X_SIZE = Width;
		Y_SIZE = Height;
		D = new Dimension(X_SIZE,Y_SIZE);
		
		setSize(X_SIZE,Y_SIZE);
		addMouseListener(this);

		MyList = new ArrayList();
		YourList = new ArrayList();
	}
	
	/**
	 * Pixel spacing between grid lines: (440 - 2*10) / 20 = 21 with the defaults, and integer
	 * division drops any remainder.
	 */
	public int getGapX() {
		return (X_SIZE-(2*X_PAD))/X_LINE_CNT;
	}
	
	public int getGapY() {
		return (Y_SIZE-(2*Y_PAD))/Y_LINE_CNT;
	}
	
	/**
	 * Snaps a click to a stone's top-left corner so the 15-pixel stone sits on a line. For x = 50,
	 * i = 50/21 = 2 and 21*2 + 3 = 45, so the stone spans 45..60 around the line at 10 + 2*21 =
	 * 52. Every x from 42 to 62 gives 45, and the occupied check compares these snapped values.
	 */
	public int getX(int x){
		int i = (int) x/getGapX();
		return (getGapX() * i) + X_PAD/3;
	}
	
	public int getY(int y){
		int i = (int) y/getGapY();
		return (getGapY() * i) + Y_PAD/3;
	}
	
	public void paintBackGround(Graphics g) {
		g.setColor(Color.white);
		g.fillRoundRect(0, 0, X_SIZE, Y_SIZE, ROUND, ROUND);
	}
	
	/**
	 * Draws 21 lines in each direction at pad + i*gap, running from 10 to 430 with the defaults.
	 */
	public void paintGrid(Graphics g){
		g.setColor(Color.black);
		
		for(int i=0; i<=X_LINE_CNT; i++){
			g.drawLine(X_PAD, Y_PAD + (i * ((Y_SIZE-(2*Y_PAD)) / Y_LINE_CNT)), X_SIZE - X_PAD, Y_PAD + (i * ((Y_SIZE-(2*Y_PAD)) / Y_LINE_CNT)));	
		}
		
		for(int i=0; i<=Y_LINE_CNT; i++){
			g.drawLine(X_PAD + (i * ((X_SIZE-(2*X_PAD)) / X_LINE_CNT)), Y_PAD, X_PAD + (i* ((X_SIZE-(2*X_PAD)) / X_LINE_CNT)), Y_SIZE - Y_PAD);	
		}
	}
	
	public void paintOMOK(Graphics g, int x, int y, Color COLOR) {
		g.setColor(COLOR);
		g.fillOval(x, y, X_W, Y_W);
		g.setColor(BORDER_COLOR);
		g.drawOval(x, y, X_W, Y_W);
	}
	

	/**
	 * Until the first update there is no offscreen image, so only the empty board is drawn; after
	 * that the last buffered frame is copied.
	 */
	public void paint(Graphics g) {
		if (offImage != null) {
			g.drawImage(offImage,0,0,null);
		} else {
			paintBackGround(g);
			paintGrid(g);
		}
	}

	/**
	 * Rebuilds the whole frame offscreen on every repaint (background, grid, own stones, then the
	 * peer's) and copies it with one drawImage, in place of the default clear-then-paint.
	 */
	public void update(Graphics g) {
		offImage= createImage(D.width , D.height);
		offGraphics = offImage.getGraphics();

		offGraphics.setColor(getBackground());
		offGraphics.fillRect(0, 0, D.width,D.height);

		paintBackGround(offGraphics);
		paintGrid(offGraphics);
		MyPoint point = null;
		
		iterator = MyList.iterator();
		while ( iterator.hasNext() ) {
			point = (MyPoint) iterator.next();
			paintOMOK(offGraphics, point.X, point.Y, point.COLOR);
		}
		
		iterator = YourList.iterator();
		while ( iterator.hasNext() ) {
			point = (MyPoint) iterator.next();
			paintOMOK(offGraphics, point.X, point.Y, point.COLOR);
		}

		
		g.drawImage(offImage,0,0,null);
		
		
	}

	public void mouseClicked(MouseEvent e) {
		if ( EndGame ) return; //게임이 끝났으면
		if ( !IsMyTurn ) return; //내 턴이 아니면 빠져나간다.
		boolean AlreadyClicked = false;
		
		int x = getX(e.getX());
		int y = getY(e.getY());
		
		/*이미 오목을 두었는지 확인*/
		MyPoint point = null;
		iterator = MyList.iterator();
		while ( iterator.hasNext() ) {
			point = (MyPoint) iterator.next();
			if ( point.X == x && point.Y == y ) { AlreadyClicked = true; break;}
		}
		if ( AlreadyClicked ) return;
		
		iterator = YourList.iterator();
		while ( iterator.hasNext() ) {
			point = (MyPoint) iterator.next();
			if ( point.X == x && point.Y == y ) { AlreadyClicked = true; break;}
		}
		if ( AlreadyClicked ) return;
		
		// The turn is given up before sending, so further clicks are ignored until receivePoint
		// hands it back.
		changeTurn();
		X = x;
		Y = y;
		point = new MyPoint(X, Y, getMyColor());
		MyList.add(point);
		
		repaint();
		
		// The stone is already in MyList here, which the win check relies on because it starts its
		// line counts from this stone.
		sendMyPoint(point);
		 
	}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}
	
	public void run(){
		
	}
	
	public void setMyColor(Color c) {
		COLOR = c;
	}

	public Color getMyColor() {
		return COLOR;
	}
	
	public void sendMyPoint(MyPoint point ) {
		Telegram telegram =  new Telegram();
		// The win flag must be set before the point is sent, because the peer decides its loss
		// from the IsWin it receives.
		point.IsWin = calculateWinner(point);
		
		telegram.CODE = P2PSockServer.MSG_MFA;
		
		try {
			telegram.SIP = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String strAddress = OIP;
		telegram.OBJ = point;
		ObjectTransfer OT = new ObjectTransfer(telegram, strAddress, SockServerFrame.OSOCKET_PORT);
		OT.objectTransfer();
		
		if ( point.IsWin ) setWinner(telegram.SIP);
			
	}
	 
	public void clearAll() {
		MyList.clear();
		YourList.clear();
		
		EndGame = true;
	}
	
	/**
	 * The dialog blocks until dismissed. clearAll empties both lists, and EndGame ends up false,
	 * so the cleared board takes clicks again subject to IsMyTurn.
	 */
	public void setWinner(String strWinner) {
		JOptionPane.showMessageDialog(null, strWinner + " is winner", "WINNER !!!", JOptionPane.ERROR_MESSAGE);
		clearAll();
		repaint();
		EndGame = false;
	}
	
	public void setLoser(String strLoser) {
		JOptionPane.showMessageDialog(null, strLoser + " is Loser", "Loser !!!", JOptionPane.ERROR_MESSAGE);
		clearAll();
		repaint();
		EndGame = false;
	}
	
	public boolean calculateWinner(MyPoint point){
		PointToArray pta = new PointToArray(MyList, getGapX(), getGapY());
		return pta.Win(point.X, point.Y);
	}
	
	/*턴 넘기는 로직*/
	public void changeTurn() {
		if ( IsMyTurn ) IsMyTurn = false;
		else IsMyTurn = true;
	}

	/**
	 * A winning peer stone ends the game without changing the turn; any other stone gives the turn
	 * to this side.
	 */
	public void receivePoint(MyPoint point) {
		YourList.add(point);
		repaint();
		
		if ( point.IsWin == true) {
			try {
				setLoser(InetAddress.getLocalHost().getHostAddress());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			changeTurn();
		}
	}
	
}
