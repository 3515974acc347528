package pl.norlato.application.base.action;

import pl.norlato.application.base.AppMenuBar;

/**
 * File menu action for menu.
 * 
 */
public class FileMenuAction extends BaseMenuAction {

    /**
     * Creates file menu action for menu bar.
     * @param menuBar Menu bar.
     * @throw Exception If action resource can't be loaded.
     */
    public FileMenuAction(AppMenuBar menuBar) throws Exception {
        // Submenu header only; triggering it does nothing.
        super("fileMenu.action", menuBar);
    }

}
