package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * Exit action for menu item.
 * 
 */
public class ExitMenuItemAction extends AbstractBaseMenuItemAction {

    /**
     * Creates exit action for menu bar.
     * @param menuBar Application menu bar.
     * @throw Exception If action resource can't be loaded.
     */
    public ExitMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("exitItem.action", menuBar);
    }

    //
    // Invoked when an action occurs
    //

    /**
     * Closes application.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Closing is left to the main frame, which decides how shutdown goes.
        getAppMenuBar().getAppMain().closeApplication();
    }

}
