/*
 * Table of cash outcome documents backed by a CashOutcomeDocumentViewTableModel, with typed
 * accessors for the model and the selected row.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.CashOutcomeDocumentViewTableModel;

public class CashOutcomeDocumentViewTable extends AbstractCustomerDocumentViewTable {
	public CashOutcomeDocumentViewTable(AppMain appMain) {
		super(new CashOutcomeDocumentViewTableModel(appMain), appMain);
	}
	
	public CashOutcomeDocumentViewTableModel getCashOutcomeDocumentViewTableModel() {
		// This cast matches the model type passed to the superclass in the constructor.
		return (CashOutcomeDocumentViewTableModel) getDocumentTableModel();
	}
	
	public ICashOutcomeDocument getSelectedCashOutcomeDocument() {
		Object node = getSelectedNode();
		// A missing selection or a node of another type both give null.
		if(node instanceof ICashOutcomeDocument) {
			return (ICashOutcomeDocument) node;
		}
		return null;
	}
}
