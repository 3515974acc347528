/*
 * Base class for theme menu items. It passes the frame, resource loader, resource key and theme to
 * PlasticThemeAction, then tells the application after each selection.
 */
package pl.norlato.application.base.action.theme;

import com.jgoodies.looks.plastic.PlasticTheme;
import com.cylera.swing.plaf.PlasticThemeAction;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

public class BasePlasticThemeMenuItemAction extends PlasticThemeAction {

	private AppMenuBar appMenuBar;

	public BasePlasticThemeMenuItemAction(String location, AppMenuBar appMenuBar, PlasticTheme plasticTheme) throws Exception {
		super(appMenuBar.getAppMain().getFrame(), plasticTheme, appMenuBar.getAppMain().getResourceLoader(), location);
		this.appMenuBar = appMenuBar;
	}

	public AppMenuBar getAppMenuBar() {
		return appMenuBar;
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		super.actionPerformed(e);
		// The superclass handles the event first. Only then does the application get the theme
		// stored in the inherited plasticTheme field, so it sees the state left after the
		// superclass has acted.
		getAppMenuBar().getAppMain().plasticThemeChanged(plasticTheme);
	}
	
}
