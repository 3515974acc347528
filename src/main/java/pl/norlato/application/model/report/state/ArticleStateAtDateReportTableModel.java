/*
 * Computes each article's stock quantity at a chosen moment and shows the articles as a state
 * report. init gathers the articles of a group with their initial quantities. It then loads every
 * sale, purchase, income, outcome and inventory document dated up to toDate, sorts them by date
 * and replays them over the quantities. Sales and outcomes subtract, purchases and incomes add,
 * and an inventory position either adds to or replaces the quantity. getQuantity serves the
 * replayed value to the base report, so setToDate must come before init, and getQuantity only
 * works after it.
 */
package pl.norlato.application.model.report.state;

import com.cylera.common.date.DateUtil;
import com.cylera.common.format.FormatUtil;
import com.cylera.common.number.NumberUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.shop.IAbstractArticle;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IIncomePosition;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IInventoryPosition;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IOutcomePosition;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchasePosition;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISalePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.article.ArticleComparator;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IReportDAO;
import pl.norlato.dao.report.DefaultReportFilterData;
import pl.norlato.dao.report.IReportFilterData;

public class ArticleStateAtDateReportTableModel extends BaseStateReportTableModel {

	/**
	 * Articles of the group from the last init, keyed by id. Positions for products not in this
	 * map are ignored.
	 */
	protected Map<Long, IAbstractArticle> articleMap;

	/**
	 * Quantity per article id, seeded with the initial quantity and updated document by document.
	 */
	protected Map<Long, Double> quantityMap;

	/**
	 * Upper date bound for loadDocuments; unless setToDate is called it stays DateUtil.MAX_TIME.
	 */
	protected long toDate = DateUtil.MAX_TIME;


	public ArticleStateAtDateReportTableModel(AppMain appMain) throws Exception {
		super(appMain);

		// Turns on acceptance of zero quantities in the base model.
		setAcceptZeroQuantity(true);
	}

	public long getToDate() {
		return toDate;
	}

	public void setToDate(long toDate) {
		this.toDate = toDate;
	}

	public synchronized void init(IChildableGroup childableGroup, String reportTitle) throws Exception {

		articleList.clear();
		setTableTitle(reportTitle);

		// Fresh maps on each run, so articles and quantities from an earlier init never carry
		// over.
		articleMap = new HashMap<>();
		quantityMap = new HashMap<>();

		//enumerate all articles in group
		childableGroup.actionOnNodes(new IEntityAction() {

			@Override
			public void actionOnEntity(IEntity entity) throws Exception {
				if (entity instanceof IAbstractArticle) {
					IAbstractArticle abstractArticle = (IAbstractArticle) entity;
					articleMap.put(abstractArticle.getId(), abstractArticle);
					quantityMap.put(abstractArticle.getId(), abstractArticle.getInitialQuantity());
				}
			}
		});

		//get all documents
		List documents = loadDocuments(toDate);

		//count quantities from documents
		countQuantitiesFromDocumentList(documents);

		// Only articles found in the group become rows, sorted with ArticleComparator.
		articleList.addAll(articleMap.values());

		ArticleComparator comparator = new ArticleComparator();
		Collections.sort(articleList, comparator);

		// Totals are recounted only after the quantities are final, since getQuantity reads
		// quantityMap.
		recountSum();

		fireTableDataChanged();
	}

	@Override
	protected double getQuantity(IAbstractArticle article) {
		// The article must have been collected by init. Otherwise the lookup gives null and
		// doubleValue throws NullPointerException.
		return quantityMap.get(article.getId()).doubleValue();
	}

	protected void printQuantities() {
		Iterator i = articleMap.values().iterator();
		while (i.hasNext()) {
			IAbstractArticle abstractArticle = (IAbstractArticle) i.next();
			// Writes one line per article to standard output: id, name and formatted quantity.
			System.out.println("" + abstractArticle.getId() + " - " + abstractArticle.getName() + ": " + FormatUtil.getQuantityFormat().format(quantityMap.get(abstractArticle.getId())));

		}
	}

	public List loadDocuments(long toDate) throws Exception {
		// The three flags are passed as they stand; the date range is set explicitly below, from 0
		// to toDate.
		IReportFilterData reportFilterData = new DefaultReportFilterData(true, false, true);
		reportFilterData.setFrom(0L);
		reportFilterData.setTo(toDate);

		IReportDAO reportDAO = DAOManager.sharedInstance(getAppMain()).getReportDAO();

		LinkedList<IDocument> list = new LinkedList();

		// Sales and purchases go through the customer-document query, with the customer, customer
		// group, user and role held by the filter data.
		Collection c = reportDAO.findCustomerDocument(ISaleDocument.class, reportFilterData.getFrom(), reportFilterData.getTo(), reportFilterData.getCustomer(), reportFilterData.getCustomerGroup(), reportFilterData.getUser(), reportFilterData.getRole());
		list.addAll(c);

		c = reportDAO.findCustomerDocument(IPurchaseDocument.class, reportFilterData.getFrom(), reportFilterData.getTo(), reportFilterData.getCustomer(), reportFilterData.getCustomerGroup(), reportFilterData.getUser(), reportFilterData.getRole());
		list.addAll(c);
		c = reportDAO.findDocument(IIncomeDocument.class, reportFilterData.getFrom(), reportFilterData.getTo(), reportFilterData.getUser(), reportFilterData.getRole());
		list.addAll(c);
		c = reportDAO.findDocument(IOutcomeDocument.class, reportFilterData.getFrom(), reportFilterData.getTo(), reportFilterData.getUser(), reportFilterData.getRole());
		list.addAll(c);
		c = reportDAO.findDocument(IInventoryDocument.class, reportFilterData.getFrom(), reportFilterData.getTo(), reportFilterData.getUser(), reportFilterData.getRole());
		list.addAll(c);

		// Collections.sort is stable, so documents with equal dates keep the load order: sales,
		// purchases, incomes, outcomes, then inventories. On a shared date, inventories are
		// therefore applied last.
		Collections.sort(list, new DocumentDateComparator());

		return list;
	}

