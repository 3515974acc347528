/*
 * Shows sale order documents in a view table, with a read-only detail table under it that lists
 * the selected document's contents. Selection changes feed the selected document into the detail
 * table's model and set the sub-panel title from its number. Removal deletes the selected document
 * through the document DAO after a permission check and a confirmation, then reloads the list.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.shop.ISaleOrderDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.saleOrderDocument.SaleOrderDocumentTable;
import pl.norlato.dao.DAOManager;

public class SaleOrderDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {

    /**
     * Master table; its selection drives both the detail table and removal.
     */
    protected SaleOrderDocumentViewTable documentViewTable;

    protected SaleOrderDocumentTable saleOrderDocumentTable;

    public SaleOrderDocumentViewTablePanel( Component parentComponent,
        AppMain appMain) throws Exception {
        super( parentComponent, appMain);

        documentViewTable =
            new SaleOrderDocumentViewTable( getAppMain());
        initDocumentViewTablePanel( documentViewTable,
            "saleOrderDocumentView",
            true,
            false,
            false);

        saleOrderDocumentTable = new SaleOrderDocumentTable( getAppMain());
        // The detail table only displays the selected document, so it is made non-editable before
        // being attached under the view table.
        saleOrderDocumentTable.setEditable( false);
        addTableSubPanel( saleOrderDocumentTable, documentViewTable);
    }

    protected Class getDocumentClass() {
        return ISaleOrderDocument.class;
    }

    /**
     * Runs the inherited selection handling first, then defers the detail update with invokeLater
     * so it runs on the event thread after the current event. The title is cleared before the
     * model is given the new document. So when nothing is selected, the detail table gets null and
     * the title stays empty. Otherwise the title is documentTitlePattern formatted with the
     * document number as argument 0.
     */
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                subPanel.setTitle( null);
                saleOrderDocumentTable.getDocumentTableModel()
                    .setDocument(
                        documentViewTable.getSelectedSaleOrderDocument());
                if (documentViewTable.getSelectedSaleOrderDocument() != null) {
                    subPanel.setTitle( MessageFormat.format(
                        documentTitlePattern,
                        new Object[] { documentViewTable
                            .getSelectedSaleOrderDocument().getNumber() }));
                }
            }
        });

    }

    /**
     * Returns without removing anything when the permission check fails, nothing is selected or
     * the user declines. A DAO failure is printed and shown to the user, and in either outcome
     * initData reloads the list.
     */
    protected void removeAction() throws Exception {
        if (!AbstractAppAction.checkPermision( getAppMain(),
            getParentComponent(),
            "action.shop.newPurchaseOrderDocument.onlyAdmin")) {
            return;
        }

        ISaleOrderDocument saleOrderDocument =
            documentViewTable.getSelectedSaleOrderDocument();
        if (saleOrderDocument != null) {
            String name = saleOrderDocument.getNumber();
            if (getAppMain().showConfirm( getParentComponent(),
                MessageFormat.format( getResourceLoader().getText(
                    "articleTree.panel.remove.article.question"),
                    new Object[] { name }))) {
                try {
                    DAOManager
                        .sharedInstance( getAppMain()).getDocumentDAO()
                        .removeSaleOrderDocument( saleOrderDocument);
                    getAppMain().showMessage( getParentComponent(),
                        MessageFormat.format( getResourceLoader().getText(
                            "articleTree.panel.remove.article.ok"),
                            new Object[] { name }));

                }
                catch (Exception e1) {
                    e1.printStackTrace();
                    getAppMain().showException( getParentComponent(), e1);
                }

                initData();
            }
        }
    }

}
