/*
 * Adds a rater table panel in configuration mode to the central application area. This is gated by
 * the config rater permission key.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.rater.RaterTablePanel;
import pl.norlato.application.model.rater.RaterTableModel;

public class RaterConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public RaterConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("raterConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.rater")) return;
			RaterTablePanel raterTablePanel = new RaterTablePanel(getAppMain().getFrame(), getAppMain());
			// The data type is fixed before adding, so the panel is never placed there in another
			// mode.
			raterTablePanel.initDataType(RaterTableModel.TYPE_CONFIG);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(raterTablePanel);
		}catch(Exception e1){
			e1.printStackTrace();
			// The stack trace is printed, then the application shows the error with no parent.
			getAppMain().showException(null, e1);
		}
	}

}
