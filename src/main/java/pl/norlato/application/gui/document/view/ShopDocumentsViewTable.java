/*
 * View table over a ShopDocumentsViewTableModel that exposes its model and the current selection
 * as shop documents.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.shop.IShopDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.ShopDocumentsViewTableModel;

public class ShopDocumentsViewTable extends AbstractDocumentViewTable {

	public ShopDocumentsViewTable(AppMain main) {
		super(new ShopDocumentsViewTableModel(main), main);
	}

	public ShopDocumentsViewTableModel getShopDocumentsViewTableModel() {
		return (ShopDocumentsViewTableModel) getDocumentTableModel();
	}

	/**
	 * Returns null when no node is selected or the selected node is not an IShopDocument.
	 */
	public IShopDocument getSelectedShopDocument() {
		Object node = getSelectedNode();
		if (node instanceof IShopDocument) {
			return (IShopDocument) node;
		}
		return null;
	}
}
