package pl.norlato.application.base.action;

import pl.norlato.application.base.AppMenuBar;

/**
 * Help menu action for menu.
 * 
 */
public class HelpMenuAction extends BaseMenuAction {

    /**
     * Creates help menu action for menu bar.
     * @param menuBar Menu bar.
     * @throw Exception If action resource can't be loaded.
     */
    public HelpMenuAction(AppMenuBar menuBar) throws Exception {
        // Submenu header only; triggering it does nothing.
        super("helpMenu.action", menuBar);
    }

}
