/*
 * Menu action for the administration menu, built from the "administracjaMenu.action" resource key
 * on the given menu bar.
 */
package pl.norlato.rew.gui.action.administracja;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class AdministracjaMenuAction extends BaseMenuAction{

	public AdministracjaMenuAction(AppMenuBar menuBar) throws Exception{
		super("administracjaMenu.action",menuBar);

	}

}
