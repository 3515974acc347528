/*
 * Menu action that creates a new PuzzlePanel with the main frame and the application object, then
 * adds it to the central panel. Failures are printed and also reported to the user.
 */
package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.game.puzzle.PuzzlePanel;

public class PuzzleMenuItemAction extends AbstractBaseMenuItemAction {

	public PuzzleMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("puzzleItem.action", appMenuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(new PuzzlePanel(getAppMain().getFrame(), getAppMain()));			
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
		
	}

}
