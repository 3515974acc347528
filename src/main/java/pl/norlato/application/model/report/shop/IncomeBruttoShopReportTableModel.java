/*
 * Builds a brutto income report table that merges accepted sale positions into one ShopTableSum
 * per name and netto price, then appends per-tax subtotals and a grand total. init filters
 * documents and their positions with the same AcceptFilter, accumulates sums in sumMap and copies
 * the sorted values into tableSumList, which backs the data rows. getSumList derives the tax
 * subtotals from tableSumList when first needed and caches them in sumList until clear or init
 * resets it. getValueAt maps a row index onto data rows, a blank separator, the subtotal rows and
 * the total, and hands per-column values to the ShopTableSum overload.
 */
package pl.norlato.application.model.report.shop;

import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.QuantityTableCellRenderer;
import com.cylera.swing2.table.renderers.RightTableCellRenderer;
import com.cylera.swing2.table.renderers.StringTableCellRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.ISalePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;

public class IncomeBruttoShopReportTableModel extends BaseShopReportTableModel {

  /**
   * Working map from getStringKey to the accumulating ShopTableSum, filled while init reads the
   * documents.
   */
  private Map sumMap = new Hashtable();
  /**
   * Sorted copy of sumMap's values; its order fixes the data row order and the 1-based row
   * numbers.
   */
  private List tableSumList = new ArrayList();
  /**
   * Cached summary rows from getSumList; null means they must be rebuilt from tableSumList.
   */
  private ArrayList sumList;
  /**
   * Kept from the last init so addPositionFromDocument filters positions with the same filter that
   * accepted their documents.
   */
  private AcceptFilter acceptFilter;

  public IncomeBruttoShopReportTableModel(AppMain appMain) {
    super(appMain);
    // One renderer class per column, in column order.
    cTypes = new Class[] {RightTableCellRenderer.class, StringTableCellRenderer.class,
                          CenterTableCellRenderer.class, CenterTableCellRenderer.class,
                          CenterTableCellRenderer.class, CenterTableCellRenderer.class,
                          QuantityTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
                          CurrencyTableCellRenderer.class,
                          };
    // Localized headers; their order must match the column indexes 0 to 12 handled in
    // getValueAt(ShopTableSum, int).
    columnNames = new String[] {
        getResourceLoader().getText("baseReportSumTable.table.lp.column"),
        getResourceLoader().getText("baseReportSumTable.table.name.column"),
        getResourceLoader().getText("baseReportSumTable.table.type.column"),
        getResourceLoader().getText("baseReportSumTable.table.pkwiu.column"),
        getResourceLoader().getText("baseReportSumTable.table.unit.column"),
        getResourceLoader().getText("baseReportSumTable.table.tax.column"),
        getResourceLoader().getText("baseReportSumTable.table.quantity.column"),
        getResourceLoader().getText("baseReportSumTable.table.purchaseBrutto.column"),
        getResourceLoader().getText("baseReportSumTable.table.purchaseBruttoQuantity.column"),
        getResourceLoader().getText("baseReportSumTable.table.saleBrutto.column"),
        getResourceLoader().getText("baseReportSumTable.table.saleBruttoQuantity.column"),
        getResourceLoader().getText("baseReportSumTable.table.saleVatQuantity.column"),
        getResourceLoader().getText("baseReportSumTable.table.differenceBruttoQuantity.column"),

    };
  }

  public synchronized void clear() {
    sumMap.clear();
    // Resetting sumList to null makes getSumList rebuild instead of returning subtotals for the
    // old rows.
    sumList = null;
    tableSumList.clear();
    fireTableDataChanged();
  }

  /**
   * Replaces all data: previous sums are dropped before the collection is read, so calling init
   * twice does not count documents twice. An empty collection, or one whose documents are all
   * rejected, leaves tableSumList empty and getRowCount at 0.
   */
  public synchronized void init(Collection positionDocumentCollection, AcceptFilter acceptFilter, String reportTitle) {
    this.acceptFilter = acceptFilter;
    setTableTitle(reportTitle);
    sumMap.clear();
    sumList = null;
    tableSumList.clear();

    IPositionDocument positionDocument;
    for (Iterator i=positionDocumentCollection.iterator(); i.hasNext();) {
      positionDocument = (IPositionDocument) i.next();
      if (acceptFilter.accept(positionDocument)) {
        addPositionFromDocument(positionDocument);
      }
    }
    // Values are copied only after every document is merged, because one key can collect positions
    // from several documents; Collections.sort needs the ShopTableSum elements to be mutually
    // comparable.
    tableSumList.addAll(sumMap.values());
    Collections.sort(tableSumList);

    fireTableDataChanged();
  }

  protected synchronized void addPositionFromDocument(IPositionDocument positionDocument) {
    for (int i=0; i<positionDocument.getPositionCount(); i++) {
      IPosition position = positionDocument.getPositionAt(i);
      if (acceptFilter.accept(position)) {
        // Any position the filter accepts must be an ISalePosition, or the cast throws
        // ClassCastException.
        ISalePosition salePosition = (ISalePosition) position;
        appendSalePosition(salePosition);
      }
    }
  }

  // string key methods
  protected String getStringKey(ISalePosition salePosition) {
    // Positions merge only when both name and netto price match; for example a name of Milk with
    // netto 2.5 gives the key Milk,2.5, while the same name at netto 3 gets its own row.
    return salePosition.getName() + "," + salePosition.getNetto();
  }

