/*
 * Builds a purchase report table. init walks a collection of documents and keeps each purchase
 * position that passes both the document-level and the position-level filter, accumulating the
 * brutto total and the discount value as it goes. Rows are the positions, one blank row, then the
 * rows of getSumList: per-tax subtotals, an empty spacer sum and a grand total. getSumList is
 * built on first use and cached until clear or init resets it, so anything that changes
 * positionList must also null sumList. The grand-total row also shows the discount value and an
 * overall discount percent taken from the running totals.
 */
package pl.norlato.application.model.report.shop;

import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.table.renderers.CenterTableCellRenderer;
import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;
import com.cylera.swing2.table.renderers.DateTimeTableCellRenderer;
import com.cylera.swing2.table.renderers.PercentTableCellRenderer;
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
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IPurchasePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;

public class PurchaseReportTableModel extends BaseShopReportTableModel {

	/**
	 * Accepted purchase positions, one table row each, in the order documents and their positions
	 * were visited.
	 */
	private List positionList = new ArrayList();
	/**
	 * Cached summary rows from getSumList; null means they are rebuilt on next access.
	 */
	private ArrayList sumList;

	/**
	 * Running sum of getBruttoQuantity over all accepted positions; the base of the overall
	 * discount percent.
	 */
	private double sumPrice;

	/**
	 * Running sum of the computed discount value, counting discounted positions only.
	 */
	private double sumValueDiscount;

	/**
	 * Filter from the last init call, reused by addPositionFromDocument to test each position.
	 */
	private AcceptFilter acceptFilter;

	public PurchaseReportTableModel(AppMain appMain) {
		super(appMain);

		// Renderer class per column index; entry i pairs with columnNames[i], so both arrays must
		// change together when a column is added or moved.
		cTypes = new Class[] { RightTableCellRenderer.class,
				StringTableCellRenderer.class, CenterTableCellRenderer.class,
				CenterTableCellRenderer.class, CenterTableCellRenderer.class,
				CenterTableCellRenderer.class, QuantityTableCellRenderer.class,
				CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class,
				CurrencyTableCellRenderer.class, PercentTableCellRenderer.class,
				CenterTableCellRenderer.class, DateTimeTableCellRenderer.class,
				StringTableCellRenderer.class, };

		columnNames = new String[] {
				getResourceLoader().getText("baseReportSumTable.table.lp.column"),
				getResourceLoader().getText("baseReportSumTable.table.name.column"),
				getResourceLoader().getText("baseReportSumTable.table.type.column"),
				getResourceLoader().getText("baseReportSumTable.table.pkwiu.column"),
				getResourceLoader().getText("baseReportSumTable.table.unit.column"),
				getResourceLoader().getText("baseReportSumTable.table.tax.column"),
				getResourceLoader().getText("baseReportSumTable.table.quantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleNetto.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleVat.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleBrutto.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleNettoQuantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleVatQuantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleBruttoQuantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.valueDiscount.column"),
				getResourceLoader().getText("baseReportSumTable.table.percentDiscount.column"),
				getResourceLoader().getText("baseReportSumTable.table.user.column"),
				getResourceLoader().getText("baseReportSumTable.table.date.column"),
				getResourceLoader().getText("baseReportSumTable.table.description.column"), };
	}

	/**
	 * Empties the positions, totals and cached summary, then notifies listeners so the table shows
	 * zero rows.
	 */
	public synchronized void clear() {
		sumList = null;
		positionList.clear();

		sumPrice = 0;
		sumValueDiscount = 0;

		fireTableDataChanged();
	}

