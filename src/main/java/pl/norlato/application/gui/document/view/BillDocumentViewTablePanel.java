/*
 * Lists bill documents in a table and adds preview and fiscal print actions for the selected bill.
 * Preview opens the document a bill was made from, after reloading it through the document DAO.
 * Print asks for confirmation, prints a receipt inside a FiscalWorkerDialog, raises the stored
 * print count, then reloads the table and keeps the current selection.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;

import melrovel.pl.norlato.data.facture.IBillDocument;
import melrovel.pl.norlato.data.facture.IBillableDocument;
import melrovel.pl.norlato.data.facture.IFromDocumentBillDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.util.ParagonPrinter;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDocumentDAO;
import pl.norlato.fiscal.gui.FiscalWorkerDialog;

public class BillDocumentViewTablePanel extends AbstractDocumentViewTablePanel {
	/**
	 * Java runs this initializer after the superclass constructor and before the constructor body,
	 * so the table already exists when the constructor hands it to initDocumentViewTablePanel.
	 */
	protected BillDocumentViewTable documentViewTable = new BillDocumentViewTable(getAppMain());

	public BillDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// "billDocumentView" is the same prefix under which printAction looks up its question
		// texts.
		initDocumentViewTablePanel(documentViewTable, "billDocumentView");
	}

	protected Class getDocumentClass() {
		return IBillDocument.class;
	}

	protected void previewAction() throws Exception {
		IBillDocument billDocument = documentViewTable.getSelectedBillDocument();
		// Only bills built from another document can be previewed. Any other bill, and an empty
		// selection, end in AppMethodNotYetImplementedException.
		if (billDocument != null && billDocument instanceof IFromDocumentBillDocument) {
			IFromDocumentBillDocument fromDocumentBillDocument = (IFromDocumentBillDocument) billDocument;
			IBillableDocument billableDocument = fromDocumentBillDocument.getBillableDocument();
			// getActualDocument receives the linked document together with its own runtime class,
			// and the object it returns is the one that gets shown.
			billableDocument = (IBillableDocument) DAOManager.sharedInstance(getAppMain()).getDocumentDAO().getActualDocument(billableDocument, billableDocument.getClass());
			DocumentContext.documentGUI.showDocumentAction(getParentComponent(), getAppMain(), billableDocument);
		}
		else {
			throw new AppMethodNotYetImplementedException(getResourceLoader());
		}
	}

	public IBillDocument getSelectedBillDocument() {
		Object node = getSelectedNode();
		if (node != null) {
			// Any selected node is cast to IBillDocument. With no selection the method returns
			// null.
			return (IBillDocument) node;
		}
		return null;
	}

	protected void printAction() throws Exception {
		final IBillDocument billDocument = getSelectedBillDocument();
		if (billDocument != null) {
			String question = getResourceLoader().getText("billDocumentView.panel.print.question");
			// A bill that was already printed is asked about with the print2 text instead of the
			// first-print text.
			if (billDocument.wasPrinted()) {
				question = getResourceLoader().getText("billDocumentView.panel.print2.question");
			}
			if (getAppMain().showConfirm(BillDocumentViewTablePanel.this, question)) {
				// The work runs in fiscalConstruct of this anonymous dialog, and its null return
				// carries no result.
				new FiscalWorkerDialog(getAppMain()) {
					public Object fiscalConstruct() throws Exception {
						try {
							// Printing comes first. If it throws, the print count is never
							// incremented and the exception leaves fiscalConstruct.
							ParagonPrinter.print(DAOManager.sharedInstance(getAppMain()).getFiscalDAO().getFiscalManagerData(), billDocument);
							dispose();
							IDocumentDAO documentDAO = DAOManager.sharedInstance(getAppMain()).getDocumentDAO();
							documentDAO.incrementDocumentPrint(billDocument);
							// Reloads the rows so the new print state appears, while the same bill
							// stays selected.
							BillDocumentViewTablePanel.this.initDataSaveSelection();
							getAppMain().showMessage(BillDocumentViewTablePanel.this, getResourceLoader().getText("fiscalStorePositionList.message"));
						}
						catch (Exception e) {
							throw e;
						}
						return null;
					}
				};
			}
		}
	}
}
