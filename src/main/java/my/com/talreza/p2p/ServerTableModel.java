/*
 * Read-only table model over a String[][] of search rows; setRow replaces or extends the rows and
 * fires a full data change so the JTable redraws.
 */
package my.com.talreza.p2p;

import java.util.Arrays;
import java.util.stream.Stream;

import javax.swing.table.AbstractTableModel;

public class ServerTableModel extends AbstractTableModel {
	
	private static final long serialVersionUID = 1452519249297034780L;
	
	String[] m_aHeader = {"FILE", "SIZE", "IP" };
	/**
	 * Columns shown; getColumnName indexes the three-entry header array, so a count above three
	 * would throw.
	 */
	public int     COLUMN_CNT   = 0;
	
	String[][]    arrData;
	String[]           arrColumn;
	
	public ServerTableModel() { }
	public ServerTableModel(int CNT) { 
		 COLUMN_CNT = CNT;
	 }
	
	/**
	 * null clears the table; any other rows, one search reply, are added after the rows of the
	 * peers that answered before.
	 */
	public synchronized void setRow(String[][] l_arrData) {
		if(l_arrData != null && arrData != null) l_arrData = Stream.concat(Arrays.stream(arrData), Arrays.stream(l_arrData)).toArray(String[][]::new);
		arrData = l_arrData;
		fireTableDataChanged();
	}
	
	public String getColumnName(int l_iCol) { 
		return m_aHeader[l_iCol]; 
	}
	
	public int getColumnCount() { 
		return COLUMN_CNT;
	}
	
	public Object getValueAt(int l_oRow, int l_oCol) {
		return arrData[l_oRow][l_oCol];
	}
	
	public int getRowCount() { 
		// Null data counts as zero rows, so a cleared table reports no cells to fetch.
		return (arrData == null) ? 0 : arrData.length;
	}
}
