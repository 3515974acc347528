/*
 * Table model of key, value and unit rows for a short report, with an optional title; rows are
 * added only at the end, and each add notifies table listeners of the one new row.
 * JRShortReportDataDataSource reads the same rows through iterator.
 */
package pl.norlato.application.model.print;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ShortReportData extends AbstractTableModel{
	
	private String title;
	private List dataList = new ArrayList();
	
	public ShortReportData() {
		super();
	}
	
	public ShortReportData(String title) {
		super();
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public synchronized void addShortReportPosition(ShortReportPosition shortReportPosition) {
		dataList.add(shortReportPosition);
		// After the add the new row is the last one, so both bounds are size minus 1; adding to an
		// empty list reports rows 0 to 0.
		fireTableRowsInserted(getRowCount()-1,getRowCount()-1);
	}
	
	public synchronized void addSeparator() {
		// A separator is a row whose key, value and unit are all empty strings.
		dataList.add(new ShortReportPosition("","",""));
		fireTableRowsInserted(getRowCount()-1,getRowCount()-1);
	}
	
	public ShortReportPosition getShortReportPosition(int index) {
		return (ShortReportPosition)dataList.get(index);
	}
	
	public Iterator iterator() {
		return dataList.iterator();
	}
	
	public int getColumnCount() {
		return 3;
	}

	public int getRowCount() {
		return dataList.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		ShortReportPosition shortReportPosition = getShortReportPosition(rowIndex);
		
		switch (columnIndex) {
		case 0: return shortReportPosition.getKey();
		case 1: return shortReportPosition.getValue();
		case 2: return shortReportPosition.getUnit();
		default: return null;
		}
	}



}
