/*
 * Price document table fixed to PriceDocumentTableModel's simple three-column, read-only layout.
 */
package pl.norlato.application.model.document;

import pl.norlato.application.base.AppMain;

public class LocalFeeDocumentTableModel extends PriceDocumentTableModel {
    public LocalFeeDocumentTableModel(AppMain appMain) {
        super(appMain, true);
    }

}
