/*
 * Declares a submenu action that passes the key "reportLocalFeeMenu.action" and the menu bar to
 * BaseMenuAction.
 */
package pl.norlato.application.action.report.localFee;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ReportLocalFeeMenuAction extends BaseMenuAction {

	public ReportLocalFeeMenuAction(AppMenuBar menuBar) throws Exception {
		super("reportLocalFeeMenu.action", menuBar);
	}

}
