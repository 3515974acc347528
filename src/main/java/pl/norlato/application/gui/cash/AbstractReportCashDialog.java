/*
 * Shared base for the cash report dialogs; both constructors pass the application and a location
 * key to the report dialog base, one also an owning dialog.
 */
package pl.norlato.application.gui.cash;

import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.old.AbstractReportDialog;

public abstract class AbstractReportCashDialog extends AbstractReportDialog
{
  public AbstractReportCashDialog(AppMain appMain, String location) throws Exception
  {
    super(appMain, location);
  }

  public AbstractReportCashDialog(Dialog parentComponent, AppMain appMain, String location) throws Exception
  {
    super(parentComponent, appMain, location);
  }
}
