package pl.norlato.application.gui.organizer.day;

import static org.junit.Assert.assertEquals;
import static pl.norlato.application.model.organizer.OrganizerCalendarTest.date;
import static pl.norlato.application.model.organizer.OrganizerCalendarTest.entry;

import java.util.Arrays;

import org.junit.Test;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.model.organizer.OrganizerModel;

/**
 * The week view of the organizer: it starts on the Monday of the shown date, puts the entries of
 * its last and first day in their columns and moves a week at a time.
 */
public class JDaysViewPanelTest {

	@Test
	public void weekViewStartsOnMondayAndShowsEntriesInTheirDays() throws Exception {
		AppMain appMain = FrameTestSupport.withTexts();
		// the entries are given here, not read from the database
		OrganizerModel model = new OrganizerModel(appMain) {
			@Override
			public synchronized void initData() {
			}
		};
		// Sunday 2026-03-15 and the next Monday
		model.setOrganizerDataCollection(Arrays.asList(entry(date(2026, 3, 15, 10, 0), date(2026, 3, 15, 11, 0)),
				entry(date(2026, 3, 16, 8, 0), date(2026, 3, 16, 9, 0))));
		// Seven columns make a week view. Column 0 is Monday and column 6 is Sunday.
		JDaysViewPanel weekView = new JDaysViewPanel(null, appMain, model, 7);

		// a Thursday shows the week from Monday 9 March to Sunday 15 March
		weekView.setDate(date(2026, 3, 12, 12, 0));
		assertEquals(date(2026, 3, 9, 0, 0), weekView.countFirstDate());
		// The last date is one millisecond before the next Monday's midnight, so Sunday 15 March
		// up to 23:59:59.999 is inside the range.
		assertEquals(date(2026, 3, 16, 0, 0).getTime() - 1, weekView.countLastDate().getTime());
		// Thursday is column 3, counting Monday 9 as column 0.
		assertEquals(3, weekView.getSelectedColumn());
		// The Sunday entry sits in column 6. Column 0 is empty because the Monday 16 entry belongs
		// to the following week.
		assertEquals(1, weekView.dayViewDataPanels[6].getComponentCount());
		assertEquals(0, weekView.dayViewDataPanels[0].getComponentCount());

		// One week on, the Monday 16 entry moves into column 0.
		weekView.nextAction();
		assertEquals(date(2026, 3, 16, 0, 0), weekView.countFirstDate());
		assertEquals(1, weekView.dayViewDataPanels[0].getComponentCount());
	}
}
