/*
 * Lists income documents and shows the selected document's contents in a read-only
 * IncomeDocumentTable sub panel. Selection changes are deferred to the event queue. They then load
 * the selection, or null, into the sub table and put its number in the sub panel title. Removal is
 * gated by a permission key and a confirmation, then handled by the shared document DAO, and the
 * list is reloaded afterwards.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.shop.IIncomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.incomeDocument.IncomeDocumentTable;
import pl.norlato.dao.DAOManager;

@SuppressWarnings("serial")
public class IncomeDocumentViewTablePanel extends AbstractDocumentViewTablePanel {

	protected IncomeDocumentViewTable documentViewTable = new IncomeDocumentViewTable(getAppMain());
	protected IncomeDocumentTable incomeDocumentTable;

	public IncomeDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// The prefix "incomeDocumentView" selects this view's resources. The flag values follow
		// the superclass's contract.
		initDocumentViewTablePanel(documentViewTable, "incomeDocumentView", true, false, false);

		incomeDocumentTable = new IncomeDocumentTable(getAppMain());
		incomeDocumentTable.setEditable(false);

		addTableSubPanel(incomeDocumentTable, documentViewTable);
	}

	protected Class getDocumentClass() {
		return IIncomeDocument.class;
	}

	/**
	 * Runs on a later event-queue turn and reads the selection again then. A null selection
	 * empties the sub table and leaves the title cleared.
	 */
	protected void onSelectionChanged() {
		super.onSelectionChanged();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				subPanel.setTitle(null);
				incomeDocumentTable.getDocumentTableModel().setDocument(documentViewTable.getSelectedIncomeDocument());
				if (documentViewTable.getSelectedIncomeDocument() != null) {
					subPanel.setTitle(MessageFormat.format(documentTitlePattern, documentViewTable.getSelectedIncomeDocument().getNumber()));
				}
			}
		});
	}

	/**
	 * Returns early when the "action.shop.newIncomeDocument.onlyAdmin" check fails, when nothing
	 * is selected, or when the user declines.
	 */
	protected void removeAction() throws Exception {
		if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.shop.newIncomeDocument.onlyAdmin")) {
			return;
		}

		IIncomeDocument incomeDocument = documentViewTable.getSelectedIncomeDocument();

		if (incomeDocument != null) {
			String name = incomeDocument.getNumber();
			// The document number is substituted as argument {0} of the question and result texts.
			if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.question"), name))) {
				try {
					DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeIncomeDocument(incomeDocument);

				getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.ok"), name));
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(getParentComponent(), e);
				}
				// Reloads the list even when the removal threw, since it sits outside the try
				// block.
				initData();
			}
		}
	}
}
