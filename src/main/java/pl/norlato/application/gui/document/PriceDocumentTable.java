/*
 * Document position table where both prices and quantities are edited in place through spinner
 * editors, backed by a PriceDocumentTableModel.
 */
package pl.norlato.application.gui.document;

import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.renderers.CurrencySpinnerEditor;
import pl.norlato.application.gui.renderers.QuantitySpinnerEditor;
import pl.norlato.application.model.document.PriceDocumentTableModel;

public class PriceDocumentTable extends AbstractPositionDocumentTable {

    /**
     * Konstruktor
     */
    public PriceDocumentTable(AppMain app) {
        // Creates a new model bound to app, so each table built this way has its own model.
        this(new PriceDocumentTableModel(app), app);
    }

    /**
     * Konstruktor
     */
    public PriceDocumentTable(PriceDocumentTableModel dm, AppMain app) {
        super(dm, app);
        // Editors are registered under the renderer classes. Columns whose class lookup yields
        // CurrencyTableCellRenderer.class or QuantityTableCellRenderer.class get the currency or
        // quantity spinner.
        setDefaultEditor(CurrencyTableCellRenderer.class, new CurrencySpinnerEditor());
        setDefaultEditor(QuantityTableCellRenderer.class, new QuantitySpinnerEditor());
        setEditable(true);
    }

    /**
     * The cast holds only while the table model is still a PriceDocumentTableModel. Setting a
     * model of another type makes this call throw ClassCastException.
     */
    public PriceDocumentTableModel getPriceDocumentTableModel() {
        return (PriceDocumentTableModel) getDocumentTableModel();
    }
}
