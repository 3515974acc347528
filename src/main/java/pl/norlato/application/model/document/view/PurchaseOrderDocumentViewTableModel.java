/*
 * Lists purchase order documents using the customer-document base's standard columns.
 * getPurchaseOrderDocument casts the row's document, throwing ClassCastException for any other
 * type.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;

import pl.norlato.application.base.AppMain;

public class PurchaseOrderDocumentViewTableModel extends AbstractCustomerDocumentViewTableModel {

    public PurchaseOrderDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    public IPurchaseOrderDocument getPurchaseOrderDocument(int rowIndex) {
        return (IPurchaseOrderDocument) getDocument(rowIndex);
    }

}
