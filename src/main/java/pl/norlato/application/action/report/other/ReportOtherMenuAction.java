/*
 * Declares the "other reports" submenu action, which passes its key string and the menu bar to
 * BaseMenuAction.
 */
package pl.norlato.application.action.report.other;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ReportOtherMenuAction extends BaseMenuAction {

	public ReportOtherMenuAction(AppMenuBar menuBar) throws Exception {
		super("reportOtherMenu.action", menuBar);
	}
}
