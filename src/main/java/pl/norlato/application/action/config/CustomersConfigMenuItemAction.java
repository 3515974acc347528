/*
 * Shows the customer tree table in configuration mode inside the central application panel. It
 * does so only after the config customer permission key check succeeds.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.customer.CustomerContext;
import pl.norlato.application.gui.customer.CustomerTreeTablePanel;
import pl.norlato.application.model.customer.CustomerTreeTableModel;

public class CustomersConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public CustomersConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("customersConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.customer")) return;
			// The panel comes from the shared customer panel producer instead of a constructor, so
			// the concrete panel class is whatever that producer returns.
			CustomerTreeTablePanel customerTreeTablePanel = CustomerContext.customerPanelProducer.
				createCustomerTreeTablePanel(getAppMain().getFrame(), getAppMain());
			// Configuration mode is chosen before the panel is placed in the central area.
			customerTreeTablePanel.initDataType(CustomerTreeTableModel.TYPE_CONFIG);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(customerTreeTablePanel);
		}catch(Exception e1){
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
