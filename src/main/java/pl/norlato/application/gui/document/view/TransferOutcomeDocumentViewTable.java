/*
 * View table for transfer outcome documents, giving typed access to its
 * TransferOutcomeDocumentViewTableModel and to the selected document.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.TransferOutcomeDocumentViewTableModel;

public class TransferOutcomeDocumentViewTable
    extends AbstractCustomerDocumentViewTable {

    public TransferOutcomeDocumentViewTable( AppMain main) {
        super( new TransferOutcomeDocumentViewTableModel( main), main);
    }

    public TransferOutcomeDocumentViewTableModel getTransferOutcomeDocumentViewTableModel() {
        return (TransferOutcomeDocumentViewTableModel) getDocumentTableModel();
    }

    /**
     * Returns the selected node only if it is an ITransferOutcomeDocument; an empty selection or
     * any other node type gives null.
     */
    public ITransferOutcomeDocument getSelectedTransferOutcomeDocument() {
        Object node = getSelectedNode();
        if (node instanceof ITransferOutcomeDocument) {
            return (ITransferOutcomeDocument) node;
        }
        return null;
    }

}
