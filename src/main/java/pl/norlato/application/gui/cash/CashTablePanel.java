/*
 * Panel holding the cash table. Each init method sets up the table panel with a title built from
 * the range, then loads every cash record through the shared DAO manager. It hands these records,
 * with the range bounds as dates, to the table model.
 */
package pl.norlato.application.gui.cash;

import com.cylera.swing.util.DateUtil;

import java.awt.Component;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTablePanel;
import pl.norlato.application.model.cash.CashTableModel;
import pl.norlato.dao.DAOManager;

public class CashTablePanel extends BaseTablePanel
{
  private CashTable cashTable;
  private DateFormat dateFormat= DateFormat.getDateInstance();

  public CashTablePanel(Component parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain);
    cashTable = new CashTable(new CashTableModel(getAppMain()), getAppMain());
  }

  public void initDayCashAllPanel(long fromDate, long toDate) throws Exception
  {
    // The day title pattern gets fromDate and toDate as arguments 0 and 1. Load errors below are
    // printed and shown to the user, not thrown, but a failure in initTablePanel still propagates.
    initTablePanel(MessageFormat.format(getResourceLoader().getText("cashTable.dialog.dayAll.north.title"), dateFormat.format(new Date(fromDate)), dateFormat.format(new Date(toDate))), null, cashTable, null);
    try
    {
      Collection result=DAOManager.sharedInstance(getAppMain()).getCashDAO().getAllCashes();
      cashTable.getCashTableModel().init(result, new Date(fromDate), new Date(toDate));
    }
    catch(Exception e)
    {
      e.printStackTrace();
      getAppMain().showException(this, e);
    }
  }

  public void initMonthCashAllPanel(long fromDate, long toDate) throws Exception
  {
    // Unlike the day view, the title gets a single argument made from fromDate's month name and
    // year.
    initTablePanel(MessageFormat.format(getResourceLoader().getText("cashTable.dialog.monthAll.north.title"), DateUtil.getStringMonth(new Date(fromDate))+" "+DateUtil.getYear(new Date(fromDate))), null, cashTable, null);
    try
    {
      Collection result=DAOManager.sharedInstance(getAppMain()).getCashDAO().getAllCashes();
      cashTable.getCashTableModel().init(result, new Date(fromDate), new Date(toDate));
    }
    catch(Exception e)
    {
      e.printStackTrace();
      getAppMain().showException(this, e);
    }
  }

  @Override
  public String convertNodeToTitleText()
  {
    return "";
  }

  @Override
  public String convertNodeToStatusBar()
  {
    return "";
  }
}
