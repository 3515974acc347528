/*
 * Declares the dictionary menu action, passing only its key and the owning menu bar to
 * BaseMenuAction; it defines no handler of its own.
 */
package pl.norlato.rew.gui.action.dictionary;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class DictionaryMenuAction extends BaseMenuAction {

    public DictionaryMenuAction(AppMenuBar appMenuBar) throws Exception {
        super("dictionaryMenu.action", appMenuBar);
    }

}
