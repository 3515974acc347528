/*
 * Table of sale documents that also tints rows red when the sale document is not yet cashed. Typed
 * access to the model and to the selected sale relies on the SaleDocumentViewTableModel passed to
 * the superclass.
 */
package pl.norlato.application.gui.document.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.document.view.SaleDocumentViewTableModel;

public class SaleDocumentViewTable extends AbstractCustomerDocumentViewTable {

  public SaleDocumentViewTable(AppMain main) {
    super(new SaleDocumentViewTableModel(main), main);
  }


  public SaleDocumentViewTableModel getSaleDocumentViewTableModel() {
    return (SaleDocumentViewTableModel) getDocumentTableModel();
  }

  public ISaleDocument getSelectedSaleDocument() {
    // Returns null for no selection or a node of another type.
    Object node = getSelectedNode();
    if (node instanceof ISaleDocument) {
      return (ISaleDocument) node;
    } else {
      return null;
    }
  }

  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    Component comp = super.prepareRenderer(renderer, row, column);

    // Selection is tested with the view row kept in originalRow, while the model is read with the
    // converted model row, because sorting can order the two differently.
    int originalRow = row;
      row = convertRowIndexToModel(row);

    if (row >= getSaleDocumentViewTableModel().getRowCount()) {//Ignoruj puste wiersze
      return comp;
    }

    ISaleDocument saleDocument = getSaleDocumentViewTableModel().getSaleDocument(row);
    // Not-cashed documents get full red when the cell is selected and light red (255,150,150)
    // otherwise. All other rows keep the background set by super.prepareRenderer.
    if (saleDocument.isHibNotCashedYet()) {
      if (isCellSelected(originalRow, column)) {
        comp.setBackground(new Color(255, 0, 0));
      } else {
        comp.setBackground(new Color(255, 150, 150));
      }
    }

    return comp;
  }
}
