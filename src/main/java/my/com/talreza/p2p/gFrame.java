/*
 * Abstract Swing window that stacks gPanel grids in a CardLayout, showing one at a time, and
 * forwards key, action and window events to abstract handlers a subclass supplies. The constructor
 * sets size and position, shows the base panel under card name "1" and wires the listeners. After
 * that, addPanel adds panels, addObject places components on them by panel number, and setCard
 * switches the visible one. It also holds a directory chooser whose choice is kept in FILE_DIR.
 */
package my.com.talreza.p2p;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public abstract class gFrame extends JFrame implements KeyListener, ActionListener, WindowStateListener

{
	/**
	 * Fixes the ARR_PAN capacity. Field initializers run before the constructor, so changing this
	 * later does not resize the array.
	 */
	public int        MAX_PAN    = 10  ;
	public int        WIDTH 	 = 400 ;
	public int        HEIGHT	 = 200 ;
	public int        XPOS       = 100 ;
	public int        YPOS       = 100 ;
	public boolean    IsResizable= false;
	gPanel            ARR_PAN [] = new gPanel[MAX_PAN] ;
	gPanel            BASE       ;
	CardLayout        m_Card     ;
	/**
	 * Next panel number to hand out. Panels 1 to CUR_CNT-1 sit in ARR_PAN at the index one lower.
	 */
	public int        CUR_CNT    = 1   ;
	/**
	 * Defaults to a P2PShare folder in the user's home, with a trailing separator. openDialog
	 * replaces it with an absolute path that has no trailing separator.
	 */
	public String     FILE_DIR   = System.getProperty("user.home")+ System.getProperty("file.separator") + "P2PShare" + System.getProperty("file.separator") ;
	public String     FILE_NAME  ;
	Frame             frame      = new Frame("Select File or Folder");
	FileDialog        FG         = new FileDialog(frame , "Open File", FileDialog.LOAD);
	JFileChooser 	  fileChooser;

	/**
	 * setWH and setXY run before setLocation, setSize and the base panel, so all of those use the
	 * passed values rather than the field defaults.
	 */
	public gFrame( int W,  int H,  int X,  int Y)
	{
		FG. setVisible(false) ;
		setWH (W,H);
		setXY (X,Y);
		setResizable(IsResizable);
		setLocation(XPOS,YPOS);
		setSize ( WIDTH , HEIGHT);
		BASE       = new gPanel(WIDTH,HEIGHT);
		m_Card     = new CardLayout();
		getContentPane().setLayout(m_Card);
		getContentPane().add(String.valueOf(CUR_CNT), BASE);
		m_Card.show(getContentPane(),String.valueOf(CUR_CNT));

		addWindowStateListener(this);
		addWindowListener
		(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					winClosing(e);
				}

				public void windowDeactivated(WindowEvent e)
				{
					winDeactivated(e);
				}
			}
		);
		validate() ;
	}

	public void setXY(int X, int Y)
	{
		XPOS=X;
		YPOS=Y;
	}

	public void setWH(int w, int h)
	{
		WIDTH=w;
		HEIGHT=h;
	}

	/**
	 * Returns the new panel's number. The first call gives 1 and stores the panel in ARR_PAN[0]
	 * under card name "1", the same name the constructor gave BASE. With MAX_PAN at 10, the ninth
	 * call gives 9 and leaves CUR_CNT at 10. Any later call adds nothing and returns 10, which
	 * addObject rejects.
	 */
	public int addPanel()
	{
		int panNum = CUR_CNT;
		if (CUR_CNT >= MAX_PAN)
		{
			System.out.println("Can not make more Panel");
		}
		else
		{
			panNum = CUR_CNT;
			ARR_PAN[CUR_CNT - 1] = new gPanel(WIDTH,HEIGHT);
			getContentPane().add(String.valueOf(CUR_CNT),ARR_PAN[CUR_CNT - 1]);
			CUR_CNT++;
		}
		return panNum;
	}
	
	/**
	 * fileChooser is only created by setDiaglogToDirectory, so that must run first. A cancelled
	 * dialog leaves FILE_DIR unchanged.
	 */
	public void openDialog() 
	{
		    fileChooser.setMultiSelectionEnabled(false);
		    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		    int status=fileChooser.showOpenDialog(null);
		    if(status==JFileChooser.APPROVE_OPTION) {
		      File f=fileChooser.getSelectedFile();
		     FILE_DIR = f.getAbsolutePath();
		    }

	}
	public void closeDialog() 
	{
		fileChooser.invalidate();;
	}
	public void setDiaglogToDirectory() 
	{
	
	    fileChooser=new JFileChooser(".");
	}
	public void setCard(int inpPanNum)
	{
		m_Card.show(getContentPane(), String.valueOf(inpPanNum));
		validate();
	}

	/**
	 * Accepts only the numbers of panels already added, 1 to CUR_CNT-1. xp and yp become the grid
	 * width and height, with fill code 1 (horizontal) and anchor code 5, which gPanel maps to
	 * center.
	 */
	public void addObject(int intPanNum,Component obj, int x, int y, int xp, int yp)
	{
		if ( intPanNum >= 1 && intPanNum < CUR_CNT )
			ARR_PAN[intPanNum - 1].place(obj, x, y, xp, yp, 1, 5);
		else
			System.out.println("Can not add object");
	}

	public void keyTyped(KeyEvent e)
	{ keyboardType(e);}
	public void keyPressed(KeyEvent e)
	{ keyboardPressed(e);}

	public void keyReleased(KeyEvent e)
	{keyboardReleased(e);}

	public void Activate()
	{toFront(); }

	public void DeActivate()
	{toBack(); }

	public void actionPerformed(ActionEvent e)
	{action( e );}

	public void windowStateChanged(WindowEvent e)
	{winStateChanged( e );}

	public abstract void winClosing     (WindowEvent e);
	public abstract void winDeactivated (WindowEvent e);
	public abstract void winStateChanged(WindowEvent e);
	public abstract void keyboardType   (KeyEvent     e);
	public abstract void keyboardPressed(KeyEvent     e);
	public abstract void keyboardReleased(KeyEvent    e);
	public abstract void action         (ActionEvent  e);

}
