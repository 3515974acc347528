/*
 * OK/Cancel dialog around a day report panel. The panel field is initialised right after the
 * superclass constructor, so it already exists when initOKCancelDialog wraps it.
 */
package pl.norlato.application.gui.cash;

import java.awt.Dialog;

import pl.norlato.application.base.AppMain;

public class ReportCashDayDialog extends AbstractReportCashDialog
{
  private ReportCashDayPanel reportCashDayPanel=new ReportCashDayPanel(this, getAppMain());

  public ReportCashDayDialog(AppMain appMain) throws Exception
  {
    super(appMain, "reportCashDayAll.dialog");
    initOKCancelDialog(reportCashDayPanel);
  }

  public ReportCashDayDialog(Dialog parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain, "reportCashDayAll.dialog");
    initOKCancelDialog(reportCashDayPanel);
  }

  public void showDialogForAll()
  {
    // The panel is prepared before the dialog becomes visible.
    reportCashDayPanel.initForAll();
    super.showDialog();
  }

  @Override
  protected void okAction() throws Exception
  {
    // Accepting only disposes the dialog; nothing is read from the panel here.
    dispose();
  }
}
