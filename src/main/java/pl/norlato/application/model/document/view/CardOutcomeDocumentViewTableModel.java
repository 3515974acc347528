/*
 * Shows card outcome documents in the eight-column cash layout, which initStandardColumns builds
 * after super returns; the accessor casts a row to ICardOutcomeDocument.
 */
package pl.norlato.application.model.document.view;

import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;

import pl.norlato.application.base.AppMain;

public class CardOutcomeDocumentViewTableModel extends AbstractCashDocumentViewTableModel {
	public CardOutcomeDocumentViewTableModel(AppMain main) {
		super(main);
		initStandardColumns();
	}

	public ICardOutcomeDocument getCardOutcomeDocument(int index) {
		return (ICardOutcomeDocument) getDocument(index);
	}
}
