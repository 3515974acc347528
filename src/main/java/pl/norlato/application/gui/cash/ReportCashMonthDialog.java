/*
 * OK/Cancel dialog around a month report panel. The panel field is initialised right after the
 * superclass constructor, so it already exists when initOKCancelDialog wraps it.
 */
package pl.norlato.application.gui.cash;

import java.awt.Dialog;

import pl.norlato.application.base.AppMain;

public class ReportCashMonthDialog extends AbstractReportCashDialog
{
  private ReportCashMonthPanel reportCashMonthPanel=new ReportCashMonthPanel(this, getAppMain());

  public ReportCashMonthDialog(AppMain appMain) throws Exception
  {
    super(appMain, "reportCashMonthAll.dialog");
    initOKCancelDialog(reportCashMonthPanel);
  }

  public ReportCashMonthDialog(Dialog parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain, "reportCashMonthAll.dialog");
    initOKCancelDialog(reportCashMonthPanel);
  }

  public void showDialogForAll()
  {
    // The panel is prepared before the dialog becomes visible.
    reportCashMonthPanel.initForAll();
    super.showDialog();
  }

  @Override
  protected void okAction() throws Exception
  {
    // Accepting only disposes the dialog; nothing is read from the panel here.
    dispose();
  }
}
