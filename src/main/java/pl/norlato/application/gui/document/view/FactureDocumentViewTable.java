/*
 * Table of facture documents backed by a FactureDocumentViewTableModel, with typed access to that
 * model and to the selected row.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.facture.IFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.FactureDocumentViewTableModel;

public class FactureDocumentViewTable extends AbstractCustomerDocumentViewTable {
	public FactureDocumentViewTable(AppMain appMain) {
		super(new FactureDocumentViewTableModel(appMain), appMain);
	}
	
	public FactureDocumentViewTableModel getFactureDocumentViewTableModel() {
		// The cast is valid because the constructor gave the superclass this model type.
		return (FactureDocumentViewTableModel) getDocumentTableModel();
	}
	
	public IFactureDocument getSelectedFactureDocument() {
		Object node = getSelectedNode();
		// The instanceof test returns null for no selection and for any node that is not an
		// IFactureDocument.
		if(node instanceof IFactureDocument) {
			return (IFactureDocument) node;
		}
		return null;
	}
}
