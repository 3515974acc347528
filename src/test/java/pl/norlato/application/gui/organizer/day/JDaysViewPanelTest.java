package pl.norlato.application.gui.organizer.day;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import org.junit.Test;
import org.objenesis.ObjenesisStd;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.organizer.OrganizerModel;

/**
 * The week view of the organizer: it starts on the Monday of the shown date, puts each entry in
 * the column of its day and moves a week at a time.
 */
public class JDaysViewPanelTest {

	private static Date date(int year, int month, int day, int hour) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day, hour, 0, 0);
		return calendar.getTime();
	}

	private static IOrganizerData entry(final Date begin) {
		return (IOrganizerData) Proxy.newProxyInstance(JDaysViewPanelTest.class.getClassLoader(),
				new Class[] { IOrganizerData.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("getBeginDate")) {
							return begin;
						} else if (name.equals("getEndDate")) {
							return new Date(begin.getTime() + 3600000L);
						} else if (name.equals("getTitle") || name.equals("toString")) {
							return "entry";
						} else if (name.equals("hashCode")) {
							return new Integer(System.identityHashCode(proxy));
						} else if (name.equals("equals")) {
							return Boolean.valueOf(proxy == args[0]);
						}
						return null;
					}
				});
	}

	@Test
	public void weekViewStartsOnMondayAndShowsEntriesInTheirDays() throws Exception {
		AppMain appMain = new ObjenesisStd().newInstance(AppMain.class);
		Method loadStringProperties = AppMain.class.getDeclaredMethod("loadStringProperties", String.class);
		loadStringProperties.setAccessible(true);
		loadStringProperties.invoke(appMain, AppMain.getAppResourcesString("pl"));
		// the entries are given here, not read from the database
		OrganizerModel model = new OrganizerModel(appMain) {
			@Override
			public synchronized void initData() {
			}
		};
		// Wednesday 2026-03-11 twice, Sunday 2026-03-15 once, the next Monday once
		model.setOrganizerDataCollection(Arrays.asList(entry(date(2026, 3, 11, 9)), entry(date(2026, 3, 11, 14)),
				entry(date(2026, 3, 15, 10)), entry(date(2026, 3, 16, 8))));
		JDaysViewPanel weekView = new JDaysViewPanel(null, appMain, model, 7);

		// a Thursday shows the week from Monday 9 March to Sunday 15 March
		weekView.setDate(date(2026, 3, 12, 12));
		assertEquals(date(2026, 3, 9, 0), weekView.countFirstDate());
		assertEquals(date(2026, 3, 16, 0).getTime() - 1, weekView.countLastDate().getTime());
		assertEquals(3, weekView.getSelectedColumn());
		assertEquals(2, weekView.dayViewDataPanels[2].getComponentCount());
		assertEquals(1, weekView.dayViewDataPanels[6].getComponentCount());
		assertEquals(0, weekView.dayViewDataPanels[0].getComponentCount());

		weekView.nextAction();
		assertEquals(date(2026, 3, 16, 0), weekView.countFirstDate());
		assertEquals(1, weekView.dayViewDataPanels[0].getComponentCount());
	}
}
