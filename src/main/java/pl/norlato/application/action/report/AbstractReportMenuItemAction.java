/*
 * Common base for the report menu item actions. It only passes the label key and menu bar on to
 * its parent.
 */
package pl.norlato.application.action.report;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public abstract class AbstractReportMenuItemAction extends AbstractBaseMenuItemAction {

	/**
	 * The constructor declares Exception because the base constructor it delegates to does.
	 */
	public AbstractReportMenuItemAction(final String actionLabel,final AppMenuBar menuBar) throws Exception{
		super(actionLabel,menuBar);
	}

}
