/*
 * Builds an income report table that lists every accepted income position as its own row, followed
 * by per-tax subtotals and a grand total. init filters documents and their positions with one
 * AcceptFilter and appends the positions to positionList in reading order, without merging or
 * sorting. getSumList adds each position to the grand total and to the subtotal for its product's
 * tax, caching the result in sumList until clear or init resets it. getValueAt routes a row index
 * to a position, a blank separator or a summary row, and two overloads supply the column values,
 * with prices taken from the article's default buy and sale prices.
 */
package pl.norlato.application.model.report.shop;

import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IIncomePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;

public class IncomeReportTableModel extends BaseShopReportTableModel {

  /**
   * Accepted positions in the order they were read; this order gives the data rows and their
   * 1-based numbers.
   */
  private List positionList = new ArrayList();
  /**
   * Cached summary rows; null means getSumList must rebuild them from positionList.
   */
  private ArrayList sumList;
  /**
   * Kept from the last init so positions are filtered with the same filter that accepted their
   * documents.
   */
  private AcceptFilter acceptFilter;

  public IncomeReportTableModel(AppMain appMain) {
    super(appMain);
    // One renderer class per column; the last three match the user, date and description columns,
    // which only position rows fill.
    cTypes = new Class[] {RightTableCellRenderer.class, StringTableCellRenderer.class,
                          CenterTableCellRenderer.class, CenterTableCellRenderer.class,
                          CenterTableCellRenderer.class, CenterTableCellRenderer.class,
                          QuantityTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CenterTableCellRenderer.class,
                          DateTimeTableCellRenderer.class, StringTableCellRenderer.class
    };
    // Header order must match column indexes 0 to 21 in getValueAt(IIncomePosition, int); summary
    // rows fill only 0 to 18.
    columnNames = new String[] {
          getResourceLoader().getText("baseReportSumTable.table.lp.column"),
          getResourceLoader().getText("baseReportSumTable.table.name.column"),
          getResourceLoader().getText("baseReportSumTable.table.type.column"),
          getResourceLoader().getText("baseReportSumTable.table.pkwiu.column"),
          getResourceLoader().getText("baseReportSumTable.table.unit.column"),
          getResourceLoader().getText("baseReportSumTable.table.tax.column"),
          getResourceLoader().getText("baseReportSumTable.table.quantity.column"),
          getResourceLoader().getText("baseReportSumTable.table.purchaseNetto.column"),
          getResourceLoader().getText("baseReportSumTable.table.purchaseVat.column"),
          getResourceLoader().getText("baseReportSumTable.table.purchaseBrutto.column"),
          getResourceLoader().getText("baseReportSumTable.table.purchaseNettoQuantity.column"),
          getResourceLoader().getText("baseReportSumTable.table.purchaseVatQuantity.column"),
          getResourceLoader().getText("baseReportSumTable.table.purchaseBruttoQuantity.column"),
          getResourceLoader().getText("baseReportSumTable.table.saleNetto.column"),
          getResourceLoader().getText("baseReportSumTable.table.saleVat.column"),
          getResourceLoader().getText("baseReportSumTable.table.saleBrutto.column"),
          getResourceLoader().getText("baseReportSumTable.table.saleNettoQuantity.column"),
          getResourceLoader().getText("baseReportSumTable.table.saleVatQuantity.column"),
          getResourceLoader().getText("baseReportSumTable.table.saleBruttoQuantity.column"),
          getResourceLoader().getText("baseReportSumTable.table.user.column"),
          getResourceLoader().getText("baseReportSumTable.table.date.column"),
          getResourceLoader().getText("baseReportSumTable.table.description.column")
    };
  }

  public synchronized void clear() {
    // Nulling sumList makes the next getSumList rebuild instead of returning totals for the old
    // positions.
    sumList = null;
    positionList.clear();
    fireTableDataChanged();
  }

