/*
 * Loads the stored collector configuration through the shared DAO manager and opens it for editing
 * in the collector configuration dialog. Both steps run only after the permission key check
 * passes.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.collector.config.CollectorConfigDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.collector.CollectorConfigData;

public class CollectorConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public CollectorConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("collectorConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.collector")) return;
			// The data is read before the dialog exists. If the load fails, no dialog appears and
			// control goes straight to the error display below.
			CollectorConfigData collectorConfigData = DAOManager.sharedInstance(getAppMain()).getCollectorConfigDAO().getCollectorConfigData();
			CollectorConfigDialog.createInstance(getAppMain().getFrame(), getAppMain())
				.showDialogForEdit(collectorConfigData);				
		}catch(Exception exc){
			getAppMain().showException(null, exc);
		}
	}
}
