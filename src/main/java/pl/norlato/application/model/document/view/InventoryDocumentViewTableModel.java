/*
 * Lists inventory documents with the base class's standard columns. getInventoryDocument casts the
 * row's document, throwing ClassCastException for any other type.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.shop.IInventoryDocument;

import pl.norlato.application.base.AppMain;

public class InventoryDocumentViewTableModel extends AbstractDocumentViewTableModel {

    public InventoryDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    public IInventoryDocument getInventoryDocument(int rowIndex) {
        return (IInventoryDocument) getDocument(rowIndex);
    }

}
