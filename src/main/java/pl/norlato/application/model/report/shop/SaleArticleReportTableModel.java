/*
 * Builds a per-article sales report. init first seeds a sum for every article the article filter
 * selects, from a sale position created with 0, so articles without accepted sales still get a
 * row. It then adds each accepted sale position to the sum of its product, keyed by the product id
 * as a string. In cash-transfer mode only sale documents whose linked cash document starts with a
 * payment-transfer position are counted. At the end the sums are sorted into tableSumList, which
 * backs the article rows, and getSumList builds per-tax subtotals, a spacer and a grand total from
 * them, cached until clear or init.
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

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.ITax;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISalePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.IReportFilterArticleData;

public class SaleArticleReportTableModel extends BaseShopReportTableModel {

	/**
	 * Article sums keyed by getStringKey; filled during init and copied into tableSumList only at
	 * its end.
	 */
	private Map sumMap = new Hashtable();
	/**
	 * Sorted article sums, one row each; empty until init finishes.
	 */
	private List tableSumList = new ArrayList();
	/**
	 * Set from the filter data by addAllNecesaryArticlesSum; a non-null article takes precedence
	 * over the group.
	 */
	private IArticleGroup articleGroup = null;
	private IArticle article = null;
	/**
	 * Cached summary rows; null forces getSumList to rebuild.
	 */
	private ArrayList sumList;

	private IReportFilterArticleData reportFilterArticleData;
	private AcceptFilter acceptFilter;

	/**
	 * Fixed at construction; when true, init skips every document that is not a sale document paid
	 * by transfer.
	 */
	private boolean cashTransferOnly = false;

	public SaleArticleReportTableModel(AppMain appMain, boolean cashTransferOnly) {
		super(appMain);
		this.cashTransferOnly = cashTransferOnly;

		// Renderer class per column index, matched by position against columnNames.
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
				CurrencyTableCellRenderer.class, };

		columnNames = new String[] {
				getResourceLoader().getText("baseReportSumTable.table.lp.column"),
				getResourceLoader().getText("baseReportSumTable.table.name.column"),
				getResourceLoader().getText("baseReportSumTable.table.code.column"),
				getResourceLoader().getText("baseReportSumTable.table.pkwiu.column"),
				getResourceLoader().getText("baseReportSumTable.table.unit.column"),
				getResourceLoader().getText("baseReportSumTable.table.tax.column"),
				getResourceLoader().getText("baseReportSumTable.table.quantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.purchaseNetto.column"),
				getResourceLoader().getText("baseReportSumTable.table.purchaseNettoQuantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleNetto.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleNettoQuantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleVatQuantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.saleBruttoQuantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.differenceNettoQuantity.column"),
				getResourceLoader().getText("baseReportSumTable.table.differenceBruttoQuantity.column") };
	}

	/**
	 * Resets the data and the cache but leaves the filter fields as they were.
	 */
	public synchronized void clear() {
		sumMap.clear();
		sumList = null;

		tableSumList.clear();

		fireTableDataChanged();
	}

	public synchronized void init(Collection positionDocumentCollection,
			AcceptFilter acceptFilter,
			IReportFilterArticleData reportFilterArticleData, String reportTitle)
			throws Exception {

		// Stored before anything is added, since addAllNecesaryArticlesSum and
		// addPositionFromDocument read these fields.
		this.reportFilterArticleData = reportFilterArticleData;
		this.acceptFilter = acceptFilter;

		setTableTitle(reportTitle);

		sumMap.clear();
		sumList = null;

		tableSumList.clear();

		// Seeding creates a sum for every selected article; real sales added later go into the
		// same sums, because both map to the same product key.
		addAllNecesaryArticlesSum();

		Iterator i = positionDocumentCollection.iterator();
		while (i.hasNext()) {
			IPositionDocument positionDocument = (IPositionDocument) i.next();
			// A document counts here only if it is a sale document with a linked cash document
			// whose position 0 is a payment transfer. That cash document must have at least one
			// position, since index 0 is read. The accept filter is tested last.
			if (cashTransferOnly) {
				// cash transfer only
				if (positionDocument instanceof ISaleDocument) {
					ISaleDocument saleDocument = (ISaleDocument) positionDocument;
					if (saleDocument.getToDocumentCashDocument() != null
							&& saleDocument.getToDocumentCashDocument()
									.getCashPositionAt(0)
									.isPaymentTransfer()
							&& acceptFilter.accept(positionDocument))
						addPositionFromDocument(positionDocument);
				}
			} else {
				if (acceptFilter.accept(positionDocument))
					addPositionFromDocument(positionDocument);
			}
		}

		// Sorting uses ShopTableSum's own ordering. sumList was nulled above, so the summary is
		// built from this final list.
		tableSumList.addAll(sumMap.values());
		Collections.sort(tableSumList);

		fireTableDataChanged();
	}

	protected synchronized void addPositionFromDocument(
			IPositionDocument positionDocument) {
		for (int i = 0; i < positionDocument.getPositionCount(); i++) {
			IPosition position = positionDocument.getPositionAt(i);

			if (acceptFilter.accept(position)) {
				// Accepted positions must be sale positions, or the cast throws
				// ClassCastException.
				ISalePosition salePosition = (ISalePosition) position;
				appendSalePosition(salePosition);
			}
		}
	}

	/**
	 * Positions of the same product share one sum because they yield the same id string; the
	 * product and its id must be non-null.
	 */
	protected String getStringKey(ISalePosition salePosition) {
		return salePosition.getAbstractProduct().getId().toString();
	}

	/**
	 * Returns the stored sum or a new one that is not yet stored; putTableSum must follow for a
	 * new sum to be kept.
	 */
	protected ShopTableSum getTableSum(ISalePosition salePosition) {
		Object value = sumMap.get(getStringKey(salePosition));
		if (value == null) {
			value = new ShopTableSum();
		}
		return (ShopTableSum) value;
	}

	protected void putTableSum(ISalePosition salePosition,
			ShopTableSum shopTableSum) {
		sumMap.put(getStringKey(salePosition), shopTableSum);
	}

	/**
	 * Get, add, put: the put registers a new product's sum, and for an existing sum it stores the
	 * same object again.
	 */
	protected void appendSalePosition(ISalePosition salePosition) {
		ShopTableSum shopTableSum = getTableSum(salePosition);
		shopTableSum.addPosition(salePosition);
		putTableSum(salePosition, shopTableSum);
	}

	/**
	 * Chooses which articles get a seeded row: the single article if the filter names one,
	 * otherwise the chosen group. With neither set, the group is the article root loaded through
	 * the DAO. Each seed is a sale position created for the article with 0 and appended like a
	 * real sale.
	 */
	protected void addAllNecesaryArticlesSum() throws Exception {
		articleGroup = reportFilterArticleData.getArticleGroup();
		article = reportFilterArticleData.getArticle();

		if (articleGroup == null && article == null) // select all items
			articleGroup = DAOManager
					.sharedInstance(getAppMain()).getArticleDAO()
					.getArticleRootWithArticles();

		if (article != null) {
			// only one
			ISalePosition zeroSalePosition = DAOManager
					.sharedInstance(getAppMain()).getDocumentDAO()
					.createSalePositionInstance(article, 0);
			appendSalePosition(zeroSalePosition);
		} else {
			// group
			articleGroup.actionOnNodes(new IEntityAction() {
				public void actionOnEntity(IEntity entity) throws Exception {
					if (entity instanceof IArticle) {
						IArticle article = (IArticle) entity;
						ISalePosition zeroSalePosition = DAOManager
								.sharedInstance(getAppMain()).getDocumentDAO()
								.createSalePositionInstance(article, 0);
						appendSalePosition(zeroSalePosition);
					}
				}
			});
		}
	}

	/**
	 * Article rows plus one blank row plus summary rows; e.g. 5 articles in 2 tax rates give 5 + 1
	 * + (2 + 2) = 10. Because of seeding, the table can have rows even when no sale was accepted.
	 */
	public int getRowCount() {
		if (tableSumList != null && tableSumList.size() > 0) {
			return tableSumList.size() + getSumList().size() + 1;
		} else {
			return 0;
		}
	}

	public ShopTableSum getTableSumAt(int index) {
		return (ShopTableSum) tableSumList.get(index);
	}

	public int getTableSumCount() {
		if (tableSumList != null)
			return tableSumList.size();
		else
			return 0;
	}

	/**
	 * Subtotals by tax over the article sums, merged with addTableSum. Each sum's tax is a
	 * Hashtable key, so it must be non-null. The result is the sorted per-tax sums, an empty
	 * spacer sum, then the grand total.
	 */
	public ArrayList getSumList() {
		if (sumList == null) {
			ShopTableSum globalShopTableSum = new ShopTableSum();
			Hashtable hashtable = new Hashtable();
			for (int i = 0; i < getTableSumCount(); i++) {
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
			sumList = new ArrayList(hashtable.values());
			Collections.sort(sumList);
			sumList.add(new ShopTableSum());
			sumList.add(globalShopTableSum);
		}
		return sumList;
	}

	/**
	 * Used for both article rows and summary rows; columns above 14 yield null.
	 */
	public Object getValueAt(ShopTableSum shopTableSum, int columnIndex) {
		switch (columnIndex) {
		case NODE_COLUMN:
			return shopTableSum;
		case 1:
			return shopTableSum.getName();
		case 2:
			return shopTableSum.getAbstractProduct() != null ? shopTableSum
					.getAbstractProduct().getCode() : null;
		case 3:
			return shopTableSum.getAbstractProduct() != null ? shopTableSum
					.getAbstractProduct().getPkwiu() : null;
		case 4:
			return shopTableSum.getAbstractProduct() != null ? shopTableSum
					.getAbstractProduct().getUnit() : null;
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
			return shopTableSum.getSaleBruttoQuantity();
		case 13:
			return shopTableSum.getDifferenceNettoQuantity();
		case 14:
			return shopTableSum.getDifferenceBruttoQuantity();
		}
		return null;
	}

	/**
	 * Rows 0..n-1 are article sums and row n is blank. Later rows read getSumList at rowIndex - n
	 * - 1; e.g. with n = 5, row 7 is entry 1.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		int tableSumCount = getTableSumCount();
		if (rowIndex >= tableSumCount) {
			if (rowIndex == tableSumCount)
				return null;
			ShopTableSum shopTableSum = (ShopTableSum) getSumList().get(
					rowIndex - tableSumCount - 1);
			switch (columnIndex) {
			// Summary rows carry no row number.
			case 0:
				return null;
			default:
				return getValueAt(shopTableSum, columnIndex);
			}
		} else {
			switch (columnIndex) {
			// For article rows NODE_COLUMN yields the product itself, while summary rows yield the
			// ShopTableSum through the overload.
			case NODE_COLUMN:
				return getTableSumAt(rowIndex).getAbstractProduct();
			case 0:
				return new Integer(rowIndex + 1);
			default:
				ShopTableSum shopTableSum = getTableSumAt(rowIndex);
				return getValueAt(shopTableSum, columnIndex);
			}
		}
	}

	public int getFirstRowIndex() {
		return 0;
	}

	/**
	 * Index of the blank row, one past the last article row.
	 */
	public int getLastRowIndex() {
		return getTableSumCount();
	}
}
