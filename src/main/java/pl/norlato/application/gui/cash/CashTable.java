/*
 * Table of cash positions: it keeps the cash table model it was built with, turns sorting off and
 * maps column classes to cash-specific renderers. The model therefore decides how each column
 * looks through the class it reports for that column.
 */
package pl.norlato.application.gui.cash;

import java.awt.Component;
import java.sql.Time;
import java.util.Date;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.cash.renderers.CashTableRenderer;
import pl.norlato.application.gui.cash.renderers.DateCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.DescriptionCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.Double2CashTableRenderer;
import pl.norlato.application.gui.cash.renderers.DoubleCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.LpCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.ObjectCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.StringCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.TimeCashTableRenderer;
import pl.norlato.application.model.cash.CashTableModel;

public class CashTable extends AppTable
{
  private CashTableModel cashTableModel;

  /**
   * This builds a table with the given AppMain but without a model.
   */
  public CashTable(AppMain appMain) throws Exception
  {
    // Delegates with a null model, so getCashTableModel returns null for tables built this way.
    this(null, appMain);
  }

  public CashTable(CashTableModel cashTableModel, AppMain appMain)
  {
    super(cashTableModel,appMain);
    setSortable(false);
    this.cashTableModel = cashTableModel;
    // Renderers are registered by class key, and some keys are the renderer classes themselves, so
    // a model column reporting LpCashTableRenderer.class is drawn by that renderer. The JTable
    // lookup walks up superclasses, which makes Object.class the fallback for any unmatched type.
    setDefaultRenderer(LpCashTableRenderer.class, new LpCashTableRenderer(getResourceLoader()));
    setDefaultRenderer(DescriptionCashTableRenderer.class, new DescriptionCashTableRenderer(getResourceLoader()));
    setDefaultRenderer(Object.class, new ObjectCashTableRenderer(getResourceLoader()));
    setDefaultRenderer(String.class, new StringCashTableRenderer(getResourceLoader()));
    setDefaultRenderer(Date.class, new DateCashTableRenderer(getResourceLoader()));
    setDefaultRenderer(Time.class, new TimeCashTableRenderer(getResourceLoader()));
    setDefaultRenderer(ICashPosition.class, new CashTableRenderer(getResourceLoader()));
    setDefaultRenderer(Double2CashTableRenderer.class, new Double2CashTableRenderer(getResourceLoader()));
    setDefaultRenderer(Double.class, new DoubleCashTableRenderer(getResourceLoader()));
  }

  public CashTableModel getCashTableModel()
  {
    return cashTableModel;
  }



  /**
   * Overridden with an empty body, so nothing runs when this hook is called for this table.
   */
  protected void resetDefaultTableCellRendererColors(Component renderer, int row, int column)
  {
  }
}
