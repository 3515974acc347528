/*
 * Builds a Swing table model for a shop income report that merges sale positions into one summary
 * row per product name and net price. init passes each accepted document, and each accepted
 * position in it, to appendSalePosition, which accumulates them in sumMap; the map's values are
 * then copied into tableSumList and sorted. Rows are laid out as the sorted detail sums, one blank
 * separator row, then the lazily built sumList: per-tax subtotals, an empty ShopTableSum and a
 * grand total. clear and init reset sumList to null, so the footer is rebuilt from the current
 * detail rows the next time it is used.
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

public class IncomeShopReportTableModel extends BaseShopReportTableModel {

	//report fields
	private Map sumMap = new Hashtable();
	/**
	 * Sorted snapshot of sumMap's values that backs the detail rows; table row i shows element i.
	 */
	private List tableSumList = new ArrayList();
	/**
	 * Cached footer rows from getSumList; null means they must be recomputed, which clear and init
	 * force whenever the detail rows change.
	 */
	private ArrayList sumList;

	//filter
	private AcceptFilter acceptFilter;

	/**
	 * Creates a new instance of IncomeShopReportTableModel
	 */
	public IncomeShopReportTableModel(AppMain appMain) {
		super(appMain);

		cTypes = new Class[] {
			RightTableCellRenderer.class,
			StringTableCellRenderer.class,
			CenterTableCellRenderer.class,
			CenterTableCellRenderer.class,
			CenterTableCellRenderer.class,
			CenterTableCellRenderer.class,
			QuantityTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
			CurrencyTableCellRenderer.class,
		};

		// Thirteen headers, indexes 0 to 12, matching the cases of getValueAt(ShopTableSum, int):
		// row number, product details, then purchase, sale and difference amounts.
		columnNames = new String[] {
			getResourceLoader().getText("baseReportSumTable.table.lp.column"),
			getResourceLoader().getText("baseReportSumTable.table.name.column"),
			getResourceLoader().getText("baseReportSumTable.table.type.column"),
			getResourceLoader().getText("baseReportSumTable.table.pkwiu.column"),
			getResourceLoader().getText("baseReportSumTable.table.unit.column"),
			getResourceLoader().getText("baseReportSumTable.table.tax.column"),
			getResourceLoader().getText("baseReportSumTable.table.quantity.column"),
			getResourceLoader().getText("baseReportSumTable.table.purchaseNetto.column"),
			getResourceLoader().getText("baseReportSumTable.table.purchaseNettoQuantity.column"),
			getResourceLoader().getText("baseReportSumTable.table.saleNetto.column"),
			getResourceLoader().getText("baseReportSumTable.table.saleNettoQuantity.column"),
			getResourceLoader().getText("baseReportSumTable.table.saleVatQuantity.column"),
			getResourceLoader().getText("baseReportSumTable.table.differenceNettoQuantity.column"),
		};

	}

	//clear table
	public synchronized void clear() {
		sumMap.clear();
		// Dropping the cached footer keeps getSumList from returning totals of the removed rows.
		sumList = null;

		tableSumList.clear();

		//for rendering
		fireTableDataChanged();
	}

	//init table
	public synchronized void init(Collection positionDocumentCollection, AcceptFilter acceptFilter, String reportTitle) {
		// Stored because addPositionFromDocument applies the same filter to single positions.
		this.acceptFilter = acceptFilter;

		setTableTitle(reportTitle);

		// All collections are reset before aggregating, otherwise a second init would add its
		// sales on top of the previous report.
		sumMap.clear();
		sumList = null;

		tableSumList.clear();

		for (Iterator i = positionDocumentCollection.iterator(); i.hasNext();) {
			IPositionDocument positionDocument = (IPositionDocument)i.next();

			// Documents are filtered first; the positions of a rejected document are never
			// examined.
			if (acceptFilter.accept(positionDocument)) {
				addPositionFromDocument(positionDocument);
			}
		}

		// Copied into a list so rows get a stable index; Hashtable iteration order carries no
		// meaning, hence the sort below, which requires ShopTableSum to be Comparable.
		for (Iterator i = sumMap.values().iterator(); i.hasNext();) {
			tableSumList.add(i.next());
		}

		if (tableSumList != null) {
			Collections.sort(tableSumList);
		}

		//for rendering
		fireTableDataChanged();
	}

	//add position from document
	protected synchronized void addPositionFromDocument(IPositionDocument positionDocument) {
		for (int i = 0; i < positionDocument.getPositionCount(); i++) {
			IPosition position = positionDocument.getPositionAt(i);

			if (acceptFilter.accept(position)) {
				// The filter must accept only ISalePosition instances; any other accepted position
				// type throws ClassCastException here.
				ISalePosition salePosition = (ISalePosition)position;

				appendSalePosition(salePosition);
			}
		}
	}

	//get string key for position
	protected String getStringKey(ISalePosition salePosition) {
		// Example: a position named Bread whose net price prints as 2.5 gets the key "Bread,2.5",
		// so the same product sold at two different net prices yields two rows.
		return salePosition.getName() + "," + salePosition.getNetto();
	}

	//get TableSum object
	protected ShopTableSum getTableSum(ISalePosition salePosition) {
		// Returns the stored accumulator or a fresh one that is not yet in the map; a new one is
		// kept only once putTableSum is called.
		Object tableSumValue = sumMap.get(getStringKey(salePosition));

		if (tableSumValue == null) {
			tableSumValue = new ShopTableSum();
		}

		return (ShopTableSum)tableSumValue;
	}

	//put TableSum object
	protected void putTableSum(ISalePosition salePosition, ShopTableSum shopTableSum) {
		sumMap.put(getStringKey(salePosition), shopTableSum);
	}

	//append salePosition to sum
	protected void appendSalePosition(ISalePosition salePosition) {
		// Get, add, put: the put registers a newly created sum, and for an existing sum it just
		// stores the same object again.
		ShopTableSum shopTableSum = getTableSum(salePosition);

		shopTableSum.addPosition(salePosition);

		putTableSum(salePosition, shopTableSum);
	}

	//return row count
	public int getRowCount() {
		if (tableSumList != null &&
			tableSumList.size() > 0) {
			// Detail rows, one blank separator and the footer. Example: 3 detail sums over two tax
			// rates give a sumList of 4 (two subtotals, empty row, grand total), so 3 + 4 + 1 = 8
			// rows; with no detail rows no footer is shown and the count is 0.
			return tableSumList.size() + getSumList().size() + 1;
		} else {
			return 0;
		}
	}

	//get ShopTableSum object at row index
	public ShopTableSum getTableSumAt(int row) {
		return (ShopTableSum)tableSumList.get(row);
	}

	//get ShopTableSum count
	public int getTableSumCount() {
		if (tableSumList != null) {
			return tableSumList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Built once per init or clear: every detail sum is added to a grand total and to the subtotal
	 * for its tax, which is found or created in taxHashtable.
	 */
	public ArrayList getSumList() {
		if (sumList == null) {
			ShopTableSum globalShopTableSum = new ShopTableSum();

			Hashtable taxHashtable = new Hashtable();

			for (int i = 0; i < getTableSumCount(); i++) {
				ShopTableSum shopTableSum = getTableSumAt(i);

				globalShopTableSum.addTableSum(shopTableSum);

				ITax tax = shopTableSum.getTax();
				// Hashtable rejects null keys, so every detail sum needs a non-null tax; ITax
				// equality decides which sums share a subtotal.
				Object value = taxHashtable.get(tax);

				ShopTableSum tmpShopTableSum;

				if (value != null) {
					tmpShopTableSum = (ShopTableSum)value;
				} else {
					tmpShopTableSum = new ShopTableSum();
					tmpShopTableSum.setTax(tax);

					taxHashtable.put(tax, tmpShopTableSum);
				}

				tmpShopTableSum.addTableSum(shopTableSum);
			}

			sumList = new ArrayList(taxHashtable.values());

			Collections.sort(sumList);

			// Appended after the sort, so the blank line and the grand total always end the list.
			sumList.add(new ShopTableSum());

			sumList.add(globalShopTableSum);
		}

		return sumList;
	}

	//get value from ShopTableSum
	public Object getValueAt(ShopTableSum shopTableSum, int columnIndex) {
		// NODE_COLUMN returns the sum object itself; because Java forbids duplicate case labels,
		// it is none of 1 to 12. If the sum's abstract product is null, the pkwiu and unit columns
		// show null.
		switch (columnIndex) {
			//row data object
			case NODE_COLUMN:
				return shopTableSum;
			case 1:
				return shopTableSum.getName();

			case 2:
				return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(), shopTableSum.getAbstractProduct());

			case 3:
				return shopTableSum.getAbstractProduct() != null ? shopTableSum.getAbstractProduct().getPkwiu() : null;

			case 4:
				return shopTableSum.getAbstractProduct() != null ? shopTableSum.getAbstractProduct().getUnit() : null;

			case 5:
				return shopTableSum.getTax();

			case 6:
				return shopTableSum.getQuantity();

			case 7:
				return shopTableSum.getPurchaseNetto();
			case 8:
				return shopTableSum.getPurchaseNettoQuantity();

			case 9:
				return shopTableSum.getSaleNetto();
			case 10:
				return shopTableSum.getSaleNettoQuantity();
			case 11:
				return shopTableSum.getSaleVatQuantity();
			case 12:
				return shopTableSum.getDifferenceNettoQuantity();

			default:
				return null;
		}
	}

	//return value at row and column
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Indexes below sumCount are detail sums, sumCount itself is the blank separator, and
		// later rows map into sumList at rowIndex - sumCount - 1. Example: with sumCount 3, row 3
		// is blank and row 4 reads sumList element 0.
		int sumCount = getTableSumCount();

		if (rowIndex >= sumCount) {
			if (rowIndex == sumCount) {
				return null;
			}

			ShopTableSum shopTableSum = (ShopTableSum)getSumList().get(rowIndex - sumCount - 1);

			switch (columnIndex) {
				//number column
				case 0:
					// Footer rows show no row number.
					return null;

				default:
					return getValueAt(shopTableSum, columnIndex);
			}
		} else {
			switch (columnIndex) {
				//row data object
				case NODE_COLUMN:
					// For detail rows the node column yields the product, whereas footer rows go
					// through getValueAt(ShopTableSum, int) and yield the sum itself.
					return getTableSumAt(rowIndex).getAbstractProduct();
				//number column
				case 0:
					// Row numbers shown to the user start at 1.
					return (rowIndex + 1);
				default:
					ShopTableSum shopTableSum = getTableSumAt(rowIndex);

					return getValueAt(shopTableSum, columnIndex);
			}
		}
	}

	public int getFirstRowIndex() {
		return 0;
	}

	public int getLastRowIndex() {
		// Index of the blank separator row, one past the last detail row.
		return getTableSumCount();
	}

}
