/*
 * Day report panel for cash that sets up the base day panel with the reportCashDayAll.panel key
 * prefix during construction.
 */
package pl.norlato.application.gui.cash;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.old.BaseReportDayPanel;

public class ReportCashDayPanel extends BaseReportDayPanel
{
  public ReportCashDayPanel(Component parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain); initBaseReportDayPanel("reportCashDayAll.panel");
  }

  public void initForAll()
  {

  }
}
