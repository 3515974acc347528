/*
 * Typed view table for other-outcome cash documents, built on the customer-document view base with
 * an OtherOutcomeDocumentViewTableModel.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.OtherOutcomeDocumentViewTableModel;

public class OtherOutcomeDocumentViewTable extends AbstractCustomerDocumentViewTable {
	public OtherOutcomeDocumentViewTable(AppMain appMain) {
		super(new OtherOutcomeDocumentViewTableModel(appMain), appMain);
	}

	public OtherOutcomeDocumentViewTableModel getOtherOutcomeDocumentViewTableModel() {
		return (OtherOutcomeDocumentViewTableModel) getDocumentTableModel();
	}

	/**
	 * Gives the selected node as an other-outcome document, or null when the selection is empty or
	 * of another type.
	 */
	public IOtherOutcomeDocument getSelectedOtherOutcomeDocument() {
		Object object = getSelectedNode();

		if (object instanceof IOtherOutcomeDocument) {
			return (IOtherOutcomeDocument) object;
		}
		return null;
	}
}
