/*
 * Counterpart of CPVTable over a CPVDataUzupTableModel, with a 100-pixel first column and a
 * 900-pixel second column. The model needs at least two columns.
 */
package pl.norlato.cpv.gui.cpv;

import javax.swing.JTable;

import pl.norlato.cpv.model.CPVDataUzupTableModel;

public class CPVUzupTable extends JTable {
    public CPVUzupTable() {
        this(new CPVDataUzupTableModel());
    }

    public CPVUzupTable(CPVDataUzupTableModel cpvDataUzupTableModel) {
        super(cpvDataUzupTableModel);
        getColumnModel().getColumn(0).setPreferredWidth(100);
        getColumnModel().getColumn(1).setPreferredWidth(900);
    }

    public CPVDataUzupTableModel getCPVDataUzupTableModel() {
        return (CPVDataUzupTableModel) getModel();
    }
}
