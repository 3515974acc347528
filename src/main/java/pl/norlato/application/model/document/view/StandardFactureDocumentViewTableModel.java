/*
 * Shows standard facture documents in a ten-column table with netto, VAT and brutto amounts. The
 * constructor sets the renderer classes and localized headers through initColumns, and getValueAt
 * maps each column index to one getter on the row's document. getStandardFactureDocument casts the
 * base class's getDocument result, so every row must hold a standard facture.
 */
package pl.norlato.application.model.document.view;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import melrovel.pl.norlato.data.facture.IStandardFactureDocument;

import pl.norlato.application.base.AppMain;

public class StandardFactureDocumentViewTableModel extends AbstractDocumentViewTableModel {

    public StandardFactureDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        // Calls its own initColumns rather than initStandardColumns, so the inherited standard
        // layout is not used for this model.
        initColumns();
    }

    protected void initColumns() {
        // Entry i of cTypes and columnNames describes column i. Columns 4 to 6 use the currency
        // renderer for netto, VAT and brutto. The order must match the cases in getValueAt.
        cTypes = new Class[]{IntegerTableCellRenderer.class, CenterTableCellRenderer.class, StringTableCellRenderer.class, DateTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, StringTableCellRenderer.class, DateTimeTableCellRenderer.class, CenterTableCellRenderer.class};
        columnNames = new String[]{getResourceLoader().getText("abstractDocumentView.table.lp.column"), getResourceLoader().getText("abstractDocumentView.table.number.column"), getResourceLoader().getText("abstractDocumentView.table.customer.column"), getResourceLoader().getText("abstractDocumentView.table.date.column"), getResourceLoader().getText("abstractDocumentView.table.netto.column"), getResourceLoader().getText("abstractDocumentView.table.vat.column"), getResourceLoader().getText("abstractDocumentView.table.brutto.column"), getResourceLoader().getText("abstractDocumentView.table.description.column"), getResourceLoader().getText("abstractDocumentView.table.createDate.column"), getResourceLoader().getText("abstractDocumentView.table.createUser.column")};
    }

    public IStandardFactureDocument getStandardFactureDocument(int rowIndex) {
        // Throws ClassCastException if the row holds any other document type.
        return (IStandardFactureDocument) getDocument(rowIndex);
    }

    /**
     * Column NODE_COLUMN returns the document itself, and columns with no case return null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        IStandardFactureDocument factureDocument = getStandardFactureDocument(rowIndex);
        switch (columnIndex) {
            case NODE_COLUMN: // the document itself
                return factureDocument;
            case 0:
                // Row numbers are one-based: row index 0 shows 1.
                return new Integer(rowIndex + 1);
            case 1:
                return factureDocument.getNumber();
            case 2:
                // Reads the customer's name directly, so a document with a null customer throws
                // NullPointerException when this cell is drawn.
                return factureDocument.getCustomer().getName();
            case 3:
                return factureDocument.getDate();
            case 4:
                return factureDocument.getNetto();
            case 5:
                return factureDocument.getVat();
            case 6:
                return factureDocument.getBrutto();
            case 7:
                return factureDocument.getDescription();
            case 8:
                return factureDocument.getCreateDate();
            case 9:
                return factureDocument.getCreateUser();
        }
        return null;
    }

}
