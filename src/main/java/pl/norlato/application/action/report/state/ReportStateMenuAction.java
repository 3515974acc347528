/*
 * Defines the stock state report submenu, configured only by its action key and owning menu bar.
 */
package pl.norlato.application.action.report.state;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ReportStateMenuAction extends BaseMenuAction {

	public ReportStateMenuAction(AppMenuBar menuBar) throws Exception {
		super("reportStateMenu.action", menuBar);

	}

}
