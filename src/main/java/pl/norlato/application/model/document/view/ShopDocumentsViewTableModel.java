/*
 * Lists documents with the base class's standard columns. getInventoryDocument casts the row's
 * document to IInventoryDocument, throwing ClassCastException for any other type.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.shop.IInventoryDocument;

import pl.norlato.application.base.AppMain;

public class ShopDocumentsViewTableModel extends AbstractDocumentViewTableModel {

    public ShopDocumentsViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    public IInventoryDocument getInventoryDocument(int rowIndex) {
        return (IInventoryDocument) getDocument(rowIndex);
    }

}
