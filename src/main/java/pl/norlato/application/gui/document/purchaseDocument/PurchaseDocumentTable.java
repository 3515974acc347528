/*
 * Subclass of PriceDocumentTable for purchase documents. Both constructors, with or without a
 * ready table model, pass their arguments straight to the superclass and add no behavior of their
 * own.
 */
package pl.norlato.application.gui.document.purchaseDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.PriceDocumentTable;
import pl.norlato.application.model.document.PriceDocumentTableModel;

public class PurchaseDocumentTable extends PriceDocumentTable
{
    public PurchaseDocumentTable(AppMain appMain)
    {
        super(appMain);
    }

    public PurchaseDocumentTable(PriceDocumentTableModel model, AppMain appMain)
    {
        super(model, appMain);
    }
}