  /**
   * Replaces the previous rows rather than adding to them; if nothing passes the filter,
   * positionList stays empty and getRowCount returns 0. Unlike the brutto model, positions are
   * neither merged nor sorted.
   */
  public synchronized void init(Collection positionDocumentCollection, AcceptFilter acceptFilter, String reportTitle) {
    this.acceptFilter = acceptFilter;
    setTableTitle(reportTitle);
    sumList = null;
    positionList.clear();

    IPositionDocument positionDocument;
    for (Iterator i=positionDocumentCollection.iterator(); i.hasNext();) {
      positionDocument = (IPositionDocument) i.next();
      if (acceptFilter.accept(positionDocument)) {
        addPositionFromDocument(positionDocument);
      }
    }
    // sumList stays null here; it is built on the next call of getRowCount or getSumList.
    fireTableDataChanged();
  }

  protected synchronized void addPositionFromDocument(IPositionDocument positionDocument) {
    for (int i=0; i<positionDocument.getPositionCount(); i++) {
      IPosition position = positionDocument.getPositionAt(i);
      if (acceptFilter.accept(position)) {
        // Accepted positions must be IIncomePosition, otherwise the cast throws
        // ClassCastException.
        IIncomePosition incomePosition = (IIncomePosition) position;
        appendIncomePosition(incomePosition);
      }
    }
  }

  protected void appendIncomePosition(IIncomePosition incomePosition) {
    positionList.add(incomePosition);
  }

  /**
   * Layout is data rows, one blank separator, then the getSumList rows; for example 5 positions
   * with 2 tax rates give 5 + 4 + 1 = 10 rows. An empty list returns 0 without building the
   * summary.
   */
  public int getRowCount() {
    if (positionList != null && positionList.size() > 0) {
      return positionList.size() + getSumList().size() + 1;
    }
    return 0;
  }

  public IIncomePosition getPositionAt(int index) {
    return (IIncomePosition) positionList.get(index);
  }

  public int getPositionCount() {
    if (positionList != null) {
      return positionList.size();
    }
    return 0;
  }

  public ArrayList getSumList() {
    if (sumList == null) {
      ShopTableSum globalShopTableSum = new ShopTableSum(); // suma calkowita
      Hashtable hashtable = new Hashtable();
      for (int i=0; i<getPositionCount(); i++) {
        IIncomePosition incomePosition = getPositionAt(i);
        // Every position goes into the grand total and into the subtotal of its product's tax;
        // getAbstractProduct must be non-null here, and getTax non-null because Hashtable rejects
        // null keys.
        globalShopTableSum.addPosition(incomePosition);
        ITax tax = incomePosition.getAbstractProduct().getTax();
        Object sumObject = hashtable.get(tax);
        ShopTableSum taxShopTableSum;
        if (sumObject != null) {
          taxShopTableSum = (ShopTableSum) sumObject;
        } else {
          taxShopTableSum = new ShopTableSum();
          taxShopTableSum.setTax(tax);
          hashtable.put(tax, taxShopTableSum);
        }
        taxShopTableSum.addPosition(incomePosition);
      }
      // Subtotals are sorted, then an empty ShopTableSum gives a blank row and the grand total
      // comes last.
      sumList = new ArrayList(hashtable.values());
      Collections.sort(sumList);
      sumList.add(new ShopTableSum());
      sumList.add(globalShopTableSum);
    }
    return sumList;
  }

