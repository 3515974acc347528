/*
 * Lists purchase documents using the customer-document base's standard columns.
 * getPurchaseDocument casts the row's document, throwing ClassCastException for any other type.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.shop.IPurchaseDocument;

import pl.norlato.application.base.AppMain;

public class PurchaseDocumentViewTableModel extends AbstractCustomerDocumentViewTableModel {

    public PurchaseDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    public IPurchaseDocument getPurchaseDocument(int rowIndex) {
        return (IPurchaseDocument) getDocument(rowIndex);
    }

}
