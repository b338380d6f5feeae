/*
 * Renderer whose displayed value is fixed to the constructor's string; ServerTableHeaderModel uses
 * it as a header.
 */
package my.com.talreza.p2p;

import javax.swing.table.DefaultTableCellRenderer;

public class ServerTableCellRenderer extends DefaultTableCellRenderer {
	
	private static final long serialVersionUID = 4433651166428230855L;

	public ServerTableCellRenderer(String l_sContent) {
		setValue(l_sContent);
	}
}
