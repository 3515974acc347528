/*
 * Position table for sale order documents. It adds nothing to PriceDocumentTable. One constructor
 * lets the base class build its own model; the other takes a PriceDocumentTableModel supplied by
 * the caller.
 */
package pl.norlato.application.gui.document.saleOrderDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.PriceDocumentTable;
import pl.norlato.application.model.document.PriceDocumentTableModel;

public class SaleOrderDocumentTable
        extends PriceDocumentTable {

    /**
     *  Creates instance of SaleOrderDocumentTable.
     */
    public SaleOrderDocumentTable(AppMain appMain) {
        super(appMain);
    }

    /**
     *  Creates instance of SaleOrderDocumentTable.
     */
    public SaleOrderDocumentTable(PriceDocumentTableModel documentTableModel, AppMain appMain) {
        super(documentTableModel, appMain);
    }

}
