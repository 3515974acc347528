/*
 * Sale panel for services; it adds nothing to AbstractSalePanel and only passes the parent
 * component and application to it.
 */
package pl.norlato.application.gui.service.service;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AbstractSalePanel;

public class ServiceSalePanel extends AbstractSalePanel {

	public ServiceSalePanel(Component parentComponent,AppMain appMain) throws Exception {
		super(parentComponent,appMain);
	}
	
}
