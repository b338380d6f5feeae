/*
 * Screen-centered splash window with a blue frame and a red progress bar filled to Status/Count of
 * its track; it disposes itself when the owner frame is next activated. Callers change Status and
 * Count and then repaint to move the bar.
 */
package my.com.talreza.game.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Splash extends Window {
	private static final int BORDERSIZE = 5;
	private static final Color BORDERCOLOR = Color.blue;

	public int Status = 1;
	public int Count = 1;

	Toolkit tk;
	Dimension d = null;
	Image offImage;
	Graphics offGraphics;

	public Splash(Frame owner) {
		super(owner);
		tk = Toolkit.getDefaultToolkit();
		owner.addWindowListener(new WindowListener());

		// Bounds must be set before d is read, giving a 210x90 window whose top 70 pixels hold the
		// box.
		showSplashScreen();
		d = getSize();
		setVisible(true);

	}

	public void showSplashScreen() {
		Dimension screenSize = tk.getScreenSize();
		int w = 210; 
		int h = 70; 
		

		int x = (screenSize.width - w) / 2;
		int y = (screenSize.height - h) / 2;
		setBounds(x, y, w, h+20);

	}

	public void paint(Graphics g) {
		if (offImage != null) {
			g.drawImage(offImage, 0, 0, null);
		} else {

			g.setColor(Color.blue);
			g.fillRect(0, 0, d.width, d.height-20);
			g.setColor(Color.white);
			g.fillRect(5, 5, d.width-10, d.height-10-20);
			g.setColor(Color.black);
			g.drawRect(15, d.height/2-18-10, d.width-30, 36);
			g.setColor(Color.red);
			// The bar width is (d.width - 34) * Status / Count, so 176 * 1 / 4 = 44 pixels; a
			// Count of 0 draws nothing instead of dividing by zero.
			g.fillRect(17, d.height/2-16-10, Count == 0 ? 0 : (d.width-34)*Status/Count, 32);
			

		}
	}

	public void update(Graphics g) {
		
		// update rebuilds the off-screen buffer on every repaint, and paint reuses that buffer
		// afterwards.
		offImage = createImage(d.width, d.height);
		offGraphics = offImage.getGraphics();
		offGraphics.setColor(Color.blue);
		offGraphics.fillRect(0, 0, d.width, d.height-20);
		offGraphics.setColor(Color.white);
		offGraphics.fillRect(5, 5, d.width-10, d.height-10-20);
		PaintGraphics(offGraphics);
		g.drawImage(offImage, 0, 0, null);
	}

	public void PaintGraphics(Graphics g) {		
	
		g.setColor(Color.black);
		g.drawRect(15, d.height/2-18-10, d.width-30, 36);
		g.setColor(Color.red);
		g.fillRect(17, d.height/2-16-10, this.Count == 0 ? 0 : (d.width-34)*this.Status/this.Count, 32);
	}

	// hides the splash as soon as the owner frame becomes active
	class WindowListener extends WindowAdapter {

		public void windowActivated(WindowEvent we) {
			setVisible(false);
			dispose();
		}
	}
}
