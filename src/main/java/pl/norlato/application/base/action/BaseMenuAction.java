package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * Base menu action for all sub menus. It has no action.
 * 
 */
public class BaseMenuAction extends AbstractMenuAction {

    /**
     * Creates menu item action for menu bar.
     * @param location Action resource location.
     * @param menuBar Menu bar.
     * @throw Exception If action resource can't be loaded.
     */
    public BaseMenuAction(String location, AppMenuBar menuBar)
            throws Exception {
        // Only supplies the label and mnemonic resources for a submenu header.
        super(location, menuBar);
    }

    //
    // Invoked when an action occurs
    //

    /**
     * Does nothing.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Do nothing. This is base menu action with no action
    }

}
