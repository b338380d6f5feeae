/*
 * Shows a caption and, when the mouse enters, sets a hand cursor and fades a second text from
 * white to black. ReDraw resets the colour to white and starts a thread whose run asks for a
 * repaint every 50 ms. Each update draws one frame off-screen, where PaintGraphics darkens the
 * colour. Once R, G and B reach zero, update clears IsEnd and th, which ends the loop.
 */
package my.com.talreza.game.menu;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class a_menu extends Canvas implements Runnable
{
	String item = null;
	Dimension d = null;
	Image offImage;
	Graphics offGraphics;
	Thread th = null;
	boolean IsEnd = false;
	/**
	 * Current text colour; each frame lowers every channel by 3, so from 255 the fade reaches
	 * black after 85 frames, about 4.25 s at 50 ms each.
	 */
	int R, G, B;
	int gap = 2;
	int round = 3;
	String con = "";
	public a_menu(String text, String content, int width, int height)
	{
		item = text;
		con = content;
		setSize(width, height);
		d = getSize();
		addMouseListener(new MouseAdapter(){
			public void mouseEntered(MouseEvent e){
				// getFrame walks up to the enclosing Frame, so the cursor changes for the whole
				// window, not just this canvas.
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				ReDraw();
			}
			public void mousePressed(MouseEvent e){                  
			}
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mouseExited(MouseEvent e){
				getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			}
		});
	}
	public Frame getFrame()
	{
		Component parent = getParent();
		while(parent != null && !(parent instanceof Frame))
			parent = parent.getParent();
		return (Frame)parent;
	}

	public void paint(Graphics g){
		// Once any fade frame has been drawn, offImage is kept, so later paints show that frame
		// instead of the caption.
		if(offImage != null)g.drawImage(offImage, 0,0,null);
		else
		{
			drawBorder(g);
			g.setColor(Color.black);
			g.setFont(new Font("굴림체", Font.PLAIN, 12));
			FontMetrics fm = getFontMetrics(g.getFont());
			// Centres the text: with width 100 and a 40-pixel string, x is 30; y puts half the
			// ascent below the middle.
			g.drawString(item,((int)d.width-
					fm.stringWidth(item))/2, (d.height)/2+fm.getAscent()/2);
		}
	}
	public void update(Graphics g){
		// All channels at zero means the fade is finished; dropping th makes run's ownership check
		// end the loop.
		if(this.R == 0 && this.G==0 && this.B==0)
		{
			this.IsEnd = false;
			th = null;
		}
		else 
		{
			offImage = createImage(d.width, d.height);
			offGraphics = offImage.getGraphics();
			offGraphics.setColor(this.getBackground());
			offGraphics.fillRect(0,0, d.width, d.height); 
			PaintGraphics(offGraphics);
			g.drawImage(offImage, 0,0,null);
		}
	}
	public void PaintGraphics(Graphics g)
	{
		drawBorder(g);
		R = R > 3 ? R - 3 : 0;
		G = G > 3 ? G - 3 : 0;
		B = B > 3 ? B - 3 : 0;
		g.setColor(new Color(R, G, B));
		g.setFont(new Font("굴림체", Font.PLAIN, 12));
		FontMetrics fm = getFontMetrics(g.getFont());
		g.drawString(con,((int)d.width-
				fm.stringWidth(con))/2,(d.height)/2+fm.getAscent()/2);
	}
	public void drawBorder(Graphics g)
	{
		g.setColor(Color.black);
		g.fillRoundRect(gap, gap, d.width-gap, d.height-gap,round,round);
		g.setColor(new Color(204,255,255));
		// The black rectangle offset by gap sits under this light one drawn at the origin, leaving
		// a 2-pixel shadow on the right and bottom.
		g.fillRoundRect(0, 0, d.width-gap, d.height-gap,round,round);
	}
	public void ReDraw()
	{
		this.IsEnd = true;
		this.B = 255;
		this.G = 255;
		this.R = 255;
		th = new Thread(this);
		th.start();
	}
	public void run()
	{
		try
		{
			// Checking th lets a newer ReDraw thread replace this one: the old loop exits after
			// its next sleep.
			while(this.IsEnd && th == Thread.currentThread())
			{
				Thread.sleep(50);
				repaint();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
