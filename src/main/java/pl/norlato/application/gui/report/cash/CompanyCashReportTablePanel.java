/*
 * Cash report panel that builds a CompanyCashReportTable after the base constructor and registers
 * it under the location prefix "companyCashReport".
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class CompanyCashReportTablePanel extends BaseCashReportTablePanel
{
	public CompanyCashReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		initBaseCashReportTablePanel(new CompanyCashReportTable(getAppMain()), "companyCashReport");
	}
}
