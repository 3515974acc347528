package pl.norlato.application.action.view;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.view.AbstractViewMenuItemAction;
import pl.norlato.application.gui.organizer.OrganizerPanel;

/**
 * Menu item that opens the organizer (day, week and month views of its entries) as a panel in the
 * central application area.
 */
public class OrganizerViewMenuItemAction extends AbstractViewMenuItemAction {

	public OrganizerViewMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("organizerViewItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			OrganizerPanel organizerPanel = new OrganizerPanel(getAppMain().getFrame(), getAppMain());
			// Data is loaded before the panel is added, so a load failure adds no panel.
			organizerPanel.initData();
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(organizerPanel);
		} catch (Exception exc) {
			exc.printStackTrace();
			// The error is reported here rather than rethrown, since actionPerformed cannot throw
			// checked exceptions.
			getAppMain().showException(null, exc);
		}
	}
}
