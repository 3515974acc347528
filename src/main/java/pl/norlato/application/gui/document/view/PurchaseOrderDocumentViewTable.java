/*
 * Table of purchase order documents backed by a PurchaseOrderDocumentViewTableModel created in the
 * constructor, with typed access to that model and to the selected order.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.PurchaseOrderDocumentViewTableModel;

public class PurchaseOrderDocumentViewTable extends AbstractCustomerDocumentViewTable {

  public PurchaseOrderDocumentViewTable(AppMain main) {
    super(new PurchaseOrderDocumentViewTableModel(main), main);
  }


  public PurchaseOrderDocumentViewTableModel getPurchaseOrderDocumentViewTableModel() {
    // The cast matches the model type the constructor passes to the superclass.
    return (PurchaseOrderDocumentViewTableModel) getDocumentTableModel();
  }

  public IPurchaseOrderDocument getSelectedPurchaseOrderDocument() {
    // Yields null both when nothing is selected and when the selected node is not a purchase order
    // document.
    Object node = getSelectedNode();
    if (node instanceof IPurchaseOrderDocument) {
      return (IPurchaseOrderDocument) node;
    } else {
      return null;
    }
  }
}
