/*
 * Cash report panel that builds a CashReportTable after the base constructor and registers it
 * under the location prefix "cashReport".
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class CashReportTablePanel extends BaseCashReportTablePanel
{
	public CashReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		initBaseCashReportTablePanel(new CashReportTable(getAppMain()), "cashReport");
	}
}
