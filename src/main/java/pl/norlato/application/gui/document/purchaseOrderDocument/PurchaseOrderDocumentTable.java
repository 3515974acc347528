/*
 * Subclass of PriceDocumentTable for purchase order positions. Its two constructors, with and
 * without a ready table model, pass their arguments straight to the superclass and add nothing
 * else.
 */
package pl.norlato.application.gui.document.purchaseOrderDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.PriceDocumentTable;
import pl.norlato.application.model.document.PriceDocumentTableModel;

public class PurchaseOrderDocumentTable extends PriceDocumentTable
{
    public PurchaseOrderDocumentTable(AppMain appMain)
    {
        super(appMain);
    }

    public PurchaseOrderDocumentTable(PriceDocumentTableModel model, AppMain appMain)
    {
        super(model, appMain);
    }
}
