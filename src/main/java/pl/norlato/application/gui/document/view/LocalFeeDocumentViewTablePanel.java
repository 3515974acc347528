/*
 * Lists local fee documents and shows the selected document in a read-only LocalFeeDocumentTable
 * sub panel. A selection change runs on a later event-queue turn: it clears the sub panel title,
 * loads the document or null into the sub table, and sets the title from the document number. Edit
 * and remove both check the "action.cash.newLocalFeeDocument.onlyAdmin" permission first. Remove
 * then confirms with the user, deletes through the shared document DAO and reloads the list.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.localFeeDocument.LocalFeeDocumentTable;
import pl.norlato.dao.DAOManager;

@SuppressWarnings("serial")
public class LocalFeeDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {

	protected LocalFeeDocumentViewTable documentViewTable = new LocalFeeDocumentViewTable(getAppMain());
	protected LocalFeeDocumentTable localFeeDocumentTable;

	public LocalFeeDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		initDocumentViewTablePanel(documentViewTable, "localFeeDocumentView", true, false, false);

		localFeeDocumentTable = new LocalFeeDocumentTable(getAppMain());
		localFeeDocumentTable.setEditable(false);

		addTableSubPanel(localFeeDocumentTable, documentViewTable);
	}

	protected Class getDocumentClass() {
		return ILocalFeeDocument.class;
	}

	protected void onSelectionChanged() {
		super.onSelectionChanged();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				subPanel.setTitle(null);
				localFeeDocumentTable.getDocumentTableModel().setDocument(documentViewTable.getSelectedLocalFeeDocument());
				if (documentViewTable.getSelectedLocalFeeDocument() != null) {
					subPanel.setTitle(MessageFormat.format(documentTitlePattern, documentViewTable.getSelectedLocalFeeDocument().getNumber()));
				}
			}
		});
	}

	/**
	 * Overrides the inherited edit behaviour with the permission check alone; when the check
	 * passes the method simply returns.
	 */
	protected void editAction() throws Exception {
		if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.cash.newLocalFeeDocument.onlyAdmin")) {
			return;
		}

	}

	/**
	 * Stops when the permission check fails, when no local fee document is selected, or when the
	 * user declines the confirmation.
	 */
	protected void removeAction() throws Exception {
		if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.cash.newLocalFeeDocument.onlyAdmin")) {
			return;
		}

		ILocalFeeDocument localFeeDocument = documentViewTable.getSelectedLocalFeeDocument();

		if (localFeeDocument != null) {
			String name = localFeeDocument.getNumber();
			// The question and result texts come from the "articleTree.panel.remove.article" keys,
			// with the document number as argument {0}.
			if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.question"), name))) {
				try {
					DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeLocalFeeDocument(localFeeDocument);

				getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.ok"), name));
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(getParentComponent(), e);
				}
				// Outside the try block, so the list is reloaded after a failed removal as well as
				// after a successful one.
				initData();
			}
		}
	}
}