	public synchronized void init(Collection positionDocumentCollection,
			AcceptFilter acceptFilter, String reportTitle) {
		// Stored first because addPositionFromDocument reads the field, not a parameter.
		this.acceptFilter = acceptFilter;

		setTableTitle(reportTitle);

		// Resetting the list, cache and totals means a second init rebuilds from scratch instead
		// of adding to the old rows.
		sumList = null;
		positionList.clear();

		sumPrice = 0;
		sumValueDiscount = 0;

		Iterator i = positionDocumentCollection.iterator();
		while (i.hasNext()) {
			IPositionDocument positionDocument = (IPositionDocument) i.next();
			// Document-level test; the positions of an accepted document are then filtered again
			// one by one.
			if (acceptFilter.accept(positionDocument))
				addPositionFromDocument(positionDocument);
		}

		fireTableDataChanged();
	}

	protected synchronized void addPositionFromDocument(
			IPositionDocument positionDocument) {
		for (int i = 0; i < positionDocument.getPositionCount(); i++) {
			IPosition position = positionDocument.getPositionAt(i);
			if (acceptFilter.accept(position)) {
				// Any position that passes the filter must be a purchase position, or this cast
				// throws ClassCastException.
				IPurchasePosition purchasePosition = (IPurchasePosition) position;
				appendPurchasePosition(purchasePosition);
			}
		}
	}

	/**
	 * Records the position and updates the running totals. sumList is not reset here, so callers
	 * must invalidate it, as init does.
	 */
	protected void appendPurchasePosition(IPurchasePosition purchasePosition) {
		positionList.add(purchasePosition);

		sumPrice += purchasePosition.getBruttoQuantity();
		if (purchasePosition.isDiscount()) {
			sumValueDiscount += purchasePosition.getCalculateValueDiscount();
		}
	}

	/**
	 * Positions plus one blank row plus the summary rows; e.g. 3 positions over 2 tax rates give 3
	 * + 1 + (2 + 2) = 8. With no positions the table has no rows and no summary is built.
	 */
	public int getRowCount() {
		if (positionList != null && positionList.size() > 0)
			return positionList.size() + getSumList().size() + 1;
		else
			return 0;
	}

	public IPurchasePosition getPositionAt(int index) {
		return (IPurchasePosition) positionList.get(index);
	}

	public int getPositionCount() {
		if (positionList != null)
			return positionList.size();
		else
			return 0;
	}

	/**
	 * Groups positions by tax with each ITax as a Hashtable key, so every position needs a
	 * non-null tax. Positions share a subtotal only when their taxes are equal as keys. The
	 * subtotals are sorted by ShopTableSum's own ordering, then an empty sum is added as a spacer
	 * and the grand total last, giving tax-count + 2 entries.
	 */
	public ArrayList getSumList() {
		if (sumList == null) {
			ShopTableSum globalShopTableSum = new ShopTableSum();
			Hashtable hashtable = new Hashtable();
			for (int i = 0; i < getPositionCount(); i++) {
				IPurchasePosition purchasePosition = getPositionAt(i);
				globalShopTableSum.addPosition((IFacturePosition) purchasePosition);
				ITax tax = purchasePosition.getTax();
				Object sumObject = hashtable.get(tax);
				ShopTableSum taxShopTableSum;
				if (sumObject != null) {
					taxShopTableSum = (ShopTableSum) sumObject;
				} else {
					taxShopTableSum = new ShopTableSum();
					taxShopTableSum.setTax(tax);
					hashtable.put(tax, taxShopTableSum);
				}
				taxShopTableSum.addPosition((IFacturePosition) purchasePosition);
			}
			sumList = new ArrayList(hashtable.values());
			Collections.sort(sumList);
			sumList.add(new ShopTableSum());
			sumList.add(globalShopTableSum);
		}
		return sumList;
	}

