/*
 * Shows the positions of an inventory document in seven columns: product name, code, type, counted
 * quantity, quantity before, their difference, and description. It reuses the shop document
 * model's position lookup but replaces its columns, values and editing rules. Only the counted
 * quantity and the description can be changed, and only while the document's isNullID() holds.
 * Each change refreshes just the affected row.
 */
package pl.norlato.application.model.document;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DefaultTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;

import melrovel.pl.norlato.data.shop.IInventoryPosition;
import melrovel.pl.norlato.data.shop.IShopPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;

public class InventoryDocumentTableModel extends ShopDocumentTableModel {
    public InventoryDocumentTableModel(AppMain appMain) {
        super(appMain);
        // Replaces the four-column layout set by ShopDocumentTableModel; the entries line up with
        // the column indexes used in getValueAt.
        cTypes = new Class[]{
                DefaultTableCellRenderer.class,
                CenterTableCellRenderer.class,
                CenterTableCellRenderer.class,
                Double.class,
                QuantityTableCellRenderer.class,
                QuantityTableCellRenderer.class,
                String.class
        };
        // Header texts come from resource keys, in the same order as cTypes.
        columnNames = new String[]{
                getResourceLoader().getText("positionTable.table.name.column"),
                getResourceLoader().getText("table.code.column"),
                getResourceLoader().getText("positionTable.table.type.column"),
                getResourceLoader().getText("positionTable.table.quantity.column"),
                getResourceLoader().getText("inventoryDocument.table.beforeQuantity.column"),
                getResourceLoader().getText("inventoryDocument.table.differenceQuantity.column"),
                getResourceLoader().getText("table.description.column")
        };
    }

    /**
     * Pobiera pozycję inwentaryzacji o wybranym numerze rowIndex
     *
     * @param rowIndex numer wybranej pozycji inwentaryzacji
     */
    public IInventoryPosition getInventoryPositionAt(int rowIndex) {
        // Positions must be IInventoryPosition; any other position type makes the cast throw
        // ClassCastException.
        return (IInventoryPosition) getShopPositionAt(rowIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        IInventoryPosition inventoryPosition = getInventoryPositionAt(rowIndex);
        switch (columnIndex) {
            // cała pozycja jako obiekt danych wiersza
            case NODE_COLUMN:
                // Returns the whole position object rather than one field, for callers that need
                // the row's data.
                return inventoryPosition;

            case 0:
                return inventoryPosition.getAbstractProduct()
                        .getName();
            case 1:
                return inventoryPosition.getAbstractProduct()
                        .getCode();
            case 2:
                return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(),
                        inventoryPosition.getAbstractProduct());
            case 3:
                return new Double(inventoryPosition.getQuantity());
            case 4:
                return new Double(inventoryPosition.getBeforeQuantity());
            case 5:
                // Computed on each read, not stored: 8 counted against 10 before gives -2.0, and
                // 12 against 10 gives 2.0.
                return new Double(inventoryPosition.getQuantity() - inventoryPosition.getBeforeQuantity());
            case 6:
                return inventoryPosition.getDescription();

            default:
                return null;
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Expects a document to be attached, since isNullID() is called on it; columns 3 and 6
        // match the cases in setValueAt.
        return getDocument().isNullID() && (columnIndex == 3 || columnIndex == 6);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 3:
                // The editor must supply a Double here and a String for column 6.
                setQuantity((Double) aValue, rowIndex);
                break;
            case 6:
                setDescription((String) aValue, rowIndex);
                break;
        }
    }

    /**
     * Metoda ustawiająca dla danej pozycji ilość towaru
     *
     * @param quantity ilość
     * @param rowIndex pozycjea
     */
    public synchronized void setQuantity(Double quantity, int rowIndex) {
        IShopPosition shopPosition = getShopPositionAt(rowIndex);
        shopPosition.setQuantity(quantity);
        // Only this row is repainted, which also makes column 5 re-read its difference from the
        // new quantity.
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Metoda ustawiająca dla danej pozycji opis
     *
     * @param value    str
     * @param rowIndex pozycja
     */
    public synchronized void setDescription(String value, int rowIndex) {
        IShopPosition shopPosition = getShopPositionAt(rowIndex);
        shopPosition.setDescription(value);
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

}
