/*
 * Lists purchase order documents with a read-only table of the selected order's positions, and
 * deletes the selected order after a permission check and a confirmation. Selection changes are
 * applied to the detail table and its title in a deferred event-thread task. After any confirmed
 * removal attempt, the panel data is loaded again.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.purchaseOrderDocument.PurchaseOrderDocumentTable;
import pl.norlato.dao.DAOManager;

public class PurchaseOrderDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {
  /**
   * The field initializer calls getAppMain() after the superclass constructor has finished.
   */
  protected PurchaseOrderDocumentViewTable documentViewTable = new PurchaseOrderDocumentViewTable(getAppMain());
  protected PurchaseOrderDocumentTable purchaseOrderDocumentTable;

  public PurchaseOrderDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    // The view key is "purchaseOrderDocumentView", with the same flags as the purchase and outcome
    // panels.
    initDocumentViewTablePanel(documentViewTable, "purchaseOrderDocumentView", true, false, false);
    purchaseOrderDocumentTable = new PurchaseOrderDocumentTable(getAppMain());
    purchaseOrderDocumentTable.setEditable(false);

    addTableSubPanel(purchaseOrderDocumentTable, documentViewTable);
  }

  protected Class getDocumentClass() {
    return IPurchaseOrderDocument.class;
  }

  protected void onSelectionChanged() {
    super.onSelectionChanged();

    // The task runs after the superclass handling and the current event. The title is reset first,
    // so a null selection ends with no title.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        subPanel.setTitle(null);
        purchaseOrderDocumentTable.getDocumentTableModel().setDocument(documentViewTable.getSelectedPurchaseOrderDocument());
        if (documentViewTable.getSelectedPurchaseOrderDocument() != null)
          subPanel.setTitle(MessageFormat.format(documentTitlePattern, documentViewTable.getSelectedPurchaseOrderDocument().getNumber()));
      }
    });
  }

  protected void removeAction() throws Exception {
    // If the permission check fails, nothing is removed and no dialog from this method appears.
    if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.shop.newPurchaseOrderDocument.onlyAdmin")) {
      return;
    }

    IPurchaseOrderDocument purchaseOrderDocument = documentViewTable.getSelectedPurchaseOrderDocument();
    if (purchaseOrderDocument != null) {
      String name = purchaseOrderDocument.getNumber();

      // The question and result texts come from the articleTree keys, with the order number as the
      // argument.
      if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.question"), name))) {
        try {
          DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removePurchaseOrderDocument(purchaseOrderDocument);
          getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.ok"), name));
        } catch (Exception e1) {
          // Failures are printed and shown to the user, and execution continues to the reload
          // below.
          e1.printStackTrace();
          getAppMain().showException(getParentComponent(), e1);
        }

        // This runs after both success and failure, but not when the user cancels the question.
        initData();
      }
    }
  }

}
