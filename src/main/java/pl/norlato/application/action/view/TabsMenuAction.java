/*
 * Menu action for the tabs menu that only passes the "tabsMenu.action" key and the menu bar to
 * BaseMenuAction.
 */
package pl.norlato.application.action.view;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class TabsMenuAction extends BaseMenuAction {
    public TabsMenuAction(AppMenuBar menuBar)
        throws Exception {
        super("tabsMenu.action", menuBar);
    }
}
