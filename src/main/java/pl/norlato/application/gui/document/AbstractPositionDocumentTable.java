/*
 * Table over an AbstractPositionDocumentTableModel that keeps a typed reference to its model, adds
 * document positions through it and reads the selected node back as an IPosition.
 */
package pl.norlato.application.gui.document;

import melrovel.pl.norlato.data.document.IPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.model.document.AbstractPositionDocumentTableModel;

public class AbstractPositionDocumentTable extends AppTable {

    protected AbstractPositionDocumentTableModel documentTableModel;

    public AbstractPositionDocumentTable(AbstractPositionDocumentTableModel documentTableModel, AppMain appMain) {
        super(documentTableModel, appMain);
        this.documentTableModel = documentTableModel;
    }

    public AbstractPositionDocumentTableModel getDocumentTableModel() {
        return documentTableModel;
    }

    /**
     * Returns null whenever the selected node is not an IPosition.
     */
    public IPosition getSelectedPosition() {
        Object obj = getSelectedNode();
        if (obj instanceof IPosition) {
            return (IPosition) obj;
        }
        return null;
    }

    /**
     * Adds through the model, then scrolls to the last row so the end of the table is visible.
     */
    public void addPosition(IPosition aPosition) throws Exception {
        getDocumentTableModel().addPosition(aPosition);
        scrollRowToVisible(getRowCount() - 1);
    }

    /**
     * goUpForNode decides whether to scroll to the last row; fireStructureChanged is passed on to
     * the model's addPosition.
     */
    public void addPosition(IPosition aPosition, boolean goUpForNode, boolean fireStructureChanged) throws Exception {
        getDocumentTableModel().addPosition(aPosition, fireStructureChanged);
        if (goUpForNode) scrollRowToVisible(getRowCount() - 1);
    }


}
