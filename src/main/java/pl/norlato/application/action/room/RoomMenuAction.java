/*
 * Defines the room submenu, configured by its action key and the owning menu bar.
 */
package pl.norlato.application.action.room;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class RoomMenuAction extends BaseMenuAction {

	public RoomMenuAction(AppMenuBar menuBar) throws Exception {
		super("roomMenu.action", menuBar);

	}

}
