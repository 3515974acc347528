/*
 * Lists purchase documents with a read-only table of the selected document's positions, and
 * deletes the selected purchase on request. Before asking, removeAction copies the purchase's
 * article positions into a new income document. After a confirmed and successful removal, a second
 * prompt lets the user store that income document instead of leaving stock counts changed.
 * Selection changes refill the detail table and its title later on the event dispatch thread.
 */
package pl.norlato.application.gui.document.view;

import com.cylera.common.date.TM;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IIncomePosition;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchasePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.purchaseDocument.PurchaseDocumentTable;
import pl.norlato.dao.DAOManager;

public class PurchaseDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {
  /**
   * This is created after the superclass constructor has run, because it is a field initializer.
   */
  protected PurchaseDocumentViewTable documentViewTable = new PurchaseDocumentViewTable(getAppMain());
  protected PurchaseDocumentTable purchaseDocumentTable;

  public PurchaseDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    // The view key here is "purchaseDocumentView", with the same flag values as the outcome
    // document panel.
    initDocumentViewTablePanel(documentViewTable, "purchaseDocumentView", true, false, false);
    purchaseDocumentTable = new PurchaseDocumentTable(getAppMain());
    purchaseDocumentTable.setEditable(false);

    addTableSubPanel(purchaseDocumentTable, documentViewTable);
  }

  protected Class getDocumentClass() {
    return IPurchaseDocument.class;
  }

  protected void onSelectionChanged() {
    super.onSelectionChanged();

    // The update is deferred until the current event and the superclass selection handling are
    // done.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        subPanel.setTitle(null);
        // A null selection empties the detail table and leaves the title null.
        purchaseDocumentTable.getDocumentTableModel().setDocument(documentViewTable
            .getSelectedPurchaseDocument());
        if (documentViewTable.getSelectedPurchaseDocument() != null)
          subPanel.setTitle(MessageFormat.format(documentTitlePattern, documentViewTable
              .getSelectedPurchaseDocument()
              .getNumber()));
      }
    });
  }

  protected void removeAction() throws Exception {
    // A failed permission check returns before the selection is read.
    if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.shop.newBuyDocument.onlyAdmin")) {
      return;
    }

    IPurchaseDocument purchaseDocument = documentViewTable.getSelectedPurchaseDocument();
    if (purchaseDocument != null) {

      ///bezpiecznik powielenie zakupu na stan magazynu
      IIncomeDocument incomeDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createIncomeDocumentInstance();
      incomeDocument.setDate(TM.sI().newDate());

      for (int i = 0; i < purchaseDocument.getPositionCount(); i++) {
        IPurchasePosition purchasePosition = purchaseDocument.getPurchasePositionAt(i);
        IAbstractProduct abstractProduct = purchasePosition.getAbstractProduct();
        // Only article products get an income position, each with the same quantity as the
        // purchase position. For example, positions of article A ×3 and a non-article product ×1
        // give a single income position, A ×3.
        if (abstractProduct instanceof IAbstractArticle) {
          IAbstractArticle abstractArticle = (IAbstractArticle) abstractProduct;
          IIncomePosition incomePosition = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createIncomePositionInstance(abstractArticle, purchasePosition.getQuantity());
          incomeDocument.addIncomePosition(incomePosition);
        }
      }
      ///bezpiecznik

      String name = purchaseDocument.getNumber();

      // The question and result messages use the articleTree keys, filled with the purchase
      // number.
      if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.question"), name))) {
        try {
          DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removePurchaseDocument(purchaseDocument);
          getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.ok"), name));

          // This is reached only after removePurchaseDocument returned normally. If removal
          // throws, the catch skips it. When no article position was copied, the count test skips
          // the second prompt.
          if (incomeDocument.getPositionCount() > 0 && getAppMain().showConfirm(getParentComponent(), "<html><b>Czy zamiast tego stworzyc dokument przychodu aby stany magazynowe sie zgadzaly?</b></html>")) {
            ///bezpiecznik
            DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storeIncomeDocument(incomeDocument);
            ///bezpiecznik
          }
        } catch (Exception e1) {
          e1.printStackTrace();
          getAppMain().showException(getParentComponent(), e1);
        }

        // This runs after success or failure, but not when the first confirmation is declined.
        initData();
      }
    }
  }
}
