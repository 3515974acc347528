/*
 * Top-level report menu entry. It only hands its label key and the menu bar to the base menu
 * action.
 */
package pl.norlato.application.action.report;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ReportMenuAction extends BaseMenuAction {

	public ReportMenuAction(final AppMenuBar menuBar)throws Exception {

		super("reportMenu.action", menuBar);

	}

}