	/**
	 * Cell values for summary rows. Only columns up to 12 are mapped, so the discount, user, date
	 * and description cells of summary rows are null.
	 */
	public Object getValueAt(ShopTableSum tableSum, int columnIndex) {
		switch (columnIndex) {
		case NODE_COLUMN:
			return tableSum;
		case 1:
			return tableSum.getName();
		case 2:
			return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(),
					tableSum.getAbstractProduct());
		case 3:
			return tableSum.getAbstractProduct() != null ? tableSum
					.getAbstractProduct().getPkwiu() : null;
		case 4:
			return tableSum.getAbstractProduct() != null ? tableSum
					.getAbstractProduct().getUnit() : null;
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
		}
		return null;
	}

	/**
	 * Cell values for a position row; numeric columns are boxed as Double for the quantity and
	 * currency renderers.
	 */
	public Object getValueAt(IPurchasePosition purchasePosition, int columnIndex) {
		switch (columnIndex) {
		case NODE_COLUMN:
			return purchasePosition;
		case 1:
			return purchasePosition.getName();
		case 2:
			return ReportContext.reportModelProducer.getStringProductType(getResourceLoader(),
					purchasePosition.getAbstractProduct());
		case 3:
			return purchasePosition.getAbstractProduct() != null ? purchasePosition
					.getAbstractProduct().getPkwiu() : null;
		case 4:
			return purchasePosition.getAbstractProduct() != null ? purchasePosition
					.getAbstractProduct().getUnit() : null;
		case 5:
			return purchasePosition.getTax();
		case 6:
			return new Double(purchasePosition.getQuantity());
		case 7:
			return new Double(purchasePosition.getNetto());
		case 8:
			return new Double(purchasePosition.getVat());
		case 9:
			return new Double(purchasePosition.getBrutto());
		case 10:
			return new Double(purchasePosition.getNettoQuantity());
		case 11:
			return new Double(purchasePosition.getVatQuantity());
		case 12:
			return new Double(purchasePosition.getBruttoQuantity());
		// Discount cells stay null for positions without a discount.
		case 13:
			if (purchasePosition.isDiscount())
				return purchasePosition.getCalculateValueDiscount();
			break;
		case 14:
			if (purchasePosition.isDiscount())
				return purchasePosition.getCalculatePercentDiscount();
			break;
		case 15:
			return purchasePosition.getCreateUser();
		case 16:
			return purchasePosition.getCreateDate();
		case 17:
			return purchasePosition.getDescription();
		}
		return null;
	}

	/**
	 * Rows 0..n-1 are positions and row n is blank. From row n+1 on, the index maps into
	 * getSumList at rowIndex - n - 1.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		int positionCount = getPositionCount();
		if (rowIndex >= positionCount) {
			// The blank separator row is null in every column. The last row is the grand total,
			// whose two discount columns come from the running totals, not from ShopTableSum.
			if (rowIndex == positionCount)
				return null;
			else if (rowIndex + 1 == getRowCount()) {
				// Global Sum
				switch (columnIndex) {
				case 13:
					// Discount in value
					return new Double(sumValueDiscount);
				// Overall percent is 1 - paid / (paid + discount); e.g. sumPrice 90 and discount
				// 10 give 1 - 90/100 = 0.1. When |sumPrice| is below 0.005 the case falls through
				// to default and then to the summary lookup, which yields null for column 14.
				case 14:
					// Discount in percent
					if (Math.abs(sumPrice) >= 0.005)
						return new Double(1 - sumPrice
								/ (sumPrice + sumValueDiscount));
				default:
					break;
				}
			}
			ShopTableSum tableSum = (ShopTableSum) getSumList().get(
					rowIndex - positionCount - 1);
			switch (columnIndex) {
			// Summary rows carry no row number.
			case 0:
				return null;
			default:
				return getValueAt(tableSum, columnIndex);
			}
		} else {
			switch (columnIndex) {
			// NODE_COLUMN differs from every numbered case and yields the position object itself
			// rather than a display value.
			case NODE_COLUMN:
				return getPositionAt(rowIndex);
			case 0:
				// Row numbers shown start at 1.
				return new Integer(rowIndex + 1);
			default:
				IPurchasePosition purchasePosition = getPositionAt(rowIndex);
				return getValueAt(purchasePosition, columnIndex);
			}
		}
	}

	public int getFirstRowIndex() {
		return 0;
	}

	/**
	 * Index of the blank row, one past the last position row.
	 */
	public int getLastRowIndex() {
		return getPositionCount();
	}
}
