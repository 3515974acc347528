/*
 * Table of purchase documents backed by a PurchaseDocumentViewTableModel created in the
 * constructor, with typed access to that model and to the selected document.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.shop.IPurchaseDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.PurchaseDocumentViewTableModel;

public class PurchaseDocumentViewTable extends AbstractCustomerDocumentViewTable {

  public PurchaseDocumentViewTable(AppMain main) {
    super(new PurchaseDocumentViewTableModel(main), main);
  }


  public PurchaseDocumentViewTableModel getPurchaseDocumentViewTableModel() {
    // The cast matches the model type the constructor passes to the superclass.
    return (PurchaseDocumentViewTableModel) getDocumentTableModel();
  }

  public IPurchaseDocument getSelectedPurchaseDocument() {
    // Returns null when nothing is selected or the selected node is not a purchase document.
    Object node = getSelectedNode();
    if (node instanceof IPurchaseDocument) {
      return (IPurchaseDocument) node;
    } else {
      return null;
    }
  }
}
