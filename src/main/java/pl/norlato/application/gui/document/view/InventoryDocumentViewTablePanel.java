/*
 * Lists inventory documents and shows the selected document in a read-only InventoryDocumentTable
 * sub panel. The panel registers no remove or edit behaviour of its own. Each selection change is
 * applied on a later event-queue turn, which resets the sub panel title and reloads the sub table.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.shop.IInventoryDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.inventoryDocument.InventoryDocumentTable;

@SuppressWarnings("serial")
public class InventoryDocumentViewTablePanel extends AbstractDocumentViewTablePanel {

	protected InventoryDocumentViewTable documentViewTable = new InventoryDocumentViewTable(getAppMain());
	protected InventoryDocumentTable inventoryDocumentTable;

	public InventoryDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// The first flag is false here, whereas the facture, income and local fee panels pass
		// true. Its meaning is defined by the superclass.
		initDocumentViewTablePanel(documentViewTable, "inventoryDocumentView", false, false, false);

		inventoryDocumentTable = new InventoryDocumentTable(getAppMain());
		inventoryDocumentTable.setEditable(false);

		addTableSubPanel(inventoryDocumentTable, documentViewTable);
	}

	protected Class getDocumentClass() {
		return IInventoryDocument.class;
	}

	/**
	 * With nothing selected, the sub table receives null and the title stays cleared.
	 */
	protected void onSelectionChanged() {
		super.onSelectionChanged();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				subPanel.setTitle(null);
				inventoryDocumentTable.getDocumentTableModel().setDocument(documentViewTable.getSelectedInventoryDocument());
				if (documentViewTable.getSelectedInventoryDocument() != null) {
					subPanel.setTitle(MessageFormat.format(documentTitlePattern, documentViewTable.getSelectedInventoryDocument().getNumber()));
				}
			}
		});
	}
}
