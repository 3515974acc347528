/*
 * View table for standard facture documents that adds typed access to its model and to the
 * selected document on top of the customer document view table.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.facture.IStandardFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.StandardFactureDocumentViewTableModel;

public class StandardFactureDocumentViewTable
    extends AbstractCustomerDocumentViewTable {

    public StandardFactureDocumentViewTable( AppMain main) {
        super( new StandardFactureDocumentViewTableModel( main), main);
    }

    public StandardFactureDocumentViewTableModel getFactureDocumentViewTableModel() {
        return (StandardFactureDocumentViewTableModel) getDocumentTableModel();
    }

    /**
     * Yields null when nothing is selected or the selected node is of another type, so callers
     * must check for null before acting.
     */
    public IStandardFactureDocument getSelectedStandardFactureDocument() {
        Object node = getSelectedNode();
        if (node instanceof IStandardFactureDocument) {
            return (IStandardFactureDocument) node;
        }
        return null;
    }

}
