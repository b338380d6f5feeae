/*
 * A canvas whose constructor ignores its text and whose paint draws nothing.
 */
package my.com.talreza.game.menu;

import java.awt.Canvas;
import java.awt.Graphics;

public class m_item extends Canvas 
{
	public m_item(String text)
	{
	}
	public void paint(Graphics g)
	{
	}
}
