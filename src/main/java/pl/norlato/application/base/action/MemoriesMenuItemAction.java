/*
 * Menu action that creates a new MemoriesPanel with the main frame and the application object,
 * then adds it to the application's central panel. Any exception is printed and also shown to the
 * user.
 */
package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.game.memories.MemoriesPanel;

public class MemoriesMenuItemAction extends AbstractBaseMenuItemAction {

	public MemoriesMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("memoriesItem.action", appMenuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(new MemoriesPanel(getAppMain().getFrame(), getAppMain()));			
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
		
	}

}
