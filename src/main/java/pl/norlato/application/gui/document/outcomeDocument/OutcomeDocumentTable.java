/*
 * Gives ShopDocumentTable an outcome-package subtype with no added behavior: one constructor
 * leaves model creation to the superclass, the other passes a supplied ShopDocumentTableModel
 * through.
 */
package pl.norlato.application.gui.document.outcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.ShopDocumentTable;
import pl.norlato.application.model.document.ShopDocumentTableModel;

public class OutcomeDocumentTable extends ShopDocumentTable {

    public OutcomeDocumentTable(AppMain appMain) {
        super(appMain);
    }

    public OutcomeDocumentTable(ShopDocumentTableModel documentTableModel, AppMain appMain) {
        super(documentTableModel, appMain);
    }
}
