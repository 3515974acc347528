/*
 * Shows the short sale report. The constructor builds the table and sets it up under the
 * "shortSaleReport" resource prefix. Later, initData queries the sale documents that match the
 * panel's filter and loads them into the table model.
 */
package pl.norlato.application.gui.report.shop;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.IReportFilterProductData;

public class ShortSaleReportTablePanel extends BaseShopReportTablePanel {

	protected ShortSaleReportTable reportTable;

	public ShortSaleReportTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		reportTable = new ShortSaleReportTable(getAppMain());
		initReportTablePanel(reportTable,"shortSaleReport");
	}

	public ShortSaleReportTable getShortSaleReportTable() {
		return reportTable;
	}
	public void initData() throws Exception {
		// The title is set first because getReportTitle is read back when the model is initialised
		// below.
		setReportTitle(createReportTitle());
		// Fetches only ISaleDocument records between the filter's from and to dates, narrowed by
		// customer, customer group, user and role.
		Collection documents = DAOManager.sharedInstance(getAppMain()).getReportDAO().findCustomerDocument(ISaleDocument.class, reportFilterData.getFrom(), reportFilterData.getTo(), reportFilterData.getCustomer(), reportFilterData.getCustomerGroup(), reportFilterData.getUser(), reportFilterData.getRole());
		// reportFilterData must implement IReportFilterProductData, or this cast throws
		// ClassCastException.
		getShortSaleReportTable().getShortSaleReportTableModel().init(documents, ReportContext.reportModelProducer.createShopReportAcceptFilter((IReportFilterProductData) reportFilterData), getReportTitle());
	}
}
