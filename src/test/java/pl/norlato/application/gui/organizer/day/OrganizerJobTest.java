package pl.norlato.application.gui.organizer.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.click;
import static pl.norlato.application.base.FrameTestSupport.find;
import static pl.norlato.application.base.FrameTestSupport.texts;
import static pl.norlato.application.base.FrameTestSupport.waitFor;

import java.awt.Container;
import java.awt.Window;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import org.junit.Test;

import pl.norlato.application.action.view.OrganizerViewMenuItemAction;
import pl.norlato.application.base.AppPanel;
import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.gui.organizer.OrganizerPanel;
import pl.norlato.application.gui.organizer.organizerData.OrganizerDataDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IOrganizerDAO;

/**
 * The organizer opened from the suite's View menu: entries stored as its dialogs store them show
 * in its day, week and month views, move to another day, are removed, and an entry read by the
 * organizer opened again still has its alarm; its entry dialog names its fields.
 */
public class OrganizerJobTest extends SuiteJobsTestCase {

	private static Date date(int day, int hour) {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the seconds and milliseconds of the current time. Two calls with the same
		// arguments therefore give equal Dates, which the alarm check depends on.
		calendar.clear();
		// a March week far ahead, which the suite's other data does not reach
		calendar.set(2031, Calendar.MARCH, day, hour, 0, 0);
		return calendar.getTime();
	}

	/** Runs the menu item that opens the organizer and gives the views of the panel it opens. */
	private static JOrganizerViewPanel open(final SuiteMain main) throws Exception {
		// The item is found by its action class, not its label. Every item with that action is
		// run, on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int m = 0; m < main.getCommonMenuBar().getMenuCount(); m++) {
					JMenu menu = main.getCommonMenuBar().getMenu(m);
					for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
						if (menu.getItem(i) != null && menu.getItem(i).getAction() instanceof OrganizerViewMenuItemAction) {
							menu.getItem(i).getAction().actionPerformed(null);
						}
					}
				}
			}
		});
		// Lets the queued events finish so the organizer's tab exists before it is looked up.
		FrameTestSupport.flush();
		AppPanel appPanel = main.getAppCenterPanel().getAppPanel();
		// The organizer is taken from the last tab, so this relies on opening it appending a tab.
		OrganizerPanel panel = (OrganizerPanel) appPanel.getTabComponentAt(appPanel.getTabCount() - 1);
		return (JOrganizerViewPanel) find(panel, JOrganizerViewPanel.class);
	}

	private static IOrganizerData store(IOrganizerDAO dao, String title, Date begin, Date alarm) throws Exception {
		IOrganizerData entry = dao.createOrganizerDataInstance();
		entry.setTitle(title);
		entry.setBeginDate(begin);
		// Each entry lasts one hour (3,600,000 ms).
		entry.setEndDate(new Date(begin.getTime() + 3600000L));
		entry.getAlarmData().setAlarmDate(alarm);
		return dao.storeOrganizerData(entry);
	}

	private static int monthDayCount(JOrganizerViewPanel views, int day) throws Exception {
		// The month view is shown first. The count is the size of the selected day's list once the
		// date is set.
		views.showView(views.monthViewPanel, JOrganizerViewPanel.CARD_MONTH);
		views.setDate(date(day, 12));
		return ((JList) find(views.monthViewPanel.getSelectedDayViewPanel(), JList.class)).getModel().getSize();
	}

	@Test
	public void entriesShowInTheViewsMoveAreRemovedAndKeepTheirAlarm() throws Exception {
		// These are declared outside the try so the finally block can remove whatever was stored.
		// A null means nothing is left to remove.
		IOrganizerData meeting = null;
		IOrganizerData training = null;
		IOrganizerDAO dao = null;
		try {
			dao = DAOManager.sharedInstance(main).getOrganizerDAO();
			JOrganizerViewPanel views = open(main);
			click((Container) SwingUtilities.getAncestorOfClass(OrganizerPanel.class, views), main.getResourceLoader().getText("organizerTable.panel.add.action.name"));
			Window dialog = waitFor(OrganizerDataDialog.class);
			assertTrue(texts(dialog).contains("Tytuł:"));
			click(dialog, main.getResourceLoader().getText("cancel.action.name"));
			FrameTestSupport.waitGone(OrganizerDataDialog.class);
			// Wednesday 12 and Friday 14 March
			meeting = store(dao, "Spotkanie z dostawcą", date(12, 10), date(12, 9));
			training = store(dao, "Szkolenie kasjerów", date(14, 8), null);
			views.setDate(date(12, 12));
			// The day view has a single data panel, for the one day it shows.
			assertEquals(1, views.dayViewPanel.dayViewDataPanels[0].getComponentCount());
			views.showView(views.weakViewPanel, JOrganizerViewPanel.CARD_WEAK);
			// Week columns start on Monday 10 March, so column 2 is Wednesday 12 and column 4 is
			// Friday 14.
			assertEquals(1, views.weakViewPanel.dayViewDataPanels[2].getComponentCount());
			assertEquals(1, views.weakViewPanel.dayViewDataPanels[4].getComponentCount());
			assertEquals(1, monthDayCount(views, 14));

			// the edit dialog stores a copy with the new time: the training moves to Wednesday
			IOrganizerData moved = (IOrganizerData) training.createCopy();
			moved.setBeginDate(date(12, 14));
			moved.setEndDate(date(12, 15));
			dao.storeOrganizerData(moved);
			// The views follow the stored copy: Friday loses the training and Wednesday holds both
			// entries.
			assertEquals(0, monthDayCount(views, 14));
			assertEquals(2, monthDayCount(views, 12));
			views.showView(views.dayViewPanel, JOrganizerViewPanel.CARD_DAY);
			assertEquals(2, views.dayViewPanel.dayViewDataPanels[0].getComponentCount());

			dao.removeOrganizerData(training);
			// Set to null so the finally block does not remove it a second time.
			training = null;
			views.setDate(date(12, 12));
			assertEquals(1, views.dayViewPanel.dayViewDataPanels[0].getComponentCount());

			// A second organizer reads its entries anew, so the alarm checked below is the stored
			// one.
			views = open(main);
			views.setDate(date(12, 12));
			// Component 0 is the meeting, the only entry left on that day.
			JOrganizerPanel shown = (JOrganizerPanel) views.dayViewPanel.dayViewDataPanels[0].getComponent(0);
			assertEquals("Spotkanie z dostawcą", shown.getOrganizerData().getTitle());
			assertEquals(date(12, 9), shown.getOrganizerData().getAlarmData().getAlarmDate());
		} finally {
			if (training != null) {
				dao.removeOrganizerData(training);
			}
			if (meeting != null) {
				dao.removeOrganizerData(meeting);
			}
		}
	}
}
