/*
 * Reuses the service group preview panel unchanged for the root, adding no fields or behavior
 * beyond passing both constructor arguments through.
 */
package pl.norlato.application.gui.service.serviceRoot;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.service.serviceGroup.ServiceGroupPreviewPanel;

public class ServiceRootPreviewPanel extends ServiceGroupPreviewPanel {

	public ServiceRootPreviewPanel(Component parentComponent, AppMain anAppMain) throws Exception {
		super(parentComponent, anAppMain);
	}

}
