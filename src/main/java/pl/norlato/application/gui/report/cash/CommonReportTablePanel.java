/*
 * Cash report panel that builds a CommonReportTable after the base constructor and registers it
 * under the location prefix "commonReport".
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class CommonReportTablePanel extends BaseCashReportTablePanel
{
	public CommonReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		initBaseCashReportTablePanel(new CommonReportTable(getAppMain()), "commonReport");
	}
}
