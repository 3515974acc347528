package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class DiscountReportTablePanel extends BaseCashReportTablePanel
{
	public DiscountReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);

		// Cash report panel that builds a DiscountReportTable after the base constructor and
		// registers it under the location prefix "discountReport".
		initBaseCashReportTablePanel(new DiscountReportTable(getAppMain()), "discountReport");
	}
}
