/*
 * Image panel for users that adds nothing to AbstractObjectImagesPanel beyond a constructor
 * passing its arguments through.
 */
package pl.norlato.application.gui.user.user;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.comp.AbstractObjectImagesPanel;

public class UserImagesPanel extends AbstractObjectImagesPanel {


	public UserImagesPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
	}

}
