/*
 * Cash report submenu entry. It only passes its label key and the menu bar to the base menu
 * action.
 */
package pl.norlato.application.action.report.cash;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ReportCashMenuAction extends BaseMenuAction {

		/**
		 * The constructor declares Exception only because the base menu action constructor does.
		 */
		public ReportCashMenuAction(final AppMenuBar menuBar)throws Exception {
			super("reportCashMenu.action", menuBar);
		}




}
