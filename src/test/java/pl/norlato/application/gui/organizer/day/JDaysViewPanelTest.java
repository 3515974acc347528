package pl.norlato.application.gui.organizer.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.model.organizer.OrganizerCalendarTest.date;
import static pl.norlato.application.model.organizer.OrganizerCalendarTest.entry;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.gui.organizer.topday.JTopDaysViewPanel;
import pl.norlato.application.model.organizer.OrganizerModel;
import pl.norlato.application.model.organizer.top.DefaultTimePeriodModel;

/**
 * The week view of the organizer: it starts on the Monday of the shown date, puts the entries of
 * its last and first day in their columns and moves a week at a time. The days view of periods
 * names the months over its day columns.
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
		JDaysViewPanel weekView = new JDaysViewPanel(null, appMain, model, 7);

		// a Thursday shows the week from Monday 9 March to Sunday 15 March
		weekView.setDate(date(2026, 3, 12, 12, 0));
		assertEquals(date(2026, 3, 9, 0, 0), weekView.countFirstDate());
		assertEquals(date(2026, 3, 16, 0, 0).getTime() - 1, weekView.countLastDate().getTime());
		assertEquals(3, weekView.getSelectedColumn());
		assertEquals(1, weekView.dayViewDataPanels[6].getComponentCount());
		assertEquals(0, weekView.dayViewDataPanels[0].getComponentCount());

		weekView.nextAction();
		assertEquals(date(2026, 3, 16, 0, 0), weekView.countFirstDate());
		assertEquals(1, weekView.dayViewDataPanels[0].getComponentCount());
	}

	@Test
	public void theMonthRowOverTheDayColumnsSpansItsDaysOnceShown() throws Exception {
		final JTopDaysViewPanel[] view = new JTopDaysViewPanel[1];
		final JFrame[] frame = new JFrame[1];
		final Component[][] labels = new Component[1][];
		final int[] monthRowWidth = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// 14 days from Wednesday 25 March: 7 days of March, then 7 of April
					view[0] = new JTopDaysViewPanel(null, null, new DefaultTimePeriodModel(), 14, 7);
					view[0].setDate(date(2026, 3, 25, 12, 0));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				frame[0] = new JFrame();
				frame[0].getContentPane().add(view[0]);
				frame[0].setSize(900, 400);
				frame[0].setVisible(true);
				Container monthRow = (Container) view[0].getColumnHeader().getComponent(0);
				labels[0] = monthRow.getComponents();
				monthRowWidth[0] = monthRow.getWidth();
			}
		});
		try {
			int dayWidth = monthRowWidth[0] / 14;
			assertTrue(dayWidth > 0);
			assertEquals(2, labels[0].length);
			assertEquals(7 * dayWidth, labels[0][0].getWidth());
			assertEquals(7 * dayWidth, labels[0][1].getWidth());
			assertEquals(7 * dayWidth, labels[0][1].getX());
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					frame[0].dispose();
				}
			});
		}
	}
}