	/**
	 * Orders documents by ascending getDate, so loadDocuments hands the movements over in time
	 * order.
	 */
	public class DocumentDateComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			IDocument doc1 = (IDocument) o1;
			IDocument doc2 = (IDocument) o2;
			return doc1.getDate().compareTo(doc2.getDate());
		}
	}


	/**
	 * Replays the documents in list order over quantityMap, so it needs the maps built by init and
	 * date-sorted input; each step passes through NumberUtil.round3. Example: initial 10, a sale
	 * of 3, an inventory setting 5, then a purchase of 2 gives 7. With the purchase placed before
	 * the inventory the result would be 5.
	 */
	public void countQuantitiesFromDocumentList(List list) {

		Iterator i = list.iterator();
		while (i.hasNext()) {
			IDocument document = (IDocument) i.next();
			// The instanceof chain takes the first matching type, so a document implementing
			// several of these interfaces is counted once, by the earliest branch.
			if (document instanceof ISaleDocument) {
				ISaleDocument saleDocument = (ISaleDocument) document;
				for (int j = 0; j < saleDocument.getPositionCount(); j++) {
					ISalePosition salePosition = saleDocument.getSalePositionAt(j);
					Long productID = salePosition.getAbstractProduct().getId();
					if (articleMap.containsKey(productID)) {
						quantityMap.put(productID, NumberUtil.round3(quantityMap.get(productID).doubleValue() - salePosition.getQuantity()));
					}
				}
			}
			else if (document instanceof IPurchaseDocument) {
				IPurchaseDocument purchaseDocument = (IPurchaseDocument) document;
				for (int j = 0; j < purchaseDocument.getPositionCount(); j++) {
					IPurchasePosition purchasePosition = purchaseDocument.getPurchasePositionAt(j);
					Long productID = purchasePosition.getAbstractProduct().getId();
					if (articleMap.containsKey(productID)) {
						quantityMap.put(productID, NumberUtil.round3(quantityMap.get(productID).doubleValue() + purchasePosition.getQuantity()));
					}
				}
			}
			else if (document instanceof IOutcomeDocument) {
				IOutcomeDocument outcomeDocument = (IOutcomeDocument) document;
				for (int j = 0; j < outcomeDocument.getPositionCount(); j++) {
					IOutcomePosition outcomePosition = outcomeDocument.getOutcomePositionAt(j);
					Long productID = outcomePosition.getAbstractProduct().getId();
					if (articleMap.containsKey(productID)) {
						quantityMap.put(productID, NumberUtil.round3(quantityMap.get(productID).doubleValue() - outcomePosition.getQuantity()));
					}
				}
			}
			else if (document instanceof IIncomeDocument) {
				IIncomeDocument incomeDocument = (IIncomeDocument) document;
				for (int j = 0; j < incomeDocument.getPositionCount(); j++) {
					IIncomePosition incomePosition = incomeDocument.getIncomePositionAt(j);
					Long productID = incomePosition.getAbstractProduct().getId();
					if (articleMap.containsKey(productID)) {
						quantityMap.put(productID, NumberUtil.round3(quantityMap.get(productID).doubleValue() + incomePosition.getQuantity()));
					}
				}
			}
			else if (document instanceof IInventoryDocument) {
				IInventoryDocument inventoryDocument = (IInventoryDocument) document;
				for (int j = 0; j < inventoryDocument.getPositionCount(); j++) {
					IInventoryPosition inventoryPosition = inventoryDocument.getInventoryPositionAt(j);
					Long productID = inventoryPosition.getAbstractProduct().getId();
					if (articleMap.containsKey(productID)) {
						// An appending inventory adds like an income. Otherwise the counted
						// quantity replaces everything before it, without rounding.
						if (inventoryPosition.isAppendQuantity()) {
							quantityMap.put(productID, NumberUtil.round3(quantityMap.get(productID).doubleValue() + inventoryPosition.getQuantity()));
						}
						else {
							quantityMap.put(productID, new Double(inventoryPosition.getQuantity()));
						}
					}
				}
			}
		}
	}

}
