/*
 * Service-specific subclass of the shared images panel. It adds nothing and passes the parent
 * component and the application straight to the base.
 */
package pl.norlato.application.gui.service.service;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AbstractObjectImagesPanel;

public class ServiceImagesPanel extends AbstractObjectImagesPanel {

    public ServiceImagesPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
    }

}
