/*
 * Cash report panel that builds an OtherReportTable after the base constructor and registers it
 * under the location prefix "otherReport".
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class OtherReportTablePanel extends BaseCashReportTablePanel
{
	public OtherReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		initBaseCashReportTablePanel(new OtherReportTable(getAppMain()), "otherReport");
	}
}
