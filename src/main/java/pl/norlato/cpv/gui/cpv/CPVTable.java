/*
 * JTable over a CPVDataTableModel, with a narrow first column and a wide second one.
 */
package pl.norlato.cpv.gui.cpv;

import javax.swing.JTable;

import pl.norlato.cpv.model.CPVDataTableModel;

public class CPVTable extends JTable {
    public CPVTable() {
        this(new CPVDataTableModel());
    }

    public CPVTable(CPVDataTableModel cpvDataTableModel) {
        super(cpvDataTableModel);
        // The model needs at least two columns, or getColumn throws here.
        getColumnModel().getColumn(0).setPreferredWidth(100);
        getColumnModel().getColumn(1).setPreferredWidth(900);
    }

    public CPVDataTableModel getCPVDataTableModel() {
        return (CPVDataTableModel) getModel();
    }
}
