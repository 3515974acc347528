/*
 * Shows local fee documents in a seven-column customer-document table. initStandardColumns
 * replaces the inherited layout with number, customer, date, description and creation columns, and
 * getValueAt maps each column to one getter on the row's document. getLocalFeeDocument casts the
 * base class's getDocument result, so every row must hold a local fee document.
 */
package pl.norlato.application.model.document.view;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;

import pl.norlato.application.base.AppMain;

public class LocalFeeDocumentViewTableModel extends AbstractCustomerDocumentViewTableModel {

    public LocalFeeDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    @SuppressWarnings("unchecked")
    protected void initStandardColumns() {
        // Entry i of cTypes and columnNames describes column i. Both must match the cases in
        // getValueAt, which stop at 6, so adding a column means editing all three.
        cTypes = new Class[]{IntegerTableCellRenderer.class, CenterTableCellRenderer.class, StringTableCellRenderer.class, DateTableCellRenderer.class, StringTableCellRenderer.class, DateTimeTableCellRenderer.class, CenterTableCellRenderer.class};
        columnNames = new String[]{getResourceLoader().getText("abstractDocumentView.table.lp.column"), getResourceLoader().getText("abstractDocumentView.table.number.column"), getResourceLoader().getText("abstractDocumentView.table.customer.column"), getResourceLoader().getText("abstractDocumentView.table.date.column"), getResourceLoader().getText("abstractDocumentView.table.description.column"), getResourceLoader().getText("abstractDocumentView.table.createDate.column"), getResourceLoader().getText("abstractDocumentView.table.createUser.column")};
    }

    public ILocalFeeDocument getLocalFeeDocument(int rowIndex) {
        // Throws ClassCastException if the row holds any other document type.
        return (ILocalFeeDocument) getDocument(rowIndex);
    }

    /**
     * Column NODE_COLUMN returns the document itself. Here the customer column returns the customer
     * object, not its name, so no null check on the customer is needed.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        ILocalFeeDocument localFeeDocument = getLocalFeeDocument(rowIndex);
        switch (columnIndex) {
            case NODE_COLUMN: // the document itself
                return localFeeDocument;
            case 0:
                // Row numbers are one-based: row index 0 shows 1.
                return new Integer(rowIndex + 1);
            case 1:
                return localFeeDocument.getNumber();
            case 2:
                return localFeeDocument.getCustomer();
            case 3:
                return localFeeDocument.getDate();
            case 4:
                return localFeeDocument.getDescription();
            case 5:
                return localFeeDocument.getCreateDate();
            case 6:
                return localFeeDocument.getCreateUser();
        }
        // Any column index other than NODE_COLUMN and 0 to 6 returns null.
        return null;
    }

}
