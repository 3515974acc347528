/*
 * Table view over a CPVDataTableModel that keeps a typed reference to its model, sets column
 * widths, and returns the selected row as an ICPVData when it is one.
 */
package pl.norlato.rew.gui.cpv;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.cpv.model.CPVDataTableModel;
import pl.norlato.cpv.model.ICPVData;

public class CPVTable extends AppTable {

    private CPVDataTableModel cpvDataTableModel;

    public CPVTable( AppMain appMain) {
        this(new CPVDataTableModel(), appMain);
    }
    public CPVTable(CPVDataTableModel cpvDataTableModel, AppMain appMain) {
        super( cpvDataTableModel,  appMain );
        this.cpvDataTableModel = cpvDataTableModel;
        // Assumes the model has at least two columns; the second column gets most of the preferred
        // width.
        getColumnModel().getColumn(0).setPreferredWidth(100);
        getColumnModel().getColumn(1).setPreferredWidth(900);
    }

    public CPVDataTableModel getCpvDataTableModel() {
        return cpvDataTableModel;
    }

    /**
     * Returns null when nothing is selected or the selected object is not an ICPVData.
     */
    public ICPVData getSelectedCPVData() {
       Object o = getSelectedNode();
       if ( o instanceof  ICPVData )
           return (ICPVData)o;
       else
           return null;
    }

    public void initData() throws Exception {
         clearSelection();

    }

    public void clearData() {

    }

    /**
     * The dataType argument is not read: the method clears the selection and then selects the
     * first row if there is one.
     */
    public void initDataType( int dataType ) throws Exception {
        initData();
        if ( getRowCount() > 0 )
            getSelectionModel().setSelectionInterval(0, 0);
    }

    public boolean findCPVData( ICPVData cpvData ) {
        return false;
    }

}
