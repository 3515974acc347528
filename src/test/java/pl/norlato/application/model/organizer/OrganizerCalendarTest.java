package pl.norlato.application.model.organizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import org.junit.Test;

/**
 * Calendar rules of the organizer: the month and day ranges of the accept filter, the range the
 * model is loaded for and the day models the organizer views are filled from.
 */
public class OrganizerCalendarTest {

	public static Date date(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute, 0);
		return calendar.getTime();
	}

	/** An entry of the organizer from begin to end. */
	public static IOrganizerData entry(final Date begin, final Date end) {
		return (IOrganizerData) Proxy.newProxyInstance(OrganizerCalendarTest.class.getClassLoader(),
				new Class[] { IOrganizerData.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("getBeginDate")) {
							return begin;
						} else if (name.equals("getEndDate")) {
							return end;
						} else if (name.equals("toString")) {
							return "entry " + begin;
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
	public void monthRangeRunsFromTheFirstToTheLastMillisecondOfTheMonth() {
		OrganizerAcceptFilter filter = new OrganizerAcceptFilter();
		filter.setMonth(date(2026, 12, 15, 14, 30));

		assertEquals(date(2026, 12, 1, 0, 0), filter.getFromDate());
		assertEquals(date(2027, 1, 1, 0, 0).getTime() - 1, filter.getToDate().getTime());
		assertTrue(filter.accept(entry(date(2026, 12, 31, 23, 59), null)));
		assertFalse(filter.accept(entry(date(2027, 1, 1, 0, 0), null)));
		assertFalse(filter.accept(entry(date(2026, 11, 30, 23, 59), null)));
	}

	@Test
	public void dayModelsHoldTheEntriesBeginningThatDayInTimeOrder() {
		IOrganizerData lateFirstDay = entry(date(2026, 3, 10, 23, 59), date(2026, 3, 11, 2, 0));
		IOrganizerData earlyFirstDay = entry(date(2026, 3, 10, 8, 0), date(2026, 3, 10, 9, 0));
		IOrganizerData midnightSecondDay = entry(date(2026, 3, 11, 0, 0), date(2026, 3, 11, 1, 0));
		OrganizerModel model = new OrganizerModel(null);
		model.setOrganizerDataCollection(Arrays.asList(midnightSecondDay, lateFirstDay, earlyFirstDay));

		IOrganizerDayModel firstDay = model.getOrganizerDayModel(date(2026, 3, 10, 12, 0));
		assertEquals(2, firstDay.getOrganizerDataCount());
		assertSame(earlyFirstDay, firstDay.getOrganizerDataAt(0));
		assertSame(lateFirstDay, firstDay.getOrganizerDataAt(1));
		// an entry running past midnight belongs to the day it begins on only
		IOrganizerDayModel secondDay = model.getOrganizerDayModel(date(2026, 3, 11, 18, 0));
		assertEquals(1, secondDay.getOrganizerDataCount());
		assertSame(midnightSecondDay, secondDay.getOrganizerDataAt(0));

		// a day model is kept for the day until the entries are replaced
		assertSame(firstDay, model.getOrganizerDayModel(date(2026, 3, 10, 0, 0)));
		model.setOrganizerDataCollection(Arrays.asList(earlyFirstDay));
		assertEquals(1, model.getOrganizerDayModel(date(2026, 3, 10, 0, 0)).getOrganizerDataCount());
	}

	@Test
	public void theModelLoadedForARangeKeepsTheEntriesBeginningInIt() throws Exception {
		final IOrganizerData lastBefore = entry(date(2026, 3, 8, 23, 59), date(2026, 3, 9, 1, 0));
		final IOrganizerData first = entry(date(2026, 3, 9, 0, 0), date(2026, 3, 9, 1, 0));
		final IOrganizerData last = entry(date(2026, 3, 15, 23, 59), date(2026, 3, 16, 1, 0));
		final IOrganizerData firstAfter = entry(date(2026, 3, 16, 0, 0), date(2026, 3, 16, 1, 0));
		// every entry is given, as the organizer's DAO gives them, instead of read from the database
		OrganizerModel model = new OrganizerModel(null) {
			@Override
			public synchronized void initData() {
				setOrganizerDataCollection(Arrays.asList(firstAfter, last, first, lastBefore));
			}
		};

		// the week from Monday 9 March, as the week view loads it
		model.initData(date(2026, 3, 9, 0, 0).getTime(), date(2026, 3, 16, 0, 0).getTime() - 1);
		assertEquals(2, model.getRowCount());
		assertSame(first, model.getOrganizerDataAt(0));
		assertSame(last, model.getOrganizerDataAt(1));
	}
}
