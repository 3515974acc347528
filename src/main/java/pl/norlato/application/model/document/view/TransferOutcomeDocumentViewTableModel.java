/*
 * Lists transfer outcome documents using the cash-document base's standard columns.
 * getTransferOutcomeDocument casts the row's document, throwing ClassCastException for any other
 * type.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;

import pl.norlato.application.base.AppMain;

public class TransferOutcomeDocumentViewTableModel extends AbstractCashDocumentViewTableModel {

    public TransferOutcomeDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    public ITransferOutcomeDocument getTransferOutcomeDocument(int rowIndex) {
        return (ITransferOutcomeDocument) getDocument(rowIndex);
    }

}
