/*
 * Two-column table model of code and description over a list of ICPVData that also acts as a
 * JasperReports data source over the same list. next moves a cursor forward and getFieldValue
 * reads the row it has just passed, so a report visits each element once, in list order.
 */
package pl.norlato.cpv.model;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class CPVDataTableModel extends AbstractTableModel implements
        JRDataSource {

    protected List cpvList;

    /**
     * Cursor for the report: the number of rows already handed out, so the current row is index -
     * 1; setCpvList resets it to 0.
     */
    int index = 0;


    public CPVDataTableModel() {
        super();
    }

    public CPVDataTableModel(List cpvList) {
        this.cpvList = cpvList;
    }


    public List getCpvList() {
        return cpvList;
    }

    public synchronized void setCpvList(List cpvList) {
        this.cpvList = cpvList;
        index = 0;
        fireTableDataChanged();
    }

    public int getRowCount() {
        if (cpvList != null) {
            return cpvList.size();
        } else {

            return 0;
        }
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int column) {
        if (column == 0) {
            return "Kod";
        }
        return "Opis";
    }

    public ICPVData getCPVData(int index) {
        // The list has no null check here, so rows can only be read after a list is set.
        return (ICPVData) cpvList.get(index);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        ICPVData cpvData;
        cpvData = getCPVData(rowIndex);
        switch (columnIndex) {
        case 0:
            return cpvData.getCode();
        case 1:
            return cpvData.getText();
        default:
            // Any column other than 0 or 1 returns the whole data object.
            return cpvData;
        }
    }


    /**
     * With two rows, calls return true (index 1), true (index 2), then false with index left at 2;
     * reading the same rows again needs setCpvList to reset the cursor.
     */
    public boolean next() throws JRException {
        boolean hasNext = false;
        if (index < this.getRowCount()) {
            hasNext = true;
            index++;
        }
        return hasNext;
    }

    public Object getFieldValue(JRField jrField) throws JRException {
        // A field named "key" gets the code; every other field name gets the description.
        if (jrField.getName().equals("key"))
            return this.getValueAt(index - 1, 0);
        return this.getValueAt(index - 1, 1);
    }
}
