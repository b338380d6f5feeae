/*
 * A ScrollPane subclass that adds nothing to its parent's behaviour.
 */
package my.com.talreza.game.menu;

import java.awt.ScrollPane;

public class m_panel extends ScrollPane
{
}
