/*
 * Lists other outcome documents using the cash-document base's standard columns.
 * getOtherOutcomeDocument casts the row's document, throwing ClassCastException for any other
 * type.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;

import pl.norlato.application.base.AppMain;

public class OtherOutcomeDocumentViewTableModel extends AbstractCashDocumentViewTableModel {

    public OtherOutcomeDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    public IOtherOutcomeDocument getOtherOutcomeDocument(int rowIndex) {
        return (IOtherOutcomeDocument) getDocument(rowIndex);
    }

}
