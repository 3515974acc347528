/*
 * Position table for local fee documents: a price-document table built on a
 * LocalFeeDocumentTableModel, which the one-argument constructor creates from the application
 * object.
 */
package pl.norlato.application.gui.document.localFeeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.PriceDocumentTable;
import pl.norlato.application.model.document.LocalFeeDocumentTableModel;

public class LocalFeeDocumentTable extends PriceDocumentTable {

    public LocalFeeDocumentTable(AppMain data) {
        this(new LocalFeeDocumentTableModel(data), data);
    }

    public LocalFeeDocumentTable(LocalFeeDocumentTableModel documentTableModel, AppMain data) {
        super(documentTableModel, data);
    }
}
