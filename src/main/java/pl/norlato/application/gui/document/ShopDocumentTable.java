/*
 * Document position table that registers only a quantity spinner editor, unlike
 * PriceDocumentTable, and is backed by a ShopDocumentTableModel.
 */
package pl.norlato.application.gui.document;

import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.renderers.QuantitySpinnerEditor;
import pl.norlato.application.model.document.ShopDocumentTableModel;

public class ShopDocumentTable extends AbstractPositionDocumentTable {

    /**
     * Konstruktor
     */
    public ShopDocumentTable(AppMain app) {
        // Each table created this way gets its own new model bound to app.
        this(new ShopDocumentTableModel(app), app);
    }

    /**
     * Konstruktor
     */
    public ShopDocumentTable(ShopDocumentTableModel dm, AppMain app) {
        super(dm, app);
        // Only quantity columns get a spinner. No currency editor is registered here.
        setDefaultEditor(QuantityTableCellRenderer.class, new QuantitySpinnerEditor());
        setEditable(true);
    }

    /**
     * The cast relies on the model still being a ShopDocumentTableModel, as set by the
     * constructors.
     */
    public ShopDocumentTableModel getShopDocumentTableModel() {
        return (ShopDocumentTableModel) getDocumentTableModel();
    }
}
