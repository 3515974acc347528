/*
 * Shows the service tree table in configuration mode inside the central application panel. It
 * requires the config service permission key to be accepted first.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.service.ServiceTreeTablePanel;
import pl.norlato.application.model.service.ServiceTreeTableModel;

public class ServicesConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public ServicesConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("servicesConfigItem.action", menuBar);
	}
	
	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.service")) return;
			ServiceTreeTablePanel serviceTreeTablePanel = new ServiceTreeTablePanel(getAppMain().getFrame(), getAppMain());
			// Configuration mode is set before the panel is added, so it appears in the central
			// area already configured.
			serviceTreeTablePanel.initDataType(ServiceTreeTableModel.TYPE_CONFIG);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(serviceTreeTablePanel);
		}catch(Exception e1){
			// Failures from any step are shown to the user without printing a stack trace.
			getAppMain().showException(null, e1);
		}
	}

}
