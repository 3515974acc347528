/*
 * Lists facture documents of several kinds in an eleven-column table and appends two rows after
 * the data: a blank separator and a summary row with the netto, VAT and brutto totals. The totals
 * are zeroed in clearData and initData and grow in addDocument as each document is added.
 * getRowCount and getValueAt both use documentList.size() to tell data rows from the two trailing
 * rows. Column 7 shows the number of the document a facture was made from or corrects.
 */
package pl.norlato.application.model.document.view;

import com.cylera.swing2.table.SortableTableModel;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.Collection;

import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.facture.IFacturableDocument;
import melrovel.pl.norlato.data.facture.IFactureCorrectionDocument;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentFactureDocument;

import pl.norlato.application.base.AppMain;

public class FactureDocumentViewTableModel extends AbstractCustomerDocumentViewTableModel implements SortableTableModel {

    /**
     * Running totals for the summary row. They start as null, so addDocument must not run before
     * clearData or initData has set them to zero, since adding to a null Double throws
     * NullPointerException.
     */
    Double sumNetto = null;
    Double sumVat = null;
    Double sumBrutto = null;

    public FactureDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    @SuppressWarnings("unchecked")
    protected void initStandardColumns() {
        cTypes = new Class[]{IntegerTableCellRenderer.class, CenterTableCellRenderer.class, StringTableCellRenderer.class, DateTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CenterTableCellRenderer.class, StringTableCellRenderer.class, DateTimeTableCellRenderer.class, CenterTableCellRenderer.class};
        columnNames = new String[]{getResourceLoader().getText("abstractDocumentView.table.lp.column"), getResourceLoader().getText("abstractDocumentView.table.number.column"), getResourceLoader().getText("abstractDocumentView.table.customer.column"), getResourceLoader().getText("abstractDocumentView.table.date.column"), getResourceLoader().getText("abstractDocumentView.table.netto.column"), getResourceLoader().getText("abstractDocumentView.table.vat.column"), getResourceLoader().getText("abstractDocumentView.table.brutto.column"), getResourceLoader().getText("abstractDocumentView.table.toDocument.column"), getResourceLoader().getText("abstractDocumentView.table.description.column"), getResourceLoader().getText("abstractDocumentView.table.createDate.column"), getResourceLoader().getText("abstractDocumentView.table.createUser.column")};
    }

    public IFactureDocument getFactureDocument(int rowIndex) {
        return (IFactureDocument) getDocument(rowIndex);
    }

    public synchronized void clearData() {
        // The superclass clears the rows first, then the totals are reset so the summary row never
        // shows sums of documents that are gone.
        super.clearData();
        sumNetto = 0d;
        sumVat = 0d;
        sumBrutto = 0d;
    }

    public synchronized void initData(Collection documentCollection) {
        // Totals are zeroed before the superclass takes in the new collection, so they start fresh
        // for the new data.
        sumNetto = 0d;
        sumVat = 0d;
        sumBrutto = 0d;
        super.initData(documentCollection);
    }

    protected void addDocument(IDocument iDocument, boolean updateModel) {
        // The superclass stores the row first. Only IFactureDocument instances are summed, and a
        // document with null netto is skipped for all three totals. VAT and brutto are read as
        // non-null whenever netto is set. Example: documents with netto 100 and 50 give sumNetto
        // 150.
        super.addDocument(iDocument, updateModel);
        if (iDocument instanceof IFactureDocument) {
            IFactureDocument factureDocument = (IFactureDocument) iDocument;
            if (factureDocument.getNetto() != null) {
                sumNetto += factureDocument.getNetto().doubleValue();
                sumVat += factureDocument.getVat().doubleValue();
                sumBrutto += factureDocument.getBrutto().doubleValue();
            }
        }
    }

    public int getRowCount() {
        // The two extra rows appear only when there is data. For 3 documents the count is
        // super.getRowCount() plus 2. With documentList.size() rows, indices 0 to 2 are data, 3 is
        // blank and 4 is the summary. An empty list shows neither extra row.
        if (documentList.size() > 0) return super.getRowCount() + 2;
        return super.getRowCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex >= documentList.size()) {
            // The row at index documentList.size() is the blank separator, so every column returns
            // null.
            if (rowIndex == documentList.size()) { // empty row
                return null;
            }
            // summary row
            switch (columnIndex) {
                case 4:
                    return sumNetto;
                case 5:
                    return sumVat;
                case 6:
                    return sumBrutto;
            }
            // Summary-row columns other than 4, 5 and 6, including NODE_COLUMN, return null, so no
            // document is exposed for the two trailing rows.
            return null;
        }
        IFactureDocument factureDocument = getFactureDocument(rowIndex);
        switch (columnIndex) {
            case NODE_COLUMN: // the document itself
                return factureDocument;
            case 0:
                return new Integer(rowIndex + 1);
            case 1:
                return factureDocument.getNumber();
            case 2:
                // Returns the customer object itself, not its name, so a null customer shows as an
                // empty cell instead of throwing.
                return factureDocument.getCustomer();
            case 3:
                return factureDocument.getDate();
            case 4:
                return factureDocument.getNetto();
            case 5:
                return factureDocument.getVat();
            case 6:
                return factureDocument.getBrutto();
            case 7:

                // The from-document check comes first. Such a facture shows the number of its
                // source document, or "-xxx-" when that link is null.
                if (factureDocument instanceof IFromDocumentFactureDocument) {
                    IFacturableDocument document = ((IFromDocumentFactureDocument) factureDocument).getFacturableDocument();
                    if (document != null) { return document.getNumber(); }
                    return "-xxx-";
                }
                // A correction shows the number of the facture it corrects, or "-xxx-" when none
                // is linked. Any other facture kind shows "-".
                if (factureDocument instanceof IFactureCorrectionDocument) {
                    IFactureDocument toDocument = ((IFactureCorrectionDocument) factureDocument).getFactureDocument();
                    if (toDocument != null) { return toDocument.getNumber(); } else { return "-xxx-"; }
                }
                return "-";
            case 8:
                return factureDocument.getDescription();
            case 9:
                return factureDocument.getCreateDate();
            case 10:
                return factureDocument.getCreateUser();
        }
        return null;
    }

    public int getFirstRowIndex() {
        return 0;
    }

    public int getLastRowIndex() {
        // Equals the index of the blank separator row, one past the last data row.
        return documentList.size();
    }

}
