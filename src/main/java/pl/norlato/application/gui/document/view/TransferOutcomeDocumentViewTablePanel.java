/*
 * Lists transfer outcome documents and lets a permitted user remove the selected one as a cash
 * document through the document DAO, then reloads the list.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.dao.DAOManager;

public class TransferOutcomeDocumentViewTablePanel
    extends AbstractCustomerDocumentViewTablePanel {

	protected TransferOutcomeDocumentViewTable documentViewTable;

    public TransferOutcomeDocumentViewTablePanel( Component parentComponent,
        AppMain appMain) throws Exception {
        super( parentComponent, appMain);

        documentViewTable =
            new TransferOutcomeDocumentViewTable( getAppMain());
        // Takes the same three flags as the sale order panel, but no detail sub-panel is attached
        // here.
        initDocumentViewTablePanel( documentViewTable,
            "transferOutcomeDocumentView",
            true,
            false,
            false);
    }

    protected Class getDocumentClass() {
        return ITransferOutcomeDocument.class;
    }

    /**
     * Has no effect when the onlyAdmin permission check fails or nothing is selected. It also has
     * no effect when the confirm-cancel dialog returns anything other than Boolean.TRUE, so
     * cancelling and declining behave alike.
     */
    protected void removeAction() throws Exception {
        if (!AbstractAppAction.checkPermision( getAppMain(),
            getParentComponent(),
            "action.cash.newTransferOutcomeDocument.onlyAdmin")) {
            return;
        }
        ITransferOutcomeDocument transferOutcomeDocument =
            documentViewTable.getSelectedTransferOutcomeDocument();
        if (transferOutcomeDocument != null) {
            String name = transferOutcomeDocument.getNumber();
            if (Boolean.TRUE
                .equals( getAppMain().showConfirmCancel( getParentComponent(),
                    MessageFormat.format( getResourceLoader().getText(
                        "documentView.panel.remove.question"),
                        new Object[] { name })))) {
                try {
                    DAOManager
                        .sharedInstance( getAppMain()).getDocumentDAO()
                        .removeCashDocument( transferOutcomeDocument);
                    // The success text is formatted with the literal "1" as its argument.
                    getAppMain().showMessage( getParentComponent(),
                        MessageFormat.format( getResourceLoader().getText(
                            "documentView.panel.remove.ok"),
                            new Object[] { "1" }));

                }
                catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showException( getParentComponent(), e1);
                }

                // The reload runs after both success and a reported failure, so the table shows
                // the current data either way.
                initData();
            }
        }
    }


}
