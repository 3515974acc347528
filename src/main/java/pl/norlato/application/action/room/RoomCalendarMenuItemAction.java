/*
 * Opens the room reservation calendar. After the permission check, a RoomReservationCalendarPanel
 * is built on the main frame and added to the application's central panel rather than to the
 * report GUI.
 */
package pl.norlato.application.action.room;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.application.gui.roomApp.reservation.RoomReservationCalendarPanel;

public class RoomCalendarMenuItemAction extends AbstractBaseMenuItemAction {

	public RoomCalendarMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("roomCalendarItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.room.roomCalendar"))
				return;

			RoomReservationCalendarPanel reservationCalendarPanel = new RoomReservationCalendarPanel(
					getAppMain().getFrame(), getAppMain());
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(reservationCalendarPanel);
		} catch (Exception exc) {
			// Unlike the report items, the exception here is only shown, not printed to standard
			// error.
			getAppMain().showException(null, exc);
		}

	}

}
