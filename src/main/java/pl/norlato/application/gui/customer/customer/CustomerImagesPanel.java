/*
 * A customer images tab that adds nothing to AbstractObjectImagesPanel and only passes the parent
 * component and application object to its constructor.
 */
package pl.norlato.application.gui.customer.customer;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AbstractObjectImagesPanel;

public class CustomerImagesPanel extends AbstractObjectImagesPanel {

	public CustomerImagesPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}

}
