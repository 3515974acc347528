/*
 * Table panel for cash income documents with a remove action. The selected document is deleted
 * through removeCashDocument, but only after a permission check and a confirm/cancel dialog that
 * shows its number. The list is then refreshed with initData, whatever the outcome.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.cash.ICashIncomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.dao.DAOManager;

public class CashIncomeDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {
	/**
	 * Built after the superclass constructor has finished and before the constructor body calls
	 * initDocumentViewTablePanel with it.
	 */
	protected CashIncomeDocumentViewTable documentViewTable = new CashIncomeDocumentViewTable(getAppMain());

	public CashIncomeDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		initDocumentViewTablePanel(documentViewTable, "cashIncomeDocumentView", true, false, false);
	}

	protected Class getDocumentClass() {
		return ICashIncomeDocument.class;
	}

	protected void removeAction() throws Exception {
		if(!AbstractAppAction.checkPermision(getAppMain(),
			getParentComponent(),"action.cash.newIncomeDocument.onlyAdmin"))
		{
			return;
		}
		ICashIncomeDocument cashIncomeDocument = documentViewTable.getSelectedCashIncomeDocument();
		if (cashIncomeDocument != null) {
			String name = cashIncomeDocument.getNumber();
			// The question is formatted with the document number, and only a TRUE answer proceeds.
			if (Boolean.TRUE.equals(getAppMain().showConfirmCancel(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.question"), new Object[] {name})))) {
				try {
					DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeCashDocument(cashIncomeDocument);
					// The success text always receives "1" as its argument.
					getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.ok"), new Object[] {"1"}));
				}
				catch (Exception e1) {
					// A failed removal is reported to the user, and the method still falls through
					// to the reload.
					e1.printStackTrace();
					getAppMain().showException(getParentComponent(), e1);
				}
				initData();
			}
		}	
	}
}
