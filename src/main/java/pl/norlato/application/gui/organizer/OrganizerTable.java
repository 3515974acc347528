/*
 * Shows organizer entries from an OrganizerTableModel and keeps a typed reference to that model.
 * It turns the selected node into IOrganizerData, passes load and clear calls on to the model, and
 * selects an entry by turning the model's found row into a view row.
 */
package pl.norlato.application.gui.organizer;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.organizer.OrganizerTableModel;

public class OrganizerTable extends AppTable {

    private OrganizerTableModel organizerTableModel;

    public OrganizerTable(AppMain appMain) {
        this(new OrganizerTableModel(appMain), appMain);
    }

    public OrganizerTable(OrganizerTableModel organizerTableModel, AppMain appMain) {
        super(organizerTableModel, appMain);
        this.organizerTableModel = organizerTableModel;
    }

    public OrganizerTableModel getOrganizerTableModel() {
        return organizerTableModel;
    }

    /**
     * Returns null when nothing is selected or when the selected node is not an IOrganizerData.
     */
    public IOrganizerData getSelectedOrganizerData() {
        Object node = getSelectedNode();
        if( node instanceof IOrganizerData) {
            return (IOrganizerData)node;
        } else {
            return null;
        }
    }

    /**
     * Clears the selection after every reload, so callers that want to keep a selection must
     * capture it beforehand.
     */
    public void initData() throws Exception {
       getOrganizerTableModel().initData();
       clearSelection();
    }

    public void clearData() {
        getOrganizerTableModel().clearData();
    }

    /**
     * Returns true and selects the single matching row only when the model reports a non-negative
     * index and the row is not filtered out of the view.
     */
    public boolean findOrganizerData(IOrganizerData organizerData) {
        int foundIndex = convertFoundRowToView(getOrganizerTableModel().findOrganizerData(organizerData));
        if( foundIndex >= 0) {
            getSelectionModel().setSelectionInterval(foundIndex, foundIndex);
            return true;
        } else {
            return false;
        }
    }
}
