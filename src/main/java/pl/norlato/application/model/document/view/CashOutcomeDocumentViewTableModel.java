/*
 * Shows cash outcome documents in the eight-column cash layout, which initStandardColumns builds
 * after super returns; the accessor casts a row to ICashOutcomeDocument.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;

import pl.norlato.application.base.AppMain;

public class CashOutcomeDocumentViewTableModel extends AbstractCashDocumentViewTableModel {
	public CashOutcomeDocumentViewTableModel(AppMain main) {
		super(main);
		initStandardColumns();
	}

	public ICashOutcomeDocument getCashOutcomeDocument(int index) {
		return (ICashOutcomeDocument) getDocument(index);
	}
}
