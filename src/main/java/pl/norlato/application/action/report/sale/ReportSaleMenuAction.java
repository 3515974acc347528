/*
 * Declares the sales submenu action, which passes its key string and the menu bar to
 * BaseMenuAction.
 */
package pl.norlato.application.action.report.sale;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ReportSaleMenuAction extends BaseMenuAction {

	public ReportSaleMenuAction(AppMenuBar menuBar) throws Exception {
		super("reportSaleMenu.action", menuBar);
	}

}
