/*
 * Position table for standard facture documents. Both constructors hand the base class a
 * StandardFactureDocumentTableModel, the first building one from AppMain. A typed getter returns
 * that model cast back to its concrete class.
 */
package pl.norlato.application.gui.document.standardFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.model.document.standardFactureDocument.StandardFactureDocumentTableModel;

public class StandardFactureDocumentTable
        extends AbstractPositionDocumentTable {

    /**
     *  Creates instance of StandardFactureDocumentTable.
     */
    public StandardFactureDocumentTable(AppMain appMain) {
        this(new StandardFactureDocumentTableModel(appMain), appMain);
    }

    /**
     *  Creates instance of StandardFactureDocumentTable.
     */
    public StandardFactureDocumentTable(
            StandardFactureDocumentTableModel documentTableModel, AppMain appMain) {
        super(documentTableModel, appMain);
    }

    /*
     * Returns factureDocument tableModel.
     */
    public StandardFactureDocumentTableModel getStandardFactureDocumentTableModel() {
        // The cast holds because both constructors give the base class a
        // StandardFactureDocumentTableModel.
        return (StandardFactureDocumentTableModel) getDocumentTableModel();
    }

}
