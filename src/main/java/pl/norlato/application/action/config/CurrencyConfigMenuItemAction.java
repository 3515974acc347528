/*
 * Opens the currency table in configuration mode as a new panel in the central application area.
 * It requires the config currency permission key to pass first.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.currency.CurrencyTablePanel;
import pl.norlato.application.model.currency.CurrencyTableModel;

public class CurrencyConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public CurrencyConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("currencyConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.currency")) return;
			CurrencyTablePanel currencyTablePanel = new CurrencyTablePanel(getAppMain().getFrame(), getAppMain());
			// The panel is switched to the config data type before it is added, so it never
			// appears in another mode.
			currencyTablePanel.initDataType(CurrencyTableModel.TYPE_CONFIG);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(currencyTablePanel);
		}catch(Exception e1){
			e1.printStackTrace();
			// Errors from construction, setup or adding the panel are printed and then displayed
			// by the application.
			getAppMain().showException(null, e1);
		}
	}
}
