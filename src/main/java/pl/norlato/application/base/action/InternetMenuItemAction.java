/*
 * Menu action that opens the system's default browser at a URL, read from the application's
 * resource texts under the key "internet.url".
 */
package pl.norlato.application.base.action;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import pl.norlato.application.base.AppMenuBar;

public class InternetMenuItemAction extends AbstractBaseMenuItemAction {

	public InternetMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("internetItem.action", appMenuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The URL text must parse as a URI; if it does not, the stack trace is printed and no
			// browser is opened.
			Desktop.getDesktop().browse(new URI(getAppMenuBar().getAppMain().getResourceLoader().getText("internet.url")));
		} catch (IOException e1) { 
		} catch (URISyntaxException e1) { 
			e1.printStackTrace();
		}
	}

}
