/*
 * Cash report panel that builds a CustomerCashReportTable after the base constructor and registers
 * it under the location prefix "customerCashReport".
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class CustomerCashReportTablePanel extends BaseCashReportTablePanel
{
	public CustomerCashReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		initBaseCashReportTablePanel(new CustomerCashReportTable(getAppMain()), "customerCashReport");
	}
}
