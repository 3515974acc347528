/*
 * Extends the price document table for sale documents with an optional expiry date column. When
 * LocationManager reports sale expiry dates as enabled and the layout is not simple, column 1 no
 * longer shows the product type. Instead it shows, and lets the user edit, each position's expiry
 * date. Every other column is handled by PriceDocumentTableModel.
 */
package pl.norlato.application.model.document;

import com.cylera.swing2.table.renderers.DateTableCellRenderer;

import java.util.Date;

import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISalePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.location.LocationManager;

public class SaleDocumentTableModel extends PriceDocumentTableModel {

    /**
     * Read once in the constructor; changing the location setting later does not alter this model.
     */
    boolean isSaleExpired = false;

    public SaleDocumentTableModel(AppMain appMain) {
        this(appMain, false);
    }

    public SaleDocumentTableModel(AppMain appMain, boolean simple) {
        super(appMain, simple);
        isSaleExpired = LocationManager.sharedInstance(getAppMain()).isSaleExpiredDate();
        if (isSaleExpired && !simple) {
            // Overwrites entries in arrays the superclass constructor has just built, so this must
            // follow the super call.
            cTypes[1] = DateTableCellRenderer.class;
            columnNames[1] = getResourceLoader().getText("positionTable.table.expiredDate.column");
        }
    }

    public ISalePosition getSalePositionAt(int rowIndex) {
        return (ISalePosition) getPositionAt(rowIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 1:
                // Without expiry dates, the break falls through to the inherited type column.
                if (isSaleExpired && !simple)
                    return getSalePositionAt(rowIndex).getExpiredDate();
                break;
        }
        return super.getValueAt(rowIndex, columnIndex);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (getDocument().isNullID() ||
                (getDocument() instanceof ISaleDocument && ((ISaleDocument) getDocument()).isHibNotCashedYet())) {
            switch (columnIndex) {
                case 1:
                    // Opens column 1 under the same document condition as the inherited price
                    // columns; in every other case super decides.
                    if (isSaleExpired && !simple)
                        return true;
                    break;
            }
        }
        return super.isCellEditable(rowIndex, columnIndex);
    }


    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 1:
                // With expiry dates off, column 1 is left unchanged, just as the superclass edits
                // nothing there.
                if (isSaleExpired && !simple)
                    setExpiredDate((Date) aValue, rowIndex);
                break;
            default:
                super.setValueAt(aValue, rowIndex, columnIndex);
                break;
        }

    }

    public synchronized void setExpiredDate(Date expiredDate, int rowIndex) {
        ISalePosition salePosition = getSalePositionAt(rowIndex);
        salePosition.setExpiredDate(expiredDate);
        // No discount recount follows a date change, unlike price edits.
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

}
