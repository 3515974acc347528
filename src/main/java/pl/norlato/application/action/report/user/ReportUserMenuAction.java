/*
 * Defines the user report submenu, passing its action key and owning menu bar to BaseMenuAction.
 */
package pl.norlato.application.action.report.user;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ReportUserMenuAction extends BaseMenuAction {

	public ReportUserMenuAction(AppMenuBar menuBar) throws Exception {
		super("reportUserMenu.action", menuBar);

	}

}
