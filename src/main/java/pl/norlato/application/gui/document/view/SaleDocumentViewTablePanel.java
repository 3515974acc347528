/*
 * Lists sale documents with a read-only table of the selected sale's positions, and supports
 * deleting and editing sales. Deletion builds an outcome document from the sale's article
 * positions and, after a confirmed removal, may store it so stock counts still match. Editing
 * first reloads the sale and, if it is already cashed, offers to remove its cash document before
 * opening the edit dialog. A separate method removes every document currently in the view model.
 */
package pl.norlato.application.gui.document.view;

import com.cylera.common.date.TM;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IOutcomePosition;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISalePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.gui.document.saleDocument.SaleDocumentTable;
import pl.norlato.dao.DAOManager;

public class SaleDocumentViewTablePanel extends AbstractCustomerDocumentViewTablePanel {
  /**
   * As a field initializer, this runs after the superclass constructor, so getAppMain() is
   * available.
   */
  protected SaleDocumentViewTable documentViewTable = new SaleDocumentViewTable(getAppMain());
  protected SaleDocumentTable   saleDocumentTable;

  public SaleDocumentViewTablePanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    // Unlike the other panels in this package, the second flag is true here.
    initDocumentViewTablePanel(documentViewTable, "saleDocumentView", true, true, false);
    saleDocumentTable = new SaleDocumentTable(getAppMain());
    saleDocumentTable.setEditable(false);

    addTableSubPanel(saleDocumentTable, documentViewTable);
  }

  protected Class getDocumentClass() {
    return ISaleDocument.class;
  }

  protected void onSelectionChanged() {
    super.onSelectionChanged();
    // The detail table and title are updated after the current event. The title is cleared first
    // so a null selection shows none.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        subPanel.setTitle(null);
        saleDocumentTable.getDocumentTableModel().setDocument(documentViewTable.getSelectedSaleDocument());
        if (documentViewTable.getSelectedSaleDocument() != null)
          subPanel.setTitle(MessageFormat.format(documentTitlePattern, documentViewTable.getSelectedSaleDocument()
              .getNumber()));
      }
    });
  }

  /**
   * Removes every sale document in the view model, row by row, with no confirmation. There is no
   * catch, so an exception stops the loop and leaves the remaining rows untouched, and no reload
   * follows.
   */
  protected void removeTulipanAction() throws Exception {
    if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.shop.newSaleDocument.onlyAdmin")) {
      return;
    }

    for (int i = 0; i < documentViewTable.getSaleDocumentViewTableModel().getRowCount(); i++) {
      ISaleDocument saleDocument = documentViewTable.getSaleDocumentViewTableModel().getSaleDocument(i);
        DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeSaleDocument(saleDocument);
    }

  }


  protected void removeAction() throws Exception {
    if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.shop.newSaleDocument.onlyAdmin")) {
      return;
    }

    ISaleDocument saleDocument = documentViewTable.getSelectedSaleDocument();
    if (saleDocument != null) {

      ///bezpiecznik
      IOutcomeDocument outcomeDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createOutcomeDocumentInstance();
      outcomeDocument.setDate(TM.sI().newDate());

      for (int i = 0; i < saleDocument.getPositionCount(); i++) {
        ISalePosition salePosition = saleDocument.getSalePositionAt(i);
        IAbstractProduct abstractProduct = salePosition.getAbstractProduct();
        // Only article products become outcome positions, at the sale position's quantity. For
        // example, a sale of article A ×2 plus one non-article product gives one outcome position,
        // A ×2.
        if (abstractProduct instanceof IAbstractArticle) {
          IAbstractArticle abstractArticle = (IAbstractArticle) abstractProduct;
          IOutcomePosition outcomePosition = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createOutcomePositionInstance(abstractArticle, salePosition.getQuantity());
          outcomeDocument.addOutcomePosition(outcomePosition);
        }
      }
      ///bezpiecznik


      String name = saleDocument.getNumber();

      if (getAppMain().showConfirm(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.question"), name))) {
        try {
          DAOManager.sharedInstance(getAppMain()).getDocumentDAO().removeSaleDocument(saleDocument);
          getAppMain().showMessage(getParentComponent(), MessageFormat.format(getResourceLoader().getText("articleTree.panel.remove.article.ok"), name));

          ///bezpiecznik
          if (outcomeDocument.getPositionCount() > 0 && getAppMain().showConfirm(getParentComponent(), "<html><b>Czy zamiast tego stworzyc dokument rozchodu aby stany magazynowe sie zgadzaly?</b></html>")) {
            DAOManager.sharedInstance(getAppMain()).getDocumentDAO().storeOutcomeDocument(outcomeDocument);
          }
          ///bezpiecznik
        } catch (Exception e1) {
          e1.printStackTrace();
          getAppMain().showException(getParentComponent(), e1);
        }

        // This runs after success or failure of the removal, and is skipped only when the user
        // declines the first question.
        initData();
      }
    }
  }

  protected void editAction() throws Exception {
    if (!AbstractAppAction.checkPermision(getAppMain(), getParentComponent(), "action.shop.newSaleDocument.onlyAdmin")) {
      return;
    }

    ISaleDocument saleDocument = documentViewTable.getSelectedSaleDocument();
    if (saleDocument != null) {
      // The selected row may be older than the stored state, so the cashed flag below is read from
      // the document returned by getActualDocument.
      saleDocument = (ISaleDocument) DAOManager.sharedInstance(getAppMain()).getDocumentDAO().getActualDocument
          (saleDocument, ISaleDocument.class);
      // A document that is already cashed asks whether to remove its cash document. Declining
      // still opens the editor with the cashed document.
      if (!saleDocument.isHibNotCashedYet()) {
        if (getAppMain().showConfirm(getParentComponent(), "<html><b><font color=red>Dokument jest juz rozliczony!<br><br>Do wykonania pelnej edycji nalezy usunac dokument rozliczenia.<br>Czy chcesz teraz usunac dokument rozliczenia?</font></b></html>")) {
          // The document returned after removing the cash document replaces the local reference,
          // so the editor receives that returned instance.
          saleDocument = DAOManager.sharedInstance(getAppMain()).getDocumentDAO()
              .removeSaleToDocumentCashDocument(saleDocument);
        }
      }
      // The edit opens in both cases, with either the refreshed document or the one returned by
      // the cash-document removal.
      DocumentContext.documentGUI.saleDocumentEditAction(getParentComponent(), getAppMain(), saleDocument);
    }
  }
}
