/*
 * Menu item action that checks the "action.config.zamowienia" permission. If it is granted, it
 * builds an orders table panel in configuration mode and adds it to the application's central
 * panel. Exceptions are printed and then shown with no parent component.
 */
package pl.norlato.rew.gui.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.zamowienia.ZamowieniaTablePanel;
import pl.norlato.rew.model.zamowienia.ZamowieniaTableModel;

public class ZamowieniaConfigMenuItemAction extends AbstractBaseMenuItemAction {

  public ZamowieniaConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
    super("zamowieniaConfigItem.action", menuBar);
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // A denied permission returns early, so no panel is created or added.
      if (!checkPermision("action.config.zamowienia"))
            return;
      
      ZamowieniaTablePanel zamowieniaTablePanel = new ZamowieniaTablePanel(this.getAppMain().
          getFrame(), getAppMain());
      // The data type is chosen before the panel is handed to the central panel.
      zamowieniaTablePanel.initDataType(ZamowieniaTableModel.TYPE_CONFIG);
      getAppMain().getAppCenterPanel().getAppPanel().addPanel(zamowieniaTablePanel);
    }
    catch (Exception e1) {
      e1.printStackTrace();
      getAppMenuBar().getAppMain().showException(null, e1);
    }

  }

}
