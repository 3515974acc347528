/*
 * Shows facture correction documents as rows of a ten-column table. The constructor sets the
 * renderer classes and localized headers, and getValueAt maps each column index to one getter on
 * the row's document. getFactureCorrectionDocument casts whatever the base class's getDocument
 * returns, so every row must hold a correction document.
 */
package pl.norlato.application.model.document.view;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;

import pl.norlato.application.base.AppMain;

public class FactureCorrectionDocumentViewTableModel extends AbstractDocumentViewTableModel {

    public FactureCorrectionDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        // Uses its own initColumns rather than initStandardColumns, so this model gets a
        // ten-column layout with netto, VAT and brutto instead of the base layout.
        initColumns();
    }

    protected void initColumns() {
        // cTypes and columnNames are parallel arrays: entry i of each describes column i. Both
        // must keep the same length and order as the cases in getValueAt, so a new column needs an
        // entry in all three places.
        cTypes = new Class[]{IntegerTableCellRenderer.class, CenterTableCellRenderer.class, StringTableCellRenderer.class, DateTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, StringTableCellRenderer.class, DateTimeTableCellRenderer.class, CenterTableCellRenderer.class};
        columnNames = new String[]{getResourceLoader().getText("abstractDocumentView.table.lp.column"), getResourceLoader().getText("abstractDocumentView.table.number.column"), getResourceLoader().getText("abstractDocumentView.table.customer.column"), getResourceLoader().getText("abstractDocumentView.table.date.column"), getResourceLoader().getText("abstractDocumentView.table.netto.column"), getResourceLoader().getText("abstractDocumentView.table.vat.column"), getResourceLoader().getText("abstractDocumentView.table.brutto.column"), getResourceLoader().getText("abstractDocumentView.table.description.column"), getResourceLoader().getText("abstractDocumentView.table.createDate.column"), getResourceLoader().getText("abstractDocumentView.table.createUser.column")};
    }

    public IFactureCorrectionDocument getFactureCorrectionDocument(int rowIndex) {
        // Throws ClassCastException if the row holds a document that is not a facture correction.
        return (IFactureCorrectionDocument) getDocument(rowIndex);
    }

    /**
     * Column NODE_COLUMN hands back the whole document rather than a cell value, so callers can
     * reach the row's object through the normal getValueAt call.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        IFactureCorrectionDocument factureCorrectionDocument = getFactureCorrectionDocument(rowIndex);
        switch (columnIndex) {
            case NODE_COLUMN: // the document itself
                return factureCorrectionDocument;
            case 0:
                // Row numbers are one-based: row index 0 shows 1, row index 4 shows 5.
                return new Integer(rowIndex + 1);
            case 1:
                return factureCorrectionDocument.getNumber();
            case 2:
                // Shows only the customer's name, so a document with a null customer throws
                // NullPointerException when this cell is drawn.
                return factureCorrectionDocument.getCustomer().getName();
            case 3:
                return factureCorrectionDocument.getDate();
            case 4:
                return factureCorrectionDocument.getNetto();
            case 5:
                return factureCorrectionDocument.getVat();
            case 6:
                return factureCorrectionDocument.getBrutto();
            case 7:
                return factureCorrectionDocument.getDescription();
            case 8:
                return factureCorrectionDocument.getCreateDate();
            case 9:
                return factureCorrectionDocument.getCreateUser();
        }
        // Any index other than NODE_COLUMN and 0 to 9 falls through to null.
        return null;
    }

}
