/*
 * Cash report panel that builds a TransferReportTable after the base constructor and registers it
 * under the location prefix "transferReport".
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class TransferReportTablePanel extends BaseCashReportTablePanel
{
	public TransferReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		initBaseCashReportTablePanel(new TransferReportTable(getAppMain()), "transferReport");
	}
}