  /**
   * Values for summary rows; only columns up to 18 are mapped, so user, date and description stay
   * empty for subtotals and the total.
   */
  public Object getValueAt(ShopTableSum tableSum, int columnIndex) {
    switch (columnIndex) {
      case NODE_COLUMN: return tableSum;
      case 0: return null;
      case 1: return tableSum.getName();
      case 2: return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(), tableSum.getAbstractProduct());
        case 3: return tableSum.getAbstractProduct() != null ? tableSum.getAbstractProduct().getPkwiu() : null;
        case 4: return tableSum.getAbstractProduct() != null ? tableSum.getAbstractProduct().getUnit() : null;
      case 5: return tableSum.getTax();
      case 6: return tableSum.getQuantity();
        case 7: return tableSum.getPurchaseNetto();
        case 8: return tableSum.getPurchaseVat();
        case 9: return tableSum.getPurchaseBrutto();
        case 10: return tableSum.getPurchaseNettoQuantity();
        case 11: return tableSum.getPurchaseVatQuantity();
        case 12: return tableSum.getPurchaseBruttoQuantity();
        case 13: return tableSum.getSaleNetto();
        case 14: return tableSum.getSaleVat();
        case 15: return tableSum.getSaleBrutto();
        case 16: return tableSum.getSaleNettoQuantity();
        case 17: return tableSum.getSaleVatQuantity();
        case 18: return tableSum.getSaleBruttoQuantity();
    }
    return null;
  }

  /**
   * Values for one position row; columns 10 to 12 and 16 to 18 multiply the article's default unit
   * price by the quantity, so a buy netto price of 4.0 and quantity 3 give 12.0. Prices come from
   * the article's defaults, not from fields of the position.
   */
  public Object getValueAt(IIncomePosition incomePosition, int columnIndex) {
    switch (columnIndex) {
      case NODE_COLUMN: return incomePosition;
      case 0: return null;
      case 1: return incomePosition.getName();
      case 2: return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(), incomePosition.getAbstractProduct());
        case 3: return incomePosition.getAbstractProduct() != null ? incomePosition.getAbstractProduct().getPkwiu() : null;
        case 4: return incomePosition.getAbstractProduct() != null ? incomePosition.getAbstractProduct().getUnit() : null;
      // Product-dependent columns 3 to 5 return null when the position has no product.
      case 5: return incomePosition.getAbstractProduct() != null ?
                incomePosition.getAbstractProduct().getTax() : null;
      case 6: return incomePosition.getQuantity();
        case 7: return incomePosition.getAbstractArticle().getDefaultBuyNettoPrice();
        case 8: return incomePosition.getAbstractArticle().getDefaultBuyVatPrice();
        case 9: return incomePosition.getAbstractArticle().getDefaultBuyBruttoPrice();
        case 10: return incomePosition.getAbstractArticle().getDefaultBuyNettoPrice() * incomePosition.getQuantity();
        case 11: return incomePosition.getAbstractArticle().getDefaultBuyVatPrice() * incomePosition.getQuantity();
        case 12: return incomePosition.getAbstractArticle().getDefaultBuyBruttoPrice() * incomePosition.getQuantity();
        case 13: return incomePosition.getAbstractArticle().getDefaultSaleNettoPrice();
        case 14: return incomePosition.getAbstractArticle().getDefaultSaleVatPrice();
        case 15: return incomePosition.getAbstractArticle().getDefaultSaleBruttoPrice();
        case 16: return incomePosition.getAbstractArticle().getDefaultSaleNettoPrice() * incomePosition.getQuantity();
        case 17: return incomePosition.getAbstractArticle().getDefaultSaleVatPrice() * incomePosition.getQuantity();
        case 18: return incomePosition.getAbstractArticle().getDefaultSaleBruttoPrice() * incomePosition.getQuantity();
      case 19: return incomePosition.getCreateUser();
      case 20: return incomePosition.getCreateDate();
      case 21: return incomePosition.getDescription();
    }
    return null;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    int positionCount = getPositionCount();
    // Row positionCount is the blank separator; later rows index getSumList, so with 5 positions
    // row 6 reads sumList index 6 - 5 - 1 = 0, the first subtotal. Summary rows never show a row
    // number.
    if (rowIndex >= positionCount) {
      if (rowIndex == positionCount) {
        return null;
      }
      ShopTableSum tableSum = (ShopTableSum) getSumList().get(rowIndex - positionCount - 1);
      switch (columnIndex) {
        case 0: return null;
        default: return getValueAt(tableSum, columnIndex);
      }
    }

    switch (columnIndex) {
      // The node column of a data row yields the position itself, the same object the overload
      // returns for NODE_COLUMN.
      case NODE_COLUMN: return getPositionAt(rowIndex);
      // Row numbers are 1-based: row 0 shows 1.
      case 0: return rowIndex+1;
      default:
          IIncomePosition incomePosition = getPositionAt(rowIndex);
          return getValueAt(incomePosition, columnIndex);
    }

  }

  public int getFirstRowIndex() {
    return 0;
  }

  /**
   * Equals the separator row's index, one past the last position row.
   */
  public int getLastRowIndex() {
    return getPositionCount();
  }
}
