/*
 * Typed view table for income documents, built on an IncomeDocumentViewTableModel created for the
 * given AppMain.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.shop.IIncomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.IncomeDocumentViewTableModel;

public class IncomeDocumentViewTable extends AbstractDocumentViewTable {
	public IncomeDocumentViewTable(AppMain appMain) {
		super(new IncomeDocumentViewTableModel(appMain), appMain);
	}

	public IncomeDocumentViewTableModel getIncomeDocumentViewTableModel() {
		return (IncomeDocumentViewTableModel) getDocumentTableModel();
	}

	/**
	 * Returns the selected node only when it is an income document; a group node or an empty
	 * selection gives null.
	 */
	public IIncomeDocument getSelectedIncomeDocument() {
		Object object = getSelectedNode();

		if (object instanceof IIncomeDocument) {
			return (IIncomeDocument) object;
		}
		return null;
	}
}
