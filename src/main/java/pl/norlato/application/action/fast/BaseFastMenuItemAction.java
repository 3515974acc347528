/*
 * Shortcut menu action that forwards its events to another menu action, letting a fast menu entry
 * reuse existing behaviour under its own location key.
 */
package pl.norlato.application.action.fast;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public class BaseFastMenuItemAction extends AbstractBaseMenuItemAction {

	protected AbstractBaseMenuItemAction menuItemAction;
	
	public BaseFastMenuItemAction(String location, AppMenuBar menuBar, AbstractBaseMenuItemAction menuItemAction)
			throws Exception {
		super(location, menuBar);
		this.menuItemAction = menuItemAction;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// With a null or disabled target the click does nothing unless a subclass overrides this
		// method.
		if(menuItemAction!= null && menuItemAction.isEnabled()) {
			menuItemAction.actionPerformed(e);
		}
	}

}