  /**
   * Returns the stored sum for the key, or a fresh empty one that is not yet in sumMap; callers
   * must store it with putTableSum, as appendSalePosition does.
   */
  protected ShopTableSum getTableSum(ISalePosition salePosition) {
    Object value = sumMap.get(getStringKey(salePosition));
    if (value == null) {
      value = new ShopTableSum();
    }
    return (ShopTableSum) value;
  }

  protected void putTableSum(ISalePosition salePosition, ShopTableSum shopTableSum) {
    sumMap.put(getStringKey(salePosition), shopTableSum);
  }

  // business position adding methods
  protected void appendSalePosition(ISalePosition salePosition) {
    ShopTableSum shopTableSum = getTableSum(salePosition);
    shopTableSum.addPosition(salePosition);
    // Putting the sum back is what records a new key; for an existing key it stores the same
    // object again.
    putTableSum(salePosition, shopTableSum);
  }

  /**
   * Rows are the data rows, one blank separator, then the getSumList rows. For example 3 merged
   * rows over 2 tax rates give a sumList of 4 (two subtotals, an empty sum, the total), so 3 + 4 +
   * 1 = 8 rows. With no data rows the summary is not built and the count is 0.
   */
  public int getRowCount() {
    if (tableSumList != null && tableSumList.size() > 0) {
      return tableSumList.size() + getSumList().size() + 1;
    }
    return 0;
  }

  public ShopTableSum getTableSumAt(int index) {
    return (ShopTableSum) tableSumList.get(index);
  }

  public int getTableSumCount() {
    if (tableSumList != null) {
      return tableSumList.size();
    }
    return 0;
  }

  public ArrayList getSumList() {
    if (sumList == null) {
      ShopTableSum globalShopTableSum = new ShopTableSum(); // suma calkowita
      Hashtable hashtable = new Hashtable();
      // Each merged row goes into the grand total and into the subtotal of its tax; rows whose
      // getTax values are equal as Hashtable keys share a subtotal, and getTax must be non-null
      // because Hashtable rejects null keys.
      for (int i=0; i<getTableSumCount(); i++) {
        ShopTableSum shopTableSum = getTableSumAt(i);
        globalShopTableSum.addTableSum(shopTableSum);
        ITax tax = shopTableSum.getTax();
        Object sumObject = hashtable.get(tax);
        ShopTableSum taxShopTableSum;
        if (sumObject != null) {
          taxShopTableSum = (ShopTableSum) sumObject;
        } else {
          taxShopTableSum = new ShopTableSum();
          taxShopTableSum.setTax(tax);
          hashtable.put(tax, taxShopTableSum);
        }
        taxShopTableSum.addTableSum(shopTableSum);
      }
      // The sorted subtotals come first, then an empty ShopTableSum that shows as a blank row,
      // then the grand total last.
      sumList = new ArrayList(hashtable.values());
      Collections.sort(sumList);
      sumList.add(new ShopTableSum());
      sumList.add(globalShopTableSum);
    }
    return sumList;
  }

  /**
   * Column values shared by merged rows and summary rows; NODE_COLUMN must differ from 0 to 12 to
   * be a valid switch label, and any other index gives null.
   */
  public Object getValueAt(ShopTableSum shopTableSum, int columnIndex) {
    switch (columnIndex) {
      case NODE_COLUMN: return shopTableSum;
      case 0: return null;
      case 1: return shopTableSum.getName();
      case 2: return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(), shopTableSum.getAbstractProduct());
        case 3: return shopTableSum.getAbstractProduct() != null ? shopTableSum.getAbstractProduct().getPkwiu() : null;
        case 4: return shopTableSum.getAbstractProduct() != null ? shopTableSum.getAbstractProduct().getUnit() : null;
      case 5: return shopTableSum.getTax();
      case 6: return shopTableSum.getQuantity();
        case 7: return shopTableSum.getPurchaseBrutto();
        case 8: return shopTableSum.getPurchaseBruttoQuantity();
        case 9: return shopTableSum.getSaleBrutto();
        case 10: return shopTableSum.getSaleBruttoQuantity();
        case 11: return shopTableSum.getSaleVatQuantity();
        case 12: return shopTableSum.getDifferenceBruttoQuantity();
    }
    return null;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    int tableSumCount = getTableSumCount();
    // Row tableSumCount is the blank separator; later rows index getSumList, so with 3 data rows
    // row 4 reads sumList index 4 - 3 - 1 = 0. Summary rows leave the row number column empty.
    if (rowIndex >= tableSumCount) {
      if (rowIndex == tableSumCount) {
        return null;
      }
      ShopTableSum shopTableSum = (ShopTableSum) getSumList().get(rowIndex - tableSumCount - 1);
      switch (columnIndex) {
        case 0: return null;
        default: return getValueAt(shopTableSum, columnIndex);
      }
    }

    switch (columnIndex) {
      // For data rows the node column yields the merged row's product, not the ShopTableSum;
      // summary rows fall through to the overload and yield the sum itself.
      case NODE_COLUMN: return getTableSumAt(rowIndex).getAbstractProduct();
      // Row numbers are 1-based, so row 0 shows 1.
      case 0: return rowIndex+1;
      default:
          ShopTableSum shopTableSum = getTableSumAt(rowIndex);
          return getValueAt(shopTableSum, columnIndex);
    }

  }

  public int getFirstRowIndex() {
    return 0;
  }

  /**
   * Equals the index of the blank separator, one past the last data row.
   */
  public int getLastRowIndex() {
    return getTableSumCount();
  }
}
