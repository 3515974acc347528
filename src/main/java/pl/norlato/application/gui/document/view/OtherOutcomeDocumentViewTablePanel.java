/*
 * Lists other-outcome cash documents without a sub panel and adds permission-gated removal.
 * Removal uses a three-way confirmation and the document DAO's cash-document removal, then reloads
 * the list.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.dao.DAOManager;

@SuppressWarnings("serial")
public class OtherOutcomeDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {

	protected OtherOutcomeDocumentViewTable documentViewTable = new OtherOutcomeDocumentViewTable(getAppMain());

	public OtherOutcomeDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// No sub table is created here, so this panel does not override onSelectionChanged.
		initDocumentViewTablePanel(documentViewTable, "otherOutcomeDocumentView", true, false, false);
	}

	protected Class getDocumentClass() {
		return IOtherOutcomeDocument.class;
	}

	protected void removeAction() throws Exception {
		if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.cash.newOtherOutcomeDocument.onlyAdmin")) {
			return;
		}

		IOtherOutcomeDocument otherOutcomeDocument = documentViewTable.getSelectedOtherOutcomeDocument();

		if (otherOutcomeDocument != null) {
			String name = otherOutcomeDocument.getNumber();
			// Proceeds only when the dialog returns Boolean.TRUE; a FALSE or null result does
			// nothing.
			if (Boolean.TRUE.equals(getAppMain().showConfirmCancel(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.question"), name)))) {
				try {
					DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeCashDocument(otherOutcomeDocument);

				// The success text receives the literal "1" as its argument rather than the
				// document number.
				getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.ok"), "1"));
				} catch (Exception e) {
					e.printStackTrace();
					getAppMain().showException(getParentComponent(), e);
				}
				// Reloads the list whether or not the removal threw.
				initData();
			}
		}
	}


}
