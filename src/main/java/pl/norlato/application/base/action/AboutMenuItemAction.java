package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * About action for menu item.
 * 
 */
public class AboutMenuItemAction extends AbstractBaseMenuItemAction {

    /**
     * Creates about action for menu bar.
     * @param menuBar Application menu bar.
     * @throw Exception If action resource can't be loaded.
     */
    public AboutMenuItemAction(AppMenuBar menuBar) throws Exception {
        // Registration with ActionCodeManager happens in the superclass constructor.
        super("aboutItem.action", menuBar);
    }

    /**
     * Invoked when an action occurs.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Reached through the menu bar's main frame, not through a stored reference.
        getAppMenuBar().getAppMain().showAbout();
    }

}
