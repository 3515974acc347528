/*
 * Declares the report menu action, passing only its key and the owning menu bar to BaseMenuAction;
 * it defines no handler.
 */
package pl.norlato.rew.gui.action.report;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ReportMenuAction extends BaseMenuAction {

    public ReportMenuAction(AppMenuBar appMenuBar) throws Exception {
        super("reportMenu.action", appMenuBar);
    }

}
