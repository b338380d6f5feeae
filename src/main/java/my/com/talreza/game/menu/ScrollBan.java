/*
 * Canvas drawing a rounded light-cyan box over a black shadow offset by gap pixels, plus a red
 * block once update has run. ReDraw starts a thread that waits 50 ms and then requests one
 * repaint.
 */
package my.com.talreza.game.menu;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ScrollBan extends Canvas implements Runnable {
	Dimension d = null;
    Image offImage;
    Graphics offGraphics;
	Thread th = null;
	boolean IsEnd = false;
	int gap = 5;
	int round = gap;
	/**
	 * With gap 5, integer division makes innerGap 2, so the red block starts at (7, 7) and is
	 * clipped at the canvas edge.
	 */
	int innerGap = gap/2;
    
    public ScrollBan(int x, int y) {
        setSize(x, y);
        d = getSize();
		
    }
    public void paint(Graphics g) {
        // Until update first builds offImage, only the box is drawn.
        if (offImage != null) {
            g.drawImage(offImage, 0, 0, null);
        } else {
            drawBorder(g);
        }
    }
    
    public void update(Graphics g) {
        offImage = createImage(d.width, d.height);
        offGraphics = offImage.getGraphics();
        offGraphics.setColor(getBackground());
        offGraphics.fillRect(0, 0, d.width, d.height);
        drawBorder(offGraphics);
        PaintGraphics(offGraphics);
        g.drawImage(offImage, 0, 0, null);
    }
    
	public void PaintGraphics(Graphics g) {
		g.setColor(Color.red);
		g.fillRect(gap+innerGap, gap+innerGap,d.width,d.height);
	}

	public void drawBorder(Graphics g) {
		g.setColor(Color.black);
		g.fillRoundRect(gap, gap, d.width-gap, d.height-gap, round, round);
		g.setColor(new Color(204, 255, 255));
		g.fillRoundRect(0, 0, d.width-gap, d.height-gap, round, round);
	}

	public void ReDraw() {
		IsEnd = true;
		th = new Thread(this);
		th.start();
	}
    
    public void run() {
        try {
            while (IsEnd && th == Thread.currentThread()) {
                Thread.sleep(50);
                repaint();
                // Clearing IsEnd ends the loop after one repaint; the th check also stops a thread
                // that a later ReDraw has replaced.
                IsEnd = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
