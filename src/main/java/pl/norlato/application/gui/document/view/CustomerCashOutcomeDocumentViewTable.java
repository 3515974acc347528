/*
 * Table of customer cash outcome documents backed by a CustomerCashOutcomeDocumentViewTableModel,
 * exposing that model and the selected row through typed getters.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.CustomerCashOutcomeDocumentViewTableModel;

public class CustomerCashOutcomeDocumentViewTable extends AbstractCustomerDocumentViewTable {
	public CustomerCashOutcomeDocumentViewTable(AppMain appMain) {
		super(new CustomerCashOutcomeDocumentViewTableModel(appMain), appMain);
	}
	
	public CustomerCashOutcomeDocumentViewTableModel getCustomerCashOutcomeDocumentViewTableModel() {
		// The cast relies on the constructor passing a CustomerCashOutcomeDocumentViewTableModel
		// to the superclass.
		return (CustomerCashOutcomeDocumentViewTableModel) getDocumentTableModel();
	}
	
	public ICustomerCashOutcomeDocument getSelectedCustomerCashOutcomeDocument() {
		Object node = getSelectedNode();
		// Yields null for an empty selection or for a node that is not an
		// ICustomerCashOutcomeDocument.
		if(node instanceof ICustomerCashOutcomeDocument) {
			return (ICustomerCashOutcomeDocument) node;
		}
		return null;
	}
}
