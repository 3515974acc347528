package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * Help action for menu item.
 * 
 */
public class HelpMenuItemAction extends AbstractBaseMenuItemAction {

    /**
     * Creates help action for menu bar.
     * @param menuBar Application menu bar.
     * @throw Exception If action resource can't be loaded.
     */
    public HelpMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("helpItem.action", menuBar);
    }

    //
    // Invoked when an action occurs
    //

    /**
     * Shows help.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Display of help is left to the main frame.
        getAppMenuBar().getAppMain().showHelp();
    }

}
