/*
 * Builds a Swing table model for a shop outcome report that lists every accepted outcome position
 * as its own row, without merging. init filters documents and positions with the same AcceptFilter
 * and appends the positions to positionList in document order. Below them come one blank separator
 * row and the lazily built sumList: per-tax subtotals, an empty ShopTableSum and a grand total,
 * each accumulated straight from the positions. Detail cells are computed from the position's
 * article prices and its quantity, while footer cells come from the ShopTableSum getters. clear
 * and init drop sumList, so the footer is rebuilt for the current positions.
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
import melrovel.pl.norlato.data.shop.IOutcomePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;

public class OutcomeReportTableModel extends BaseShopReportTableModel {

	//report fields
 	private List positionList = new ArrayList();
	/**
	 * Cached footer rows; null until getSumList runs, and reset by clear and init.
	 */
	private ArrayList sumList;

	//filter
	private AcceptFilter acceptFilter;

	/**
	 * Creates a new instance of OutcomeReportTableModel
	 */
	public OutcomeReportTableModel(AppMain appMain) {
		super(appMain);

		// Twenty-two renderer classes, one for each entry of columnNames in the same order: twelve
		// currency columns for the amounts, then user, date-time and description.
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
			CenterTableCellRenderer.class,
			DateTimeTableCellRenderer.class,
			StringTableCellRenderer.class,
		};

		// Column indexes 0 to 21 match the cases of both getValueAt overloads: unit prices at 7 to
		// 9 and 13 to 15, amounts multiplied by quantity at 10 to 12 and 16 to 18, then user, date
		// and description.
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
			getResourceLoader().getText("baseReportSumTable.table.description.column"),
		};
	}

	//clear table
	public synchronized void clear() {
		// Clearing the cache keeps getSumList from returning totals of the removed positions.
		sumList = null;

		positionList.clear();

		//for rendering
		fireTableDataChanged();
	}

	//init table
	public synchronized void init(Collection positionDocumentCollection, AcceptFilter acceptFilter, String reportTitle) {
		// Kept for addPositionFromDocument, which filters single positions with it.
		this.acceptFilter = acceptFilter;

		setTableTitle(reportTitle);

		// Both are reset before filling, otherwise repeated init calls would append to the
		// previous report.
		sumList = null;

		positionList.clear();

		for (Iterator i = positionDocumentCollection.iterator(); i.hasNext();) {
			IPositionDocument positionDocument = (IPositionDocument)i.next();

			// A rejected document contributes no positions at all.
			if (acceptFilter.accept(positionDocument)) {
				addPositionFromDocument(positionDocument);
			}
		}

		//for rendering
		fireTableDataChanged();
	}

	//add position from document
	protected synchronized void addPositionFromDocument(IPositionDocument positionDocument) {
		for (int i = 0; i < positionDocument.getPositionCount(); i++) {
			IPosition position = positionDocument.getPositionAt(i);

			if (acceptFilter.accept(position)) {
				// The filter must accept only IOutcomePosition instances; any other accepted type
				// fails this cast with ClassCastException.
				IOutcomePosition outcomePosition = (IOutcomePosition)position;

				appendOutcomePosition(outcomePosition);
			}
		}
	}

	//append OutcomePosition to list
	protected void appendOutcomePosition(IOutcomePosition outcomePosition) {
		// Each position is kept as it is; nothing is merged, so the same product can appear in
		// several rows.
		positionList.add(outcomePosition);
	}

	//return row count
	public int getRowCount() {
		if (positionList != null &&
			positionList.size() > 0) {
			// Example: 5 positions over two tax rates give a sumList of 4 (two subtotals, empty
			// row, grand total), so 5 + 4 + 1 = 10 rows; with no positions there is no footer and
			// the count is 0.
			return positionList.size() + getSumList().size() + 1;
		} else {
			return 0;
		}
	}

	//get IOutcomePosition object at row index
	public IOutcomePosition getPositionAt(int row) {
		return (IOutcomePosition)positionList.get(row);
	}

	//get IOutcomePosition count
	public int getPositionCount() {
		if (positionList != null) {
			return positionList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Built once after each init or clear: every position is added both to the grand total and to
	 * the subtotal for its product's tax, which is found or created in taxHashtable.
	 */
	public ArrayList getSumList() {
		if (sumList == null) {
			ShopTableSum globalShopTableSum = new ShopTableSum();

			Hashtable taxHashtable = new Hashtable();

			for (int i = 0; i < getPositionCount(); i++) {
				IOutcomePosition outcomePosition = getPositionAt(i);

				globalShopTableSum.addPosition(outcomePosition);

				// The tax comes from the position's abstract product, so here every position needs
				// a product. The tax must be non-null because Hashtable rejects null keys, and
				// ITax equality decides which positions share a subtotal.
				ITax tax = outcomePosition.getAbstractProduct().getTax();
				Object value = taxHashtable.get(tax);

				ShopTableSum shopTableSum;

				if (value != null) {
					shopTableSum = (ShopTableSum)value;
				} else {
					shopTableSum = new ShopTableSum();
					shopTableSum.setTax(tax);

					taxHashtable.put(tax, shopTableSum);
				}

				shopTableSum.addPosition(outcomePosition);
			}

			sumList = new ArrayList(taxHashtable.values());

			// Only the subtotals are sorted; the empty ShopTableSum and the grand total are added
			// afterwards, so they always close the list.
			Collections.sort(sumList);

			sumList.add(new ShopTableSum());

			sumList.add(globalShopTableSum);
		}

		return sumList;
	}

	//get value from ShopTableSum
	public Object getValueAt(ShopTableSum shopTableSum, int columnIndex) {
		// Footer cells: NODE_COLUMN yields the sum object, and since Java bans duplicate case
		// labels it is none of 1 to 18. Columns 19 to 21 fall to the default, so user, date and
		// description stay empty on footer rows.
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
				return shopTableSum.getPurchaseVat();
			case 9:
				return shopTableSum.getPurchaseBrutto();
			case 10:
				return shopTableSum.getPurchaseNettoQuantity();
			case 11:
				return shopTableSum.getPurchaseVatQuantity();
			case 12:
				return shopTableSum.getPurchaseBruttoQuantity();

			case 13:
				return shopTableSum.getSaleNetto();
			case 14:
				return shopTableSum.getSaleVat();
			case 15:
				return shopTableSum.getSaleBrutto();
			case 16:
				return shopTableSum.getSaleNettoQuantity();
			case 17:
				return shopTableSum.getSaleVatQuantity();
			case 18:
				return shopTableSum.getSaleBruttoQuantity();

			default:
				return null;
		}
	}

	//get value from IOutcomePosition
	public Object getValueAt(IOutcomePosition outcomePosition, int columnIndex) {
		// Detail cells: NODE_COLUMN yields the position itself, and the product columns show null
		// when the abstract product is null.
		switch (columnIndex) {
			//row data object
			case NODE_COLUMN:
				return outcomePosition;
			case 1:
				return outcomePosition.getName();

			case 2:
				return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(), outcomePosition.getAbstractProduct());

			case 3:
				return outcomePosition.getAbstractProduct() != null ? outcomePosition.getAbstractProduct().getPkwiu() : null;

			case 4:
				return outcomePosition.getAbstractProduct() != null ? outcomePosition.getAbstractProduct().getUnit() : null;

			case 5:
				return outcomePosition.getAbstractProduct() != null ? outcomePosition.getAbstractProduct().getTax() : null;

			case 6:
				return outcomePosition.getQuantity();

			case 7:
				// Price columns read the article's default buy and sale prices rather than a price
				// held by the position.
				return outcomePosition.getAbstractArticle().getDefaultBuyNettoPrice();
			case 8:
				return outcomePosition.getAbstractArticle().getDefaultBuyVatPrice();
			case 9:
				return outcomePosition.getAbstractArticle().getDefaultBuyBruttoPrice();
			case 10:
				// Example: a default buy net price of 2.50 with quantity 4 gives 10.00 here;
				// columns 11, 12 and 16 to 18 use the same price times quantity rule.
				return outcomePosition.getAbstractArticle().getDefaultBuyNettoPrice() * outcomePosition.getQuantity();
			case 11:
				return outcomePosition.getAbstractArticle().getDefaultBuyVatPrice() * outcomePosition.getQuantity();
			case 12:
				return outcomePosition.getAbstractArticle().getDefaultBuyBruttoPrice() * outcomePosition.getQuantity();

			case 13:
				return outcomePosition.getAbstractArticle().getDefaultSaleNettoPrice();
			case 14:
				return outcomePosition.getAbstractArticle().getDefaultSaleVatPrice();
			case 15:
				return outcomePosition.getAbstractArticle().getDefaultSaleBruttoPrice();
			case 16:
				return outcomePosition.getAbstractArticle().getDefaultSaleNettoPrice() * outcomePosition.getQuantity();
			case 17:
				return outcomePosition.getAbstractArticle().getDefaultSaleVatPrice() * outcomePosition.getQuantity();
			case 18:
				return outcomePosition.getAbstractArticle().getDefaultSaleBruttoPrice() * outcomePosition.getQuantity();

			case 19:
				return outcomePosition.getCreateUser();
			case 20:
				return outcomePosition.getCreateDate();
			case 21:
				return outcomePosition.getDescription();

			default:
				return null;
		}
	}

	//return value at row and column
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Indexes below positionCount are positions, positionCount itself is the blank separator,
		// and later rows map to sumList at rowIndex - positionCount - 1. Example: with 5
		// positions, row 5 is blank and row 6 reads sumList element 0.
		int positionCount = getPositionCount();

		if (rowIndex >= positionCount) {
			if (rowIndex == positionCount) {
				return null;
			}

			ShopTableSum shopTableSum = (ShopTableSum)getSumList().get(rowIndex - positionCount - 1);

			switch (columnIndex) {
				//number column
				case 0:
					// Footer rows carry no row number.
					return null;

				default:
					return getValueAt(shopTableSum, columnIndex);
			}
		} else {
			switch (columnIndex) {
				//row data object
				case NODE_COLUMN:
					return getPositionAt(rowIndex);
				//number column
				case 0:
					// Row numbers shown to the user start at 1.
					return (rowIndex + 1);
				default:
					IOutcomePosition outcomePosition = getPositionAt(rowIndex);

					return getValueAt(outcomePosition, columnIndex);
			}
		}
	}

	public int getFirstRowIndex() {
		return 0;
	}

	public int getLastRowIndex() {
		// Index of the blank separator row, one past the last position row.
		return getPositionCount();
	}

}
