/*
 * Shows shop document positions in four columns: product name, product type, quantity and
 * description. Row data comes from the attached document through getShopPositionAt. Quantity and
 * description can be edited only while the document's isNullID() is true, and each edit updates
 * the position and repaints its row. InventoryDocumentTableModel builds on this class and replaces
 * its columns.
 */
package pl.norlato.application.model.document;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DefaultTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;

import melrovel.pl.norlato.data.shop.IShopPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;

public class ShopDocumentTableModel extends AbstractPositionDocumentTableModel {
    public ShopDocumentTableModel(AppMain appMain) {
        super(appMain);
        // The per-column entries follow the indexes 0 to 3 used by getValueAt and setValueAt.
        cTypes = new Class[]{
                DefaultTableCellRenderer.class,
                CenterTableCellRenderer.class,
                QuantityTableCellRenderer.class,
                String.class
        };
        columnNames = new String[]{
                getResourceLoader().getText("positionTable.table.name.column"),
                getResourceLoader().getText("positionTable.table.type.column"),
                getResourceLoader().getText("positionTable.table.quantity.column"),
                getResourceLoader().getText("table.description.column")
        };
    }

    public IShopPosition getShopPositionAt(int rowIndex) {
        // Every position must be an IShopPosition; another type makes the cast throw.
        return (IShopPosition) getPositionAt(rowIndex);
    }

    /**
     * Metoda zwracjąca danego typu obiekt danej komórki
     *
     * @param rowIndex    nr wiersza
     * @param columnIndex nr kolumny
     * @return Object Data object
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Looked up before the switch, so even NODE_COLUMN goes through getShopPositionAt.
        IShopPosition shopPosition = getShopPositionAt(rowIndex);

        switch (columnIndex) {
            // cała pozycja jako obiekt danych wiersza
            case NODE_COLUMN:
                // Gives callers the whole position rather than a single field.
                return shopPosition;

            case 0:
                return shopPosition.getAbstractProduct()
                        .getName();
            case 1:
                // The type text comes from the shared report model producer, using this model's
                // resource loader.
                return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(),
                        shopPosition.getAbstractProduct());
            case 2:
                return new Double(shopPosition.getQuantity());
            case 3:
                return shopPosition.getDescription();
            default:
                return null;
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Requires an attached document; once isNullID() is false, every cell becomes read-only.
        return getDocument().isNullID() && (columnIndex == 2 || columnIndex == 3);
    }

    /**
     * @param aValue      nowa wartość komórki
     * @param rowIndex    nr wiersza
     * @param columnIndex nr kolumny
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 2:
                // Edited values must be a Double for quantity and a String for description.
                setQuantity((Double) aValue, rowIndex);
                break;
            case 3:
                setDescription((String) aValue, rowIndex);
                break;
        }
    }

    /**
     * Metoda ustawiajaca ilosc towaru dk wybranej pozycji (rowIndex)
     *
     * @param quantity ilosc
     * @param rowIndex pozycja
     */
    public synchronized void setQuantity(Double quantity, int rowIndex) {
        IShopPosition IShopPosition = getShopPositionAt(rowIndex);
        IShopPosition.setQuantity(quantity);
        // Only this row is announced as changed; no totals are recomputed here.
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Metoda ustawiająca opis dla daej pozycji
     *
     * @param value    str
     * @param rowIndex pozycja
     */
    public synchronized void setDescription(String value, int rowIndex) {
        IShopPosition IShopPosition = getShopPositionAt(rowIndex);
        IShopPosition.setDescription(value);
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

}
