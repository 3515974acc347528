/*
 * Adds a price list table panel in configuration mode to the central application area. It does so
 * once the config priceList permission key is accepted.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.priceList.PriceListTablePanel;
import pl.norlato.application.model.priceList.PriceListTableModel;

public class PriceListConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public PriceListConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("priceListConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.priceList")) return;
			PriceListTablePanel priceListTablePanel = new PriceListTablePanel(getAppMain().getFrame(), getAppMain());
			// Configuration mode is set before the panel is added, so it enters the central area
			// already in that mode.
			priceListTablePanel.initDataType(PriceListTableModel.TYPE_CONFIG);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(priceListTablePanel);
		}catch(Exception e1){
			e1.printStackTrace();
			// Failures from creating, configuring or adding the panel are printed and then
			// displayed by the application.
			getAppMain().showException(null, e1);
		}
	}

}
