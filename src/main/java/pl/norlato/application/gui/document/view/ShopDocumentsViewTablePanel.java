/*
 * Builds one date-ordered list of shop documents of seven kinds for the filtered period and loads
 * it into a single view table. initData queries the report DAO kind by kind. It keeps a document
 * only if at least one of its positions passes an accept filter built from the shared
 * reportFilterData, then sorts the kept documents by date and hands them to the table model.
 * filterAction opens a dialog on that same filter object, and initData reads the filter each time
 * it runs.
 */
package pl.norlato.application.gui.document.view;

import com.cylera.swing.util.AcceptFilter;

import java.awt.Component;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.shop.IIncomeDocument;
import melrovel.pl.norlato.data.shop.IInventoryDocument;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;
import melrovel.pl.norlato.data.shop.IShopDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.document.view.comp.ProductParameterViewDialog;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IReportDAO;
import pl.norlato.dao.report.DefaultReportFilterProductData;
import pl.norlato.dao.report.IReportFilterProductData;

public class ShopDocumentsViewTablePanel extends
		AbstractDocumentViewTablePanel {

	protected ShopDocumentsViewTable documentViewTable;

	public ShopDocumentsViewTablePanel(
			Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		// initData casts this field to IReportFilterProductData, so whatever is stored here must
		// implement that interface.
		reportFilterData = new DefaultReportFilterProductData(true, true,
				true, true);
		documentViewTable = new ShopDocumentsViewTable(getAppMain());
		initDocumentViewTablePanel(documentViewTable, "shopDocumentsView");
	}

	protected Class getDocumentClass() {
		return IShopDocument.class;
	}

	/**
	 * Throws whatever the DAO lookups throw; the table model is only updated after all seven
	 * queries and the sort finish, so a failure leaves the table as it was.
	 */
	public void initData() throws Exception {
		IReportDAO reportDAO = DAOManager
				.sharedInstance(getAppMain()).getReportDAO();
		LinkedList list = new LinkedList();
        // The filter is built once per load from the current filter values and reused for every
        // position of every document below.
        AcceptFilter acceptFilter = ReportContext.reportModelProducer
                .createShopReportAcceptFilter((IReportFilterProductData) reportFilterData);
        
		// Sale, purchase, sale order and purchase order documents are looked up with customer and
		// customer group criteria as well as date range, user and role. The income, outcome and
		// inventory lookups further down take only date range, user and role.
		Collection c = reportDAO.findCustomerDocument(
				 ISaleDocument.class,
				reportFilterData.getFrom(), reportFilterData.getTo(),
				reportFilterData.getCustomer(),
				reportFilterData.getCustomerGroup(),
				reportFilterData.getUser(), reportFilterData.getRole());

		for (Iterator i = c.iterator(); i.hasNext();) {
            IShopDocument doc = (IShopDocument) i.next();
            boolean tempResult = false;
            // The loop stops at the first accepted position because tempResult ends it, and a
            // document with zero positions is never added. For example, with positions A, B, C
            // where only B is accepted, C is never tested.
            for(int j=0;j<doc.getPositionCount()&&!tempResult;j++){
                if(acceptFilter.accept(doc.getPositionAt(j))){
                    tempResult = true;
                }
            }
            if(tempResult){
                list.add(doc);
            }
        }

		// Each following block repeats the same any-position test on another document kind and
		// appends to the same list.
		c = reportDAO.findCustomerDocument(
				 IPurchaseDocument.class,
				reportFilterData.getFrom(), reportFilterData.getTo(),
				reportFilterData.getCustomer(),
				reportFilterData.getCustomerGroup(),
				reportFilterData.getUser(), reportFilterData.getRole());

		for (Iterator i = c.iterator(); i.hasNext();) {
			IShopDocument doc = (IShopDocument) i.next();
			boolean tempResult = false;
			for (int j = 0; j < doc.getPositionCount() && !tempResult; j++) {
				if (acceptFilter.accept(doc.getPositionAt(j))) {
					tempResult = true;
				}
			}
			if (tempResult) {
				list.add(doc);
			}
		}

		c = reportDAO.findDocument( IIncomeDocument.class,
                        reportFilterData.getFrom(), reportFilterData.getTo(),                       
                        reportFilterData.getUser(),                        
                        reportFilterData.getRole());
		
		for (Iterator i = c.iterator(); i.hasNext();) {
			IShopDocument doc = (IShopDocument) i.next();
			boolean tempResult = false;
			for (int j = 0; j < doc.getPositionCount() && !tempResult; j++) {
				if (acceptFilter.accept(doc.getPositionAt(j))) {
					tempResult = true;
				}
			}
			if (tempResult) {
				list.add(doc);
			}
		}

        c = reportDAO.findDocument( IOutcomeDocument.class,
                        reportFilterData.getFrom(), reportFilterData.getTo(),                       
                        reportFilterData.getUser(),                        
                        reportFilterData.getRole());
        
        for (Iterator i = c.iterator(); i.hasNext();) {
            IShopDocument doc = (IShopDocument) i.next();
            boolean tempResult = false;
            for (int j = 0; j < doc.getPositionCount() && !tempResult; j++) {
                if (acceptFilter.accept(doc.getPositionAt(j))) {
                    tempResult = true;
                }
            }
            if (tempResult) {
                list.add(doc);
            }
        }

		c = reportDAO.findCustomerDocument(
				 ISaleOrderDocument.class,
				reportFilterData.getFrom(), reportFilterData.getTo(),
				reportFilterData.getCustomer(),
				reportFilterData.getCustomerGroup(),
				reportFilterData.getUser(), reportFilterData.getRole());

		for (Iterator i = c.iterator(); i.hasNext();) {
        	IShopDocument doc = (IShopDocument) i.next();        	
        	boolean tempResult = false;
        	for(int j=0;j<doc.getPositionCount()&&!tempResult;j++){
        		if(acceptFilter.accept(doc.getPositionAt(j))){
        			tempResult = true;
        		}
        	}
        	if(tempResult){
        		list.add(doc);
        	}
		}

		c = reportDAO.findCustomerDocument(
				 IPurchaseOrderDocument.class,
				reportFilterData.getFrom(), reportFilterData.getTo(),
				reportFilterData.getCustomer(),
				reportFilterData.getCustomerGroup(),
				reportFilterData.getUser(), reportFilterData.getRole());

		for (Iterator i = c.iterator(); i.hasNext();) {
        	IShopDocument doc = (IShopDocument) i.next();        	
        	boolean tempResult = false;
        	for(int j=0;j<doc.getPositionCount()&&!tempResult;j++){
        		if(acceptFilter.accept(doc.getPositionAt(j))){
        			tempResult = true;
        		}
        	}
        	if(tempResult){
        		list.add(doc);
        	}
		}
		
        c = reportDAO.findDocument( IInventoryDocument.class,
                        reportFilterData.getFrom(), reportFilterData.getTo(),                       
                        reportFilterData.getUser(),                        
                        reportFilterData.getRole());
        
        for (Iterator i = c.iterator(); i.hasNext();) {
            IShopDocument doc = (IShopDocument) i.next();
            boolean tempResult = false;
            for (int j = 0; j < doc.getPositionCount() && !tempResult; j++) {
                if (acceptFilter.accept(doc.getPositionAt(j))) {
                    tempResult = true;
                }
            }
            if (tempResult) {
                list.add(doc);
            }
        }
        
		// Collections.sort is stable and ascending, so the oldest documents come first. Documents
		// with equal dates keep the query order: sale, purchase, income, outcome, sale order,
		// purchase order, inventory.
		Collections.sort(list, new DocumentDateComparator());
        // Replaces the table contents with the sorted list through the view table's model.
        getViewTable().getDocumentTableModel().initData(list);
		
	}

	/**
	 * The dialog receives this panel and the same reportFilterData instance. Its third argument is
	 * the result of the permission check on changing the document view date.
	 */
	protected void filterAction() throws Exception {
		ProductParameterViewDialog parameterDialog = new ProductParameterViewDialog(
				getAppMain(), this, Permision.checkPermision(
						getAppMain(), "global.allowDocumentViewChangeDate"));

		parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
		parameterDialog.showDialog();
	}

    /**
     * Orders documents by ascending date using the date's own compareTo: an earlier date sorts
     * first and equal dates give 0. Every element compared must be an IDocument, or the cast
     * throws ClassCastException.
     */
    public class DocumentDateComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            IDocument doc1 = (IDocument) o1;
            IDocument doc2 = (IDocument) o2;
            return doc1.getDate().compareTo(doc2.getDate());
        }
    }

}
