/*
 * Column model with a single column whose header renderer always shows the constructor's string
 * through a ServerTableCellRenderer.
 */
package my.com.talreza.p2p;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class ServerTableHeaderModel extends DefaultTableColumnModel {
	
	private static final long serialVersionUID = -4451776157872586727L;

	public ServerTableHeaderModel(String l_sContent) {
		TableColumn TC;
		
		TC = new TableColumn();
		ServerTableCellRenderer STCR = new ServerTableCellRenderer(l_sContent);
		TC.setHeaderRenderer(STCR);
		addColumn(TC);
	}
}
