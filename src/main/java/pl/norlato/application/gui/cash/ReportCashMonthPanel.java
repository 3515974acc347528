/*
 * Month report panel for cash that sets up the base month panel with the reportCashMonthAll.panel
 * key prefix during construction.
 */
package pl.norlato.application.gui.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.old.BaseReportMonthPanel;

public class ReportCashMonthPanel extends BaseReportMonthPanel
{
  public ReportCashMonthPanel(Component parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain); initBaseReportMonthPanel("reportCashMonthAll.panel");
  }

  public void initForAll()
  {

  }
}
