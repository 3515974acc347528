/*
 * Builds a short sales report table. Sale positions from documents that pass an accept filter are
 * merged into one ShopTableSum per name and netto value, and these sums become the numbered
 * product rows. Below them come a blank row, one subtotal row per tax, an empty ShopTableSum row
 * and a grand total row. init fills sumMap and copies its values into the sorted tableSumList.
 * getSumList builds the summary rows on first use and caches them. getValueAt maps a row index
 * onto that layout and a column index onto one ShopTableSum getter.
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

public class ShortSaleReportTableModel extends BaseShopReportTableModel {

	/**
	 * Running sums keyed by getStringKey. They are only filled during init and are copied into
	 * tableSumList once all documents are merged.
	 */
	private Map sumMap;

	/**
	 * Sorted snapshot of the sumMap values; its order defines the product rows and their ordinal
	 * numbers.
	 */
	private List tableSumList;

	/**
	 * Cached summary rows built by getSumList. Null means they must be rebuilt, which clear and
	 * init both force.
	 */
	private ArrayList sumList;

	/**
	 * Filter kept from the last init. It is applied to each document and again to each of that
	 * document's positions.
	 */
	private AcceptFilter acceptFilter;

	public ShortSaleReportTableModel(AppMain appMain) {
		super(appMain);
		sumMap = new Hashtable();
		tableSumList = new ArrayList();
		// Renderer classes per column: ordinal, name, four centred text columns, quantity, then
		// currency for the remaining amount columns.
		cTypes = new Class[]{RightTableCellRenderer.class, StringTableCellRenderer.class, CenterTableCellRenderer.class, CenterTableCellRenderer.class, CenterTableCellRenderer.class, CenterTableCellRenderer.class, QuantityTableCellRenderer.class, CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class, CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class};
		// Headers cover columns 0 to 12, from the ordinal number through the brutto-by-quantity
		// value.
		columnNames = new String[]{
				getResourceLoader().getText("baseReportSumTable.table.lp.column"), getResourceLoader().getText("baseReportSumTable.table.name.column"), getResourceLoader().getText("baseReportSumTable.table.type.column"),
				getResourceLoader().getText("baseReportSumTable.table.pkwiu.column"), getResourceLoader().getText("baseReportSumTable.table.unit.column"), getResourceLoader().getText("baseReportSumTable.table.tax.column"),
				getResourceLoader().getText("baseReportSumTable.table.quantity.column"), getResourceLoader().getText("baseReportSumTable.table.saleNetto.column"), getResourceLoader().getText("baseReportSumTable.table.saleVat.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleBrutto.column"), getResourceLoader().getText("baseReportSumTable.table.saleNettoQuantity.column"), getResourceLoader().getText("baseReportSumTable.table.saleVatQuantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleBruttoQuantity.column"),

		};
	}

	public synchronized void clear() {
		sumMap.clear();
		sumList = null;
		tableSumList.clear();
		fireTableDataChanged();
	}

	public synchronized void init(Collection positionDocumentCollection, AcceptFilter acceptFilter, String reportTitle) {
		this.acceptFilter = acceptFilter;
		setTableTitle(reportTitle);
		sumMap.clear();
		// Dropping the cached summary rows makes the next getSumList recompute the totals from the
		// new product sums.
		sumList = null;
		tableSumList.clear();
		Iterator i = positionDocumentCollection.iterator();
		while (i.hasNext()) {
			IPositionDocument positionDocument = (IPositionDocument) i.next();
			if (acceptFilter.accept(positionDocument))
				addPositionFromDocument(positionDocument);
		}
		// Values are copied only after every document is merged, so each row holds the full sum
		// for its key. Sorting relies on ShopTableSum being Comparable.
		tableSumList.addAll(sumMap.values());
		Collections.sort(tableSumList);
		fireTableDataChanged();
	}

	protected synchronized void addPositionFromDocument(IPositionDocument positionDocument) {
		for (int i = 0; i < positionDocument.getPositionCount(); i++) {
			IPosition position = positionDocument.getPositionAt(i);
			if (acceptFilter.accept(position)) {
				// The cast assumes the filter accepts only sale positions; any other accepted
				// position type would throw ClassCastException here.
				ISalePosition salePosition = (ISalePosition) position;
				appendSalePosition(salePosition);
			}
		}
	}

	protected String getStringKey(ISalePosition salePosition) {
		// Positions with the same name and the same netto value share one row. The same name at
		// two netto values, say 3 and 4, gives two separate rows.
		return salePosition.getName() + "," + salePosition.getNetto();
	}

	protected ShopTableSum getTableSum(ISalePosition salePosition) {
		Object value = sumMap.get(getStringKey(salePosition));
		// A missing key yields a fresh sum that is not yet in sumMap; appendSalePosition stores it
		// through putTableSum.
		if (value == null)
			value = new ShopTableSum();
		return (ShopTableSum) value;
	}

	protected void putTableSum(ISalePosition salePosition, ShopTableSum tableSum) {
		sumMap.put(getStringKey(salePosition), tableSum);
	}

	protected void appendSalePosition(ISalePosition salePosition) {
		ShopTableSum tableSum = getTableSum(salePosition);
		tableSum.addPosition(salePosition);
		// This is needed only for new sums; for an existing key it puts the same object again.
		putTableSum(salePosition, tableSum);
	}

	public int getRowCount() {
		// Rows are the product sums, one blank row, then the summary rows. For 3 product sums over
		// 2 taxes that is 3 + 1 + (2 + 1 + 1) = 8. An empty report has no rows at all, not even
		// totals. The call also builds the cached summary rows.
		if (tableSumList != null && tableSumList.size() > 0) { return tableSumList.size() + getSumList().size() + 1; }
		return 0;
	}

	public ShopTableSum getTableSumAt(int index) {
		return (ShopTableSum) tableSumList.get(index);
	}

	public int getTableSumCount() {
		if (tableSumList != null)
			return tableSumList.size();
		return 0;
	}

	public ArrayList getSumList() {
		if (sumList == null) {
			ShopTableSum globalShopTableSum = new ShopTableSum();
			Hashtable hashtable = new Hashtable();
			for (int i = 0; i < getTableSumCount(); i++) {
				ShopTableSum tableSum = getTableSumAt(i);
				// Every product sum goes into the grand total as well as into its tax group.
				globalShopTableSum.addTableSum(tableSum);
				ITax tax = tableSum.getTax();
				// ITax is the Hashtable key, so grouping follows its equals and hashCode. Each sum
				// needs a non-null tax, because Hashtable rejects null keys.
				Object sumObject = hashtable.get(tax);
				ShopTableSum taxShopTableSum;
				if (sumObject != null)
					taxShopTableSum = (ShopTableSum) sumObject;
				else {
					taxShopTableSum = new ShopTableSum();
					taxShopTableSum.setTax(tax);
					hashtable.put(tax, taxShopTableSum);
				}
				taxShopTableSum.addTableSum(tableSum);
			}
			sumList = new ArrayList(hashtable.values());
			// Only the tax rows are sorted; the two rows appended next always stay at the end.
			Collections.sort(sumList);
			// An empty ShopTableSum sits between the tax subtotals and the grand total.
			sumList.add(new ShopTableSum());
			sumList.add(globalShopTableSum);
		}

		return sumList;
	}

	public Object getValueAt(ShopTableSum tableSum, int columnIndex) {
		switch (columnIndex) {
			// Case labels in one switch must differ, so NODE_COLUMN is none of 1 to 30. Here it
			// hands back the sum itself.
			case NODE_COLUMN:
				return tableSum;
			case 1:
				return tableSum.getName();
			case 2:
				// The product type text comes from the shared report model producer, resolved
				// through this model's resource loader.
				return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(), tableSum.getAbstractProduct());
			case 3:
				// A sum without a product gives null in the product-based columns instead of
				// failing.
				return (tableSum.getAbstractProduct() != null ? tableSum.getAbstractProduct().getPkwiu() : null);
			case 4:
				return (tableSum.getAbstractProduct() != null ? tableSum.getAbstractProduct().getUnit() : null);
			case 5:
				return tableSum.getTax();
			case 6:
				return tableSum.getQuantity();
			case 7:
				return tableSum.getSaleNetto();
			case 8:
				return tableSum.getSaleVat();
			case 9:
				return tableSum.getSaleBrutto();
			case 10:
				return tableSum.getSaleNettoQuantity();
			case 11:
				return tableSum.getSaleVatQuantity();
			case 12:
				return tableSum.getSaleBruttoQuantity();
			case 13:
				return tableSum.getSaleNettoBeforeDiscount();
			case 14:
				return tableSum.getSaleVatBeforeDiscount();
			case 15:
				return tableSum.getSaleBruttoBeforeDiscount();
			case 16:
				return tableSum.getSaleNettoQuantityBeforeDiscount();
			case 17:
				return tableSum.getSaleVatQuantityBeforeDiscount();
			case 18:
				return tableSum.getSaleBruttoQuantityBeforeDiscount();
			case 19:
				return tableSum.getPurchaseNetto();
			case 20:
				return tableSum.getPurchaseVat();
			case 21:
				return tableSum.getPurchaseBrutto();
			case 22:
				return tableSum.getPurchaseNettoQuantity();
			case 23:
				return tableSum.getPurchaseVatQuantity();
			case 24:
				return tableSum.getPurchaseBruttoQuantity();
			case 25:
				return tableSum.getDifferenceNetto();
			case 26:
				return tableSum.getDifferenceVat();
			case 27:
				return tableSum.getDifferenceBrutto();
			case 28:
				return tableSum.getDifferenceNettoQuantity();
			case 29:
				return tableSum.getDifferenceVatQuantity();
			case 30:
				return tableSum.getDifferenceBruttoQuantity();

		}
		// Any column not listed, including 0, yields null.
		return null;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		int tableSumCount = getTableSumCount();
		if (rowIndex >= tableSumCount) {
			// A rowIndex equal to the product count is the blank separator row.
			if (rowIndex == tableSumCount)
				return null;
			// Summary rows start one past the separator: with 3 product sums, row 4 maps to
			// getSumList index 0 and row 7 to index 3.
			ShopTableSum tableSum = (ShopTableSum) getSumList().get(rowIndex - tableSumCount - 1);
			switch (columnIndex) {
				case 0:
					// Summary rows carry no ordinal number.
					return null;
				default:
					return getValueAt(tableSum, columnIndex);
			}
		}
		else {
			switch (columnIndex) {
				case NODE_COLUMN:
					// For product rows the node column returns the product, not the sum as in the
					// other getValueAt.
					return getTableSumAt(rowIndex).getAbstractProduct();
				case 0:
					// Ordinal numbers start at 1.
					return rowIndex + 1;
				default:
					ShopTableSum tableSum = getTableSumAt(rowIndex);
					return getValueAt(tableSum, columnIndex);
			}
		}

	}

	public int getFirstRowIndex() {
		return 0;
	}

	public int getLastRowIndex() {
		// This is the index of the blank separator row, one past the last product row.
		return getTableSumCount();
	}

}
