/*
 * Cash report panel that builds a CardReportTable after the base constructor and registers it
 * under the location prefix "cardReport".
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class CardReportTablePanel extends BaseCashReportTablePanel
{
	public CardReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		initBaseCashReportTablePanel(new CardReportTable(getAppMain()), "cardReport");
	}
}
