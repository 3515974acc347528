/*
 * Table panel for card outcome documents whose remove action deletes the selected document. A
 * removal must pass a permission check, then a confirm/cancel dialog naming the document number,
 * then removeCashDocument in the document DAO. The table is reloaded afterwards whether the
 * removal succeeded or failed.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.dao.DAOManager;

public class CardOutcomeDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {
	/**
	 * Initialized after the superclass constructor and before the constructor body, so it is ready
	 * when passed to initDocumentViewTablePanel.
	 */
	protected CardOutcomeDocumentViewTable documentViewTable = new CardOutcomeDocumentViewTable(getAppMain());

	public CardOutcomeDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		initDocumentViewTablePanel(documentViewTable, "cardOutcomeDocumentView", true, false, false);
	}

	protected Class getDocumentClass() {
		return ICardOutcomeDocument.class;
	}

	protected void removeAction() throws Exception {
		// A refused permission check returns before the selection is even read.
		if(!AbstractAppAction.checkPermision(getAppMain(),
			getParentComponent(),"action.cash.newCardOutcomeDocument.onlyAdmin"))
		{
			return;
		}
		
		ICardOutcomeDocument cardOutcomeDocument = documentViewTable.getSelectedCardOutcomeDocument();
		if (cardOutcomeDocument != null) {
			String name = cardOutcomeDocument.getNumber();
			// Only Boolean.TRUE goes ahead. FALSE or null from the dialog leaves the document
			// untouched.
			if (Boolean.TRUE.equals(getAppMain().showConfirmCancel(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.question"), new Object[] {name})))) {
				try {
					DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeCashDocument(cardOutcomeDocument);
					// The message argument is the fixed "1", since each call removes one document.
					getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.ok"), new Object[] {"1"}));
				}
				catch (Exception e1) {
					// Errors are printed and shown rather than rethrown, so initData below still
					// runs.
					e1.printStackTrace();
					getAppMain().showException(getParentComponent(), e1);
				}
				initData();
			}
		}	
	}
}
