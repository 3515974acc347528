/*
 * Lists outcome documents with the base class's standard columns. getOutcomeDocument casts the
 * row's document, throwing ClassCastException for any other type.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.shop.IOutcomeDocument;

import pl.norlato.application.base.AppMain;

public class OutcomeDocumentViewTableModel extends AbstractDocumentViewTableModel {

    public OutcomeDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    public IOutcomeDocument getOutcomeDocument(int rowIndex) {
        return (IOutcomeDocument) getDocument(rowIndex);
    }

}
