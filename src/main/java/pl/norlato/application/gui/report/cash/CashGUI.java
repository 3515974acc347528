/*
 * Opens each kind of cash report as a panel in the application's center area. Every method follows
 * the same three steps: construct the panel, which also creates its table and default filter; call
 * initData to run the queries; then add the panel through appMain's center panel. Because initData
 * runs before addPanel, a panel appears already filled with data. If construction or a query
 * throws, the exception reaches the caller and no panel is added.
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class CashGUI
{
	/**
	 * Panel backed by CommonReportTable.
	 */
	public void showCommonReport(Component parentComponent, AppMain appMain) throws Exception
	{
		CommonReportTablePanel commonReportTablePanel = new CommonReportTablePanel(parentComponent, appMain);
		commonReportTablePanel.initData();
		appMain.getAppCenterPanel().getAppPanel().addPanel(commonReportTablePanel);
	}

	/**
	 * Panel backed by CashReportTable.
	 */
	public void showCashReport(Component parentComponent, AppMain appMain) throws Exception
	{
		CashReportTablePanel cashReportTablePanel = new CashReportTablePanel(parentComponent, appMain);
		cashReportTablePanel.initData();
		appMain.getAppCenterPanel().getAppPanel().addPanel(cashReportTablePanel);
	}

	/**
	 * Panel backed by CardReportTable.
	 */
	public void showCardReport(Component parentComponent, AppMain appMain) throws Exception
	{
		CardReportTablePanel cardReportTablePanel = new CardReportTablePanel(parentComponent, appMain);
		cardReportTablePanel.initData();
		appMain.getAppCenterPanel().getAppPanel().addPanel(cardReportTablePanel);
	}

	/**
	 * Panel backed by TransferReportTable.
	 */
	public void showTransferReport(Component parentComponent, AppMain appMain) throws Exception
	{
		TransferReportTablePanel transferReportTablePanel = new TransferReportTablePanel(parentComponent, appMain);
		transferReportTablePanel.initData();
		appMain.getAppCenterPanel().getAppPanel().addPanel(transferReportTablePanel);
	}

	/**
	 * Panel backed by OtherReportTable.
	 */
	public void showOtherReport(Component parentComponent, AppMain appMain) throws Exception
	{
		OtherReportTablePanel otherReportTablePanel = new OtherReportTablePanel(parentComponent, appMain);
		otherReportTablePanel.initData();
		appMain.getAppCenterPanel().getAppPanel().addPanel(otherReportTablePanel);
	}

	/**
	 * Panel backed by CustomerCashReportTable.
	 */
	public void showCustomerCashReport(Component parentComponent, AppMain appMain) throws Exception
	{
		CustomerCashReportTablePanel customerCashReportTablePanel = new CustomerCashReportTablePanel(parentComponent,
				appMain);
		customerCashReportTablePanel.initData();
		appMain.getAppCenterPanel().getAppPanel().addPanel(customerCashReportTablePanel);
	}

	/**
	 * Panel backed by CompanyCashReportTable.
	 */
	public void showCompanyCashReport(Component parentComponent, AppMain appMain) throws Exception
	{
		CompanyCashReportTablePanel companyCashReportTablePanel = new CompanyCashReportTablePanel(parentComponent,
				appMain);
		companyCashReportTablePanel.initData();
		appMain.getAppCenterPanel().getAppPanel().addPanel(companyCashReportTablePanel);
	}

	/**
	 * Panel backed by DiscountReportTable, which applies its own cell color reset.
	 */
	public void showDiscountReport(Component parentComponent, AppMain appMain) throws Exception
	{
		DiscountReportTablePanel discountReportTablePanel = new DiscountReportTablePanel(parentComponent, appMain);
		discountReportTablePanel.initData();
		appMain.getAppCenterPanel().getAppPanel().addPanel(discountReportTablePanel);
	}
}
