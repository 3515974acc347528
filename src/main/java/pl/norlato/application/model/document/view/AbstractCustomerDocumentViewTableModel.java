/*
 * Lays out document list tables for documents that have a customer, using seven columns. It
 * replaces the parent's print count and modify columns with a customer column. Renderer classes in
 * cTypes and header texts in columnNames are parallel arrays indexed like the cases of getValueAt.
 * For example, index 2 is a string renderer, the customer header and document.getCustomer(). This
 * constructor does not call initStandardColumns; concrete subclasses do.
 */
package pl.norlato.application.model.document.view;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import melrovel.pl.norlato.data.document.ICustomerDocument;

import pl.norlato.application.base.AppMain;

public abstract class AbstractCustomerDocumentViewTableModel extends AbstractDocumentViewTableModel {

	protected AbstractCustomerDocumentViewTableModel(AppMain main) {
		super(main);
	}

	@Override
	protected void initStandardColumns() {
		cTypes = new Class[] {
			IntegerTableCellRenderer.class,
			CenterTableCellRenderer.class,
			StringTableCellRenderer.class,
			DateTableCellRenderer.class,
			StringTableCellRenderer.class,
			DateTimeTableCellRenderer.class,
			CenterTableCellRenderer.class
		};

		columnNames = new String[] {
			getResourceLoader().getText("abstractDocumentView.table.lp.column"),
			getResourceLoader().getText("abstractDocumentView.table.number.column"),
			getResourceLoader().getText("abstractDocumentView.table.customer.column"),
			getResourceLoader().getText("abstractDocumentView.table.date.column"),
			getResourceLoader().getText("abstractDocumentView.table.description.column"),
			getResourceLoader().getText("abstractDocumentView.table.createDate.column"),
			getResourceLoader().getText("abstractDocumentView.table.createUser.column")
		};
	}

	public ICustomerDocument getCustomerDocument(int index) {
		return (ICustomerDocument) getDocument(index);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// getCustomerDocument casts the row's document, so every row in the list must be an
		// ICustomerDocument.
		ICustomerDocument document = getCustomerDocument(rowIndex);
		switch (columnIndex) {				// NODE_COLUMN yields the row's document itself
			case NODE_COLUMN:
				return document;
			case 0:
				// Column 0 is the 1-based row number, so row 4 shows 5.
				return new Integer(rowIndex + 1);
			case 1:
				return document.getNumber();
			case 2:
				return document.getCustomer();
			case 3:
				return document.getDate();
			case 4:
				return document.getDescription();
			case 5:
				return document.getCreateDate();
			case 6:
				return document.getCreateUser();
			// Unknown column indexes return null rather than throwing.
			default:
				return null;
		}
	}


}
