/*
 * Holds the documents shown in a list table and serves them to the table by row and column.
 * documentList is the only row store: getRowCount and getDocument read it, and the mutators change
 * it and then fire the matching table event so that views refresh. initStandardColumns sets two
 * parallel arrays, renderer classes and header texts, whose indices match the getValueAt cases.
 * Subclasses override both methods for their own layouts. The mutators are synchronized on the
 * model, while the readers are not.
 */
package pl.norlato.application.model.document.view;

import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.IntegerTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.AbstractAppTableModel;

public abstract class AbstractDocumentViewTableModel extends AbstractAppTableModel {

	/**
	 * Raw list of IDocument rows in display order, where the row index equals the list index.
	 */
	protected List documentList = new ArrayList();

	protected AbstractDocumentViewTableModel(AppMain main) {
		super(main);
	}

	protected void initStandardColumns() {
		cTypes = new Class[] {
			IntegerTableCellRenderer.class,
			CenterTableCellRenderer.class,
			DateTableCellRenderer.class,
			IntegerTableCellRenderer.class,
			StringTableCellRenderer.class,
			DateTimeTableCellRenderer.class,
			CenterTableCellRenderer.class,
			DateTimeTableCellRenderer.class,
			CenterTableCellRenderer.class
		};

		columnNames = new String[] {
			getResourceLoader().getText("abstractDocumentView.table.lp.column"),
			getResourceLoader().getText("abstractDocumentView.table.number.column"),
			getResourceLoader().getText("abstractDocumentView.table.date.column"),
			getResourceLoader().getText("abstractDocumentView.table.print.column"),
			getResourceLoader().getText("abstractDocumentView.table.description.column"),
			getResourceLoader().getText("abstractDocumentView.table.createDate.column"),
			getResourceLoader().getText("abstractDocumentView.table.createUser.column"),
			getResourceLoader().getText("abstractDocumentView.table.modifyDate.column"),
			getResourceLoader().getText("abstractDocumentView.table.modifyUser.column")
		};
	}

	@Override
	public int getRowCount() {
		return documentList.size();
	}

	public IDocument getDocument(int index) {
		// An index outside 0..size-1 throws IndexOutOfBoundsException from the list.
		return (IDocument) documentList.get(index);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		IDocument document = getDocument(rowIndex);
		switch (columnIndex) {				// NODE_COLUMN yields the row's document itself
			case NODE_COLUMN:
				return document;
			case 0:
				return new Integer(rowIndex + 1);
			case 1:
				return document.getNumber();
			case 2:
				return document.getDate();
			case 3:
				return document.getPrintCount();
			case 4:
				return document.getDescription();
			case 5:
				return document.getCreateDate();
			case 6:
				return document.getCreateUser();
			case 7:
				return document.getModifyDate();
			case 8:
				return document.getModifyUser();
			default:
				return null;
		}
	}

	public synchronized void clearData() {
		documentList.clear();
		fireTableDataChanged();
	}

	public synchronized void initData(Collection documentCollection) {
		// Rows are added with events off, and a single data-changed event is fired at the end
		// instead of one insert event per document.
		documentList.clear();
		for (Iterator i = documentCollection.iterator(); i.hasNext();) {
			addDocument((IDocument) i.next(), false);
		}
		fireTableDataChanged();
	}

	protected void addDocument(IDocument document, boolean fireEvent) {
		documentList.add(document);
		if (fireEvent) {
			// The new row is always the last one, so with three rows after the add, rows 2 to 2
			// are reported as inserted.
			this.fireTableRowsInserted(getRowCount()-1, getRowCount()-1);
		}
	}

	public synchronized void addDocument(IDocument document) {
		addDocument(document, true);
	}

	public synchronized void removeDocument(IDocument document) {
		// Removes the first element equal to the document. If none matches, the list is unchanged
		// but the event still fires.
		documentList.remove(document);
		fireTableDataChanged();
	}

	public int findDocument(IDocument document) throws PatternSyntaxException {
		for (int i = 0; i < getRowCount(); i++) {
			IDocument findDocument = getDocument(i);
			// Returns the first row whose document reports a match through find, or -1 when none
			// does, for example on an empty list.
			if (findDocument.find(document)) {
				return i;
			}
		}
		return -1;
	}
}
