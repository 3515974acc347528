/*
 * Lists sale order documents using the customer-document base's standard columns.
 * getSaleOrderDocument casts the row's document, throwing ClassCastException for any other type.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.shop.ISaleOrderDocument;

import pl.norlato.application.base.AppMain;

public class SaleOrderDocumentViewTableModel extends AbstractCustomerDocumentViewTableModel {

    public SaleOrderDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    public ISaleOrderDocument getSaleOrderDocument(int rowIndex) {
        return (ISaleOrderDocument) getDocument(rowIndex);
    }

}
