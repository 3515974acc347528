/*
 * Menu item action that checks the period-configuration permission. If it is granted, it opens a
 * period table panel in configuration mode in the application's central panel. Any failure is
 * printed and shown with no parent component.
 */
package pl.norlato.rew.gui.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.okres.OkresTablePanel;
import pl.norlato.rew.model.okres.OkresTableModel;

public class OkresyConfigMenuItemAction extends AbstractBaseMenuItemAction {

  public OkresyConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
    super("okresyConfigItem.action", menuBar);
  }

  public void actionPerformed(ActionEvent e) {
    try {
	   
	
    	// Without the permission, the action ends without creating a panel.
    	if (!checkPermision("action.administracja.okresyCzasowe")) return;


        OkresTablePanel okresTablePanel = new OkresTablePanel(this.getAppMain().getFrame(), getAppMain());
        // The panel is switched to configuration mode before it is added to the central panel.
        okresTablePanel.initDataType(OkresTableModel.TYPE_CONFIG);
        getAppMain().getAppCenterPanel().getAppPanel().addPanel(okresTablePanel);
      
    }
    catch (Exception e1) {
      e1.printStackTrace();
      getAppMain().showException(null,e1);
    }
  }

}
