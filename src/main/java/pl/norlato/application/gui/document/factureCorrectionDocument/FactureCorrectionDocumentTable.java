/*
 * Position table for facture correction documents, built on AbstractPositionDocumentTable with a
 * FactureCorrectionDocumentTableModel. The one-argument constructor creates that model itself. The
 * typed getter casts the base model back, and that cast holds because both constructors accept
 * only this model type.
 */
package pl.norlato.application.gui.document.factureCorrectionDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.AbstractPositionDocumentTable;
import pl.norlato.application.model.document.factureCorrectionDocument.FactureCorrectionDocumentTableModel;

public class FactureCorrectionDocumentTable extends AbstractPositionDocumentTable {
    public FactureCorrectionDocumentTable(AppMain appMain) {
        this(new FactureCorrectionDocumentTableModel(appMain), appMain);
    }

    public FactureCorrectionDocumentTable(FactureCorrectionDocumentTableModel documentTableModel, AppMain appMain) {
        super(documentTableModel, appMain);
    }

    public FactureCorrectionDocumentTableModel getFactureCorrectionDocumentTableModel() {
        return (FactureCorrectionDocumentTableModel)getDocumentTableModel();
    }
}
