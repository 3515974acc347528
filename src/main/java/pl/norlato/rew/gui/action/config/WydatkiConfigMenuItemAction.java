/*
 * Menu item action that checks the "action.config.wydatki" permission. If it is granted, it
 * creates an expenses table panel in configuration mode and adds it to the application's central
 * panel. Exceptions are printed and shown through the menu bar's application object.
 */
package pl.norlato.rew.gui.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.wydatki.WydatkiTablePanel;
import pl.norlato.rew.model.wydatki.WydatkiTableModel;

public class WydatkiConfigMenuItemAction extends AbstractBaseMenuItemAction {

  public WydatkiConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
    super("wydatkiConfigItem.action", menuBar);
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // A denied permission ends the action before any panel is built.
      if (!checkPermision("action.config.wydatki"))
            return;
      
      WydatkiTablePanel wydatkiTablePanel = new WydatkiTablePanel(this.getAppMain().
          getFrame(), getAppMain());
      // Configuration mode is set before the panel is added, so it is never shown in another mode.
      wydatkiTablePanel.initDataType(WydatkiTableModel.TYPE_CONFIG);
      getAppMain().getAppCenterPanel().getAppPanel().addPanel(wydatkiTablePanel);
    }
    catch (Exception e1) {
      e1.printStackTrace();
      getAppMenuBar().getAppMain().showException(null, e1);
    }

  }

}
