/*
 * Action backing the fast menu itself, identified by its location key and owning menu bar.
 */
package pl.norlato.application.action.fast;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class FastMenuAction extends BaseMenuAction {

	public FastMenuAction(AppMenuBar menuBar) throws Exception {
		super("fastMenu.action", menuBar);
	}

}
