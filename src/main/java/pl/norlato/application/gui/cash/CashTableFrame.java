/*
 * Frame that shows the cash table for a chosen day or month. Each show method records the report
 * dialog, sets the title from the start date and reloads the panel for the range. It opens the
 * frame only if it is not already visible, so repeated calls reuse the open window.
 */
package pl.norlato.application.gui.cash;

import com.cylera.swing.util.DateUtil;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewFrame;

public class CashTableFrame extends PreviewFrame
{
    private CashTablePanel cashTablePanel;
    private AbstractReportCashDialog reportDialog=null;
    private DateFormat dateFormat = DateFormat.getDateInstance();

    public CashTableFrame(AppMain appMain) throws Exception
    {
      super(appMain, "cashTable.dialog");
      cashTablePanel=new CashTablePanel(this, getAppMain());
      initPreviewFrame(cashTablePanel);
    }

    public void showDayCashAllDialog(long fromDate, long toDate, ReportCashDayDialog reportDialog) throws Exception
    {
      this.reportDialog= reportDialog; titlePanel.setTitleText(MessageFormat.format(getResourceLoader().getText("cashTable.dialog.dayAll.north.title"), dateFormat.format(new Date(fromDate))));
      cashTablePanel.initDayCashAllPanel(fromDate, toDate); if(!isVisible()) super.showPreviewFrame();
    }

    public void showMonthCashAllDialog(long fromDate, long toDate, ReportCashMonthDialog reportDialog) throws Exception
    {
      // The month title uses only fromDate, joining DateUtil's month name and year with a space;
      // toDate is only passed on to the panel.
      this.reportDialog= reportDialog; titlePanel.setTitleText(MessageFormat.format(getResourceLoader().getText("cashTable.dialog.monthAll.north.title"), DateUtil.getStringMonth(new Date(fromDate))+" "+DateUtil.getYear(new Date(fromDate))));
      cashTablePanel.initMonthCashAllPanel(fromDate, toDate); if(!isVisible()) super.showPreviewFrame();
    }

}
