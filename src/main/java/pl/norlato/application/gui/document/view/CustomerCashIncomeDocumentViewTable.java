/*
 * Table of customer cash income documents backed by a CustomerCashIncomeDocumentViewTableModel,
 * exposing that model and the selected row through typed getters.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.CustomerCashIncomeDocumentViewTableModel;

public class CustomerCashIncomeDocumentViewTable extends AbstractCustomerDocumentViewTable {
	public CustomerCashIncomeDocumentViewTable(AppMain appMain) {
		super(new CustomerCashIncomeDocumentViewTableModel(appMain), appMain);
	}
	
	public CustomerCashIncomeDocumentViewTableModel getCustomerCashIncomeDocumentViewTableModel() {
		// The cast holds as long as the constructor keeps passing a
		// CustomerCashIncomeDocumentViewTableModel.
		return (CustomerCashIncomeDocumentViewTableModel) getDocumentTableModel();
	}
	
	public ICustomerCashIncomeDocument getSelectedCustomerCashIncomeDocument() {
		Object node = getSelectedNode();
		// Gives null when nothing is selected and when the selected node is not an
		// ICustomerCashIncomeDocument.
		if(node instanceof ICustomerCashIncomeDocument) {
			return (ICustomerCashIncomeDocument) node;
		}
		return null;
	}
}
