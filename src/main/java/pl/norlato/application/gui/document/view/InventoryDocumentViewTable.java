/*
 * Typed view table for inventory documents, backed by an InventoryDocumentViewTableModel built
 * from the given AppMain.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.shop.IInventoryDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.InventoryDocumentViewTableModel;

public class InventoryDocumentViewTable extends AbstractDocumentViewTable {
	public InventoryDocumentViewTable(AppMain appMain) {
		super(new InventoryDocumentViewTableModel(appMain), appMain);
	}

	public InventoryDocumentViewTableModel getInventoryDocumentViewTableModel() {
		return (InventoryDocumentViewTableModel) getDocumentTableModel();
	}

	/**
	 * Any selected node that is not an inventory document, including none at all, yields null.
	 */
	public IInventoryDocument getSelectedInventoryDocument() {
		Object object = getSelectedNode();

		if (object instanceof IInventoryDocument) {
			return (IInventoryDocument) object;
		}
		return null;
	}
}
