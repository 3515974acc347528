/*
 * Shows documents in the eight-column cash layout, which initStandardColumns builds after super
 * returns; its accessor casts rows to ICashOutcomeDocument, the same type the cash outcome model
 * uses.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;

import pl.norlato.application.base.AppMain;

public class CustomerCashOutcomeDocumentViewTableModel extends AbstractCashDocumentViewTableModel {
	public CustomerCashOutcomeDocumentViewTableModel(AppMain main) {
		super(main);
		initStandardColumns();
	}

	public ICashOutcomeDocument getCashOutcomeDocument(int index) {
		return (ICashOutcomeDocument) getDocument(index);
	}
}
