/*
 * Opens the school session calendar, but only when at least one instructor exists. Otherwise it
 * warns that instructors must be added first and runs the instructor configuration action instead.
 * With instructors present, it builds the calendar panel, loads instructor data, adds the panel
 * and schedules the organizer view to reload.
 */
package pl.norlato.application.action.school;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import pl.norlato.application.action.config.InstructorConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.school.calendar.SchoolCalendarPanel;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class SessionCalendarMenuItemAction extends AbstractBaseMenuItemAction {

	public SessionCalendarMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("sessionCalendarItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.school.sessionCalendar"))
				return;

			// A count of zero or below sends the user to instructor setup. That action is built on
			// the same menu bar and invoked with a null event.
			if (((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class))
					.getInstructorCount() <= 0) {
				getAppMain().showWarning(null, "<html><b>Nalezy najpierw dodac instruktorow!</b></html>");
				new InstructorConfigMenuItemAction(getAppMenuBar()).actionPerformed(null);
			} else {
				final SchoolCalendarPanel schoolCalendarPanel = new SchoolCalendarPanel(getAppMain().getFrame(),
						getAppMain());
				schoolCalendarPanel.initInstructorData();
				getAppMain().getAppCenterPanel().getAppPanel().addPanel(schoolCalendarPanel);
				// The reload is deferred to a later event-queue turn, after the panel has been
				// added. Its exceptions are only printed, never shown.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						try {
							schoolCalendarPanel.getOrganizerViewPanel().reload();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}
		} catch (Exception exc) {
			getAppMain().showException(null, exc);
		}

	}
}
