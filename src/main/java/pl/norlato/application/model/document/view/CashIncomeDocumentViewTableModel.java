/*
 * Shows cash income documents in the eight-column cash layout, which initStandardColumns builds
 * after super returns; the accessor casts a row to ICashIncomeDocument.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.cash.ICashIncomeDocument;

import pl.norlato.application.base.AppMain;

public class CashIncomeDocumentViewTableModel extends AbstractCashDocumentViewTableModel {
	public CashIncomeDocumentViewTableModel(AppMain main) {
		super(main);
		initStandardColumns();
	}

	public ICashIncomeDocument getCashIncomeDocument(int index) {
		return (ICashIncomeDocument) getDocument(index);
	}
}
