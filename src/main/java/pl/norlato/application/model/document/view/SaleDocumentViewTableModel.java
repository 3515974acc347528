/*
 * Shows sale documents in an eight-column customer-document table, which adds a yes/no column
 * saying whether each sale has been cashed. initStandardColumns replaces the inherited layout, and
 * getValueAt maps each column to a getter on the row's document. getSaleDocument casts the base
 * class's result, so every row must hold a sale document.
 */
package pl.norlato.application.model.document.view;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;

public class SaleDocumentViewTableModel extends AbstractCustomerDocumentViewTableModel {

    public SaleDocumentViewTableModel(AppMain appMain) {
        super(appMain);
        initStandardColumns();
    }

    @SuppressWarnings("unchecked")
    protected void initStandardColumns() {
        // Column 4 uses Boolean.class in place of a renderer class, matching the Boolean that
        // getValueAt returns for that column. The other entries line up with columnNames by index.
        cTypes = new Class[]{IntegerTableCellRenderer.class, CenterTableCellRenderer.class, StringTableCellRenderer.class, DateTableCellRenderer.class, Boolean.class, StringTableCellRenderer.class, DateTimeTableCellRenderer.class, CenterTableCellRenderer.class};
        columnNames = new String[]{getResourceLoader().getText("abstractDocumentView.table.lp.column"), getResourceLoader().getText("abstractDocumentView.table.number.column"), getResourceLoader().getText("abstractDocumentView.table.customer.column"), getResourceLoader().getText("abstractDocumentView.table.date.column"), getResourceLoader().getText("saleDocumentView.table.cash.column"), getResourceLoader().getText("abstractDocumentView.table.description.column"), getResourceLoader().getText("abstractDocumentView.table.createDate.column"), getResourceLoader().getText("abstractDocumentView.table.createUser.column")};
    }

    public ISaleDocument getSaleDocument(int rowIndex) {
        return (ISaleDocument) getDocument(rowIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ISaleDocument saleDocument = getSaleDocument(rowIndex);
        switch (columnIndex) {
            case NODE_COLUMN: // the document itself
                return saleDocument;
            case 0:
                // Row numbers are one-based: row index 0 shows 1.
                return new Integer(rowIndex + 1);
            case 1:
                return saleDocument.getNumber();
            case 2:
                return saleDocument.getCustomer();
            case 3:
                return saleDocument.getDate();
            case 4:
                // The flag is inverted for display: true means the sale is cashed. If
                // isHibNotCashedYet returns false, the cell shows true.
                return new Boolean(!saleDocument.isHibNotCashedYet());
            case 5:
                return saleDocument.getDescription();
            case 6:
                return saleDocument.getCreateDate();
            case 7:
                return saleDocument.getCreateUser();
        }
        // Any column index other than NODE_COLUMN and 0 to 7 returns null.
        return null;
    }
}
