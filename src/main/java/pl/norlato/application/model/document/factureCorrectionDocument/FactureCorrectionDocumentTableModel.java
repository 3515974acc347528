/*
 * Table model for facture correction documents that adds no behaviour of its own, relying entirely
 * on PriceDocumentTableModel built with the given AppMain.
 */
package pl.norlato.application.model.document.factureCorrectionDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.PriceDocumentTableModel;

public class FactureCorrectionDocumentTableModel extends PriceDocumentTableModel {

    public FactureCorrectionDocumentTableModel(AppMain appMain) {
        super(appMain);
    }
}
