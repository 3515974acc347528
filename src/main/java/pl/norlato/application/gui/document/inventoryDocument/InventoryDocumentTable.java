/*
 * Shows inventory document positions in an editable table whose quantity cells are edited with a
 * spinner. Each row is coloured by comparing the position's counted quantity with its quantity
 * before the count, unless the row is selected on screen.
 */
package pl.norlato.application.gui.document.inventoryDocument;

import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import melrovel.pl.norlato.data.shop.IInventoryPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.ShopDocumentTable;
import pl.norlato.application.gui.renderers.QuantitySpinnerEditor;
import pl.norlato.application.model.document.InventoryDocumentTableModel;

public class InventoryDocumentTable extends ShopDocumentTable {

    public InventoryDocumentTable(AppMain data) {
        this(new InventoryDocumentTableModel(data), data);
    }

    public InventoryDocumentTable(InventoryDocumentTableModel documentTableModel, AppMain data) {
        super(documentTableModel, data);
        setDefaultEditor(QuantityTableCellRenderer.class, new QuantitySpinnerEditor());
        setEditable(true);
    }

    public InventoryDocumentTableModel getInventoryDocumentTableModel() {
        return (InventoryDocumentTableModel) getDocumentTableModel();
    }

    /**
     * Sorting or filtering can make view and model rows differ, so the row is converted before it
     * is looked up. A model row at or past the position count keeps the default colours. When the
     * difference is within ±0.0005 the background set by super.prepareRenderer stays, so tiny
     * floating-point differences are not coloured. For example, quantity 9.0 with before quantity
     * 10.0 gives -1.0, and the row turns light red (255,150,150). Quantity 11.0 gives +1.0 and
     * turns it magenta (255,100,255).
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component comp = super.prepareRenderer(renderer, row, column);
        if (isPaintingForPrint() || !isCellSelected(row, column)) {
            row = convertRowIndexToModel(row);
            if (row >= getInventoryDocumentTableModel().getPositionCount())
                return comp;
            IInventoryPosition inventoryPosition = getInventoryDocumentTableModel().getInventoryPositionAt(row);
            double diffrence = inventoryPosition.getQuantity() - inventoryPosition.getBeforeQuantity();
            if (diffrence < -0.0005D)
                comp.setBackground(new Color(255, 150, 150));
            else if (diffrence > 0.0005D)
                comp.setBackground(new Color(255, 100, 255));
        }
        return comp;
    }
}
