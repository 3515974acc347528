/*
 * Table of cash income documents backed by a CashIncomeDocumentViewTableModel, with typed getters
 * for the model and the selected row.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.cash.ICashIncomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.CashIncomeDocumentViewTableModel;

public class CashIncomeDocumentViewTable extends AbstractCustomerDocumentViewTable {
	public CashIncomeDocumentViewTable(AppMain appMain) {
		super(new CashIncomeDocumentViewTableModel(appMain), appMain);
	}
	
	public CashIncomeDocumentViewTableModel getCashIncomeDocumentViewTableModel() {
		// Safe cast because the constructor supplied this model type to the superclass.
		return (CashIncomeDocumentViewTableModel) getDocumentTableModel();
	}
	
	public ICashIncomeDocument getSelectedCashIncomeDocument() {
		Object node = getSelectedNode();
		// Returns null for an empty selection or for a node that is not an ICashIncomeDocument.
		if(node instanceof ICashIncomeDocument) {
			return (ICashIncomeDocument) node;
		}
		return null;
	}
}
