/*
 * Lists income documents with the base class's standard columns. getIncomeDocument casts the row's
 * document, throwing ClassCastException for any other type.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.shop.IIncomeDocument;

import pl.norlato.application.base.AppMain;

public class IncomeDocumentViewTableModel extends AbstractDocumentViewTableModel {

    public IncomeDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    public IIncomeDocument getIncomeDocument(int rowIndex) {
        return (IIncomeDocument) getDocument(rowIndex);
    }

}
