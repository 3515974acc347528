/*
 * Menu action for the language menu that only passes the "langMenu.action" key and the menu bar to
 * BaseMenuAction.
 */
package pl.norlato.application.action.view.lang;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class LangMenuAction extends BaseMenuAction {
    public LangMenuAction(AppMenuBar menuBar)
        throws Exception {
        super("langMenu.action", menuBar);
    }
}
