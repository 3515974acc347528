/*
 * Table of sale order documents backed by a SaleOrderDocumentViewTableModel made in the
 * constructor, with typed access to that model and to the selected order.
 */
package pl.norlato.application.gui.document.view;

import melrovel.pl.norlato.data.shop.ISaleOrderDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.SaleOrderDocumentViewTableModel;

public class SaleOrderDocumentViewTable extends AbstractCustomerDocumentViewTable {

  public SaleOrderDocumentViewTable(AppMain main) {
    super(new SaleOrderDocumentViewTableModel(main), main);
  }


  public SaleOrderDocumentViewTableModel getSaleOrderDocumentViewTableModel() {
    // The cast matches the model type the constructor gives to the superclass.
    return (SaleOrderDocumentViewTableModel) getDocumentTableModel();
  }

  public ISaleOrderDocument getSelectedSaleOrderDocument() {
    // Returns null unless the selected node is a sale order document.
    Object node = getSelectedNode();
    if (node instanceof ISaleOrderDocument) {
      return (ISaleOrderDocument) node;
    } else {
      return null;
    }
  }
}
