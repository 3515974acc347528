/*
 * Shows customer cash income documents in the eight-column cash layout, which initStandardColumns
 * builds after super returns; the accessor casts a row to ICustomerCashIncomeDocument.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;

import pl.norlato.application.base.AppMain;

public class CustomerCashIncomeDocumentViewTableModel extends AbstractCashDocumentViewTableModel {
	public CustomerCashIncomeDocumentViewTableModel(AppMain main) {
		super(main);
		initStandardColumns();
	}

	public ICustomerCashIncomeDocument getCustomerCashIncomeDocument(int index) {
		return (ICustomerCashIncomeDocument) getDocument(index);
	}
}
