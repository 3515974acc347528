/*
 * A document table that narrows the base table to customer documents, giving typed access to its
 * customer model and to a selected row that is a customer document.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.document.ICustomerDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.AbstractCustomerDocumentViewTableModel;
import pl.norlato.application.model.document.view.AbstractDocumentViewTableModel;

public abstract class AbstractCustomerDocumentViewTable extends AbstractDocumentViewTable {


    public AbstractCustomerDocumentViewTable(AbstractDocumentViewTableModel documentTableModel, AppMain main) {
        super(documentTableModel, main);
    }

    /**
     * The cast assumes the table was built with an AbstractCustomerDocumentViewTableModel; any
     * other model type makes this throw ClassCastException.
     */
    public AbstractCustomerDocumentViewTableModel getCustomerDocumentViewTableModel() {
        return (AbstractCustomerDocumentViewTableModel) getDocumentTableModel();
    }

    /**
     * Yields null when the selected node is not an ICustomerDocument; a null node also gives null,
     * since instanceof is false for null.
     */
    public ICustomerDocument getSelectedCustomerDocument() {
        Object node = getSelectedNode();
        if (node instanceof ICustomerDocument) {
            return (ICustomerDocument) node;
        } else {
            return null;
        }
    }
}
