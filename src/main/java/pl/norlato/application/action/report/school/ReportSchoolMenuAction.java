/*
 * Defines the school report submenu entry, passing only its action key and the owning menu bar to
 * BaseMenuAction.
 */
package pl.norlato.application.action.report.school;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ReportSchoolMenuAction extends BaseMenuAction {

	public ReportSchoolMenuAction(AppMenuBar menuBar) throws Exception {
		super("reportSchoolMenu.action", menuBar);

	}

}
