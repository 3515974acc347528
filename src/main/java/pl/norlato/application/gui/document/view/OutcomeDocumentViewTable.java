/*
 * Typed view table for outcome documents, built on an OutcomeDocumentViewTableModel created for
 * the given AppMain.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.shop.IOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.OutcomeDocumentViewTableModel;

public class OutcomeDocumentViewTable extends AbstractDocumentViewTable {
	public OutcomeDocumentViewTable(AppMain appMain) {
		super(new OutcomeDocumentViewTableModel(appMain), appMain);
	}

	public OutcomeDocumentViewTableModel getOutcomeDocumentViewTableModel() {
		return (OutcomeDocumentViewTableModel) getDocumentTableModel();
	}

	/**
	 * Returns the selected node when it is an outcome document, otherwise null.
	 */
	public IOutcomeDocument getSelectedOutcomeDocument() {
		Object object = getSelectedNode();

		if (object instanceof IOutcomeDocument) {
			return (IOutcomeDocument) object;
		}
		return null;
	}
}
