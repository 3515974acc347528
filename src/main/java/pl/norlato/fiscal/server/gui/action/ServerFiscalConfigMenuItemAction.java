/*
 * Handles the server's fiscal configuration menu item. It checks the permission, loads the current
 * fiscal manager data through DAOManager, and opens the server fiscal dialog to edit it.
 */
package pl.norlato.fiscal.server.gui.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.FiscalConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.dao.DAOManager;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.server.gui.config.ServerFiscalDialog;

public class ServerFiscalConfigMenuItemAction
    extends FiscalConfigMenuItemAction {

  public ServerFiscalConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
    super(menuBar);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // Without the permission, the action returns silently.
      if (!checkPermision("action.config.fiscal"))return;

      FiscalManagerData fiscalManagerData = DAOManager.sharedInstance(getAppMain()).getFiscalDAO().
          getFiscalManagerData();
      // A non-null result from showDialogForEdit is treated as saved changes, which triggers a
      // warning that the application must be restarted. Any exception is printed and shown to the
      // user.
      if (ServerFiscalDialog.createServerDialog(getAppMain().getFrame(),
                                                getAppMain()).showDialogForEdit(fiscalManagerData) != null) {
        getAppMain().showWarning(null,
                                 "<html><b>Aby zmiany byly widoczne nalezy ponownie uruchomic aplikacje!</b></html>");
      }
    }
    catch (Exception e1) {
      e1.printStackTrace();
      getAppMain().showException(null, e1);
    }
  }
}
