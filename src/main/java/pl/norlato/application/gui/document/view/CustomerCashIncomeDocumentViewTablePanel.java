/*
 * Table panel for customer cash income documents with a remove action. The selected document is
 * deleted through removeCashDocument in the document DAO after a permission check and a
 * confirm/cancel dialog naming its number. Afterwards initData reloads the list, whether the DAO
 * call succeeded or threw.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.dao.DAOManager;

public class CustomerCashIncomeDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {
	/**
	 * Java creates this after the superclass constructor returns and before the constructor body
	 * uses it.
	 */
	protected CustomerCashIncomeDocumentViewTable documentViewTable = new CustomerCashIncomeDocumentViewTable(getAppMain());

	public CustomerCashIncomeDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		initDocumentViewTablePanel(documentViewTable, "customerCashIncomeDocumentView", true, false, false);
	}

	protected Class getDocumentClass() {
		return ICustomerCashIncomeDocument.class;
	}

	protected void removeAction() throws Exception {
		if(!AbstractAppAction.checkPermision(getAppMain(),
			getParentComponent(),"action.cash.newCardOutcomeDocument.onlyAdmin"))
		{
			return;
		}
		
		ICustomerCashIncomeDocument customerCashIncomeDocument = documentViewTable.getSelectedCustomerCashIncomeDocument();
		if (customerCashIncomeDocument != null) {
			String name = customerCashIncomeDocument.getNumber();
			// Removal proceeds only when the dialog returns Boolean.TRUE. Any other result, null
			// included, keeps the document.
			if (Boolean.TRUE.equals(getAppMain().showConfirmCancel(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.question"), new Object[] {name})))) {
				try {
					DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeCashDocument(customerCashIncomeDocument);
					// "1" is passed as the message argument, one document per call.
					getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("documentView.panel.remove.ok"), new Object[] {"1"}));
				}
				catch (Exception e1) {
					// Failures are printed and shown to the user but not propagated, so the reload
					// still runs.
					e1.printStackTrace();
					getAppMain().showException(getParentComponent(), e1);
				}
				initData();
			}
		}	
	}
	
	
}
