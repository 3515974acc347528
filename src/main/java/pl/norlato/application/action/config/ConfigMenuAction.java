/*
 * Top-level configuration menu action. It only binds the configuration menu location key to the
 * menu bar.
 */
package pl.norlato.application.action.config;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ConfigMenuAction extends BaseMenuAction {

	public ConfigMenuAction(AppMenuBar menuBar) throws Exception {
		super("configMenu.action", menuBar);
	}
}
