/*
 * Typed view table for local fee documents, built on the customer-document view base with a
 * LocalFeeDocumentViewTableModel.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.LocalFeeDocumentViewTableModel;

public class LocalFeeDocumentViewTable extends AbstractCustomerDocumentViewTable {
	public LocalFeeDocumentViewTable(AppMain appMain) {
		super(new LocalFeeDocumentViewTableModel(appMain), appMain);
	}

	public LocalFeeDocumentViewTableModel getLocalFeeDocumentViewTableModel() {
		return (LocalFeeDocumentViewTableModel) getDocumentTableModel();
	}

	/**
	 * Returns null unless the selected node is a local fee document.
	 */
	public ILocalFeeDocument getSelectedLocalFeeDocument() {
		Object object = getSelectedNode();

		if (object instanceof ILocalFeeDocument) {
			return (ILocalFeeDocument) object;
		}
		return null;
	}
}
