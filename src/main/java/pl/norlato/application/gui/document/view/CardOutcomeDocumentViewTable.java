/*
 * Table of card outcome documents backed by a CardOutcomeDocumentViewTableModel, with typed access
 * to that model and to the selected row.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.CardOutcomeDocumentViewTableModel;

public class CardOutcomeDocumentViewTable extends AbstractCustomerDocumentViewTable {
	public CardOutcomeDocumentViewTable(AppMain appMain) {
		super(new CardOutcomeDocumentViewTableModel(appMain), appMain);
	}
	
	public CardOutcomeDocumentViewTableModel getCardOutcomeDocumentViewTableModel() {
		// The cast holds because the constructor handed the superclass a
		// CardOutcomeDocumentViewTableModel.
		return (CardOutcomeDocumentViewTableModel) getDocumentTableModel();
	}
	
	public ICardOutcomeDocument getSelectedCardOutcomeDocument() {
		Object node = getSelectedNode();
		// The instanceof test yields null both when nothing is selected and when the node has
		// another type.
		if(node instanceof ICardOutcomeDocument) {
			return (ICardOutcomeDocument) node;
		}
		return null;
	}
}
