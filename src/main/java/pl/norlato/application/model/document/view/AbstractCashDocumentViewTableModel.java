/*
 * Lays out document list tables for cash documents, using eight columns that add the gross amount
 * between the date and the description of the customer layout. initStandardColumns fills two
 * parallel arrays, renderer classes and header texts, whose indices must match the cases in
 * getValueAt, so changing a column touches all three places. The constructor does not build the
 * columns. The concrete cash models call initStandardColumns after super, and this override then
 * replaces the parent's layout.
 */
package pl.norlato.application.model.document.view;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import melrovel.pl.norlato.data.cash.ICashDocument;

import pl.norlato.application.base.AppMain;

public class AbstractCashDocumentViewTableModel extends AbstractCustomerDocumentViewTableModel {

    protected AbstractCashDocumentViewTableModel(AppMain main) {
        super(main);
    }

    @Override
    protected void initStandardColumns() {
		// Index 4 pairs CurrencyTableCellRenderer with the gross amount, which getValueAt returns
		// for column 4.
		cTypes = new Class[] {
			IntegerTableCellRenderer.class,
			CenterTableCellRenderer.class,
			StringTableCellRenderer.class,
			DateTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			StringTableCellRenderer.class,
			DateTimeTableCellRenderer.class,
			CenterTableCellRenderer.class
		};

		columnNames = new String[] {
			getResourceLoader().getText("abstractDocumentView.table.lp.column"),
			getResourceLoader().getText("abstractDocumentView.table.number.column"),
			getResourceLoader().getText("abstractDocumentView.table.customer.column"),
			getResourceLoader().getText("abstractDocumentView.table.date.column"),
			getResourceLoader().getText("abstractDocumentView.table.cashNormalized.column"),
			getResourceLoader().getText("abstractDocumentView.table.description.column"),
			getResourceLoader().getText("abstractDocumentView.table.createDate.column"),
			getResourceLoader().getText("abstractDocumentView.table.createUser.column")
		};
    }

	/**
	 * Casts the row's document, so a non-cash document in the list throws ClassCastException here.
	 */
	public ICashDocument getCashDocument(int index) {
		return (ICashDocument) getDocument(index);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ICashDocument document = getCashDocument(rowIndex);
		switch (columnIndex) {				// NODE_COLUMN yields the row's document itself
			case NODE_COLUMN:
				return document;
			case 0:
				// Row numbers start at 1, so row index 0 shows 1.
				return new Integer(rowIndex + 1);
			case 1:
				return document.getNumber();
			case 2:
				return document.getCustomer();
			case 3:
				return document.getDate();
			case 4:
				return document.getBrutto();
			case 5:
				return document.getDescription();
			case 6:
				return document.getCreateDate();
			case 7:
				return document.getCreateUser();
			// Any index other than the eight columns and NODE_COLUMN yields null.
			default:
				return null;
		}
	}
}
