/*
 * Serializable stone record (snapped pixel position, colour, win flag, text field) sent to the
 * peer as a telegram's object.
 */
package my.com.talreza.game.omok;

import java.awt.Color;
import java.io.Serializable;

public class MyPoint implements Serializable {
	public int X;
	public int Y;
	public boolean IsWin = false;
	public Color COLOR;
	public String MSG;
	
	public MyPoint(int x, int y, Color c) {
		X = x;
		Y = y;
		COLOR = c;
	}
}
