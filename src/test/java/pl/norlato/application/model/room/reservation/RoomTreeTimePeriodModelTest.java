package pl.norlato.application.model.room.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import melrovel.com.solu.common.date.DefaultTimePeriod;

import org.junit.Before;
import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;

/**
 * The reservation calendar model loads reservations for a shown period and reloads only when a
 * new period reaches outside the loaded one.
 */
public class RoomTreeTimePeriodModelTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private int loads;

	private RoomTreeTimePeriodModel model;

	@Before
	public void setUp() throws Exception {
		// loading counts instead of reading reservations from the database
		model = new RoomTreeTimePeriodModel(FrameTestSupport.withTexts()) {
			@Override
			public void initData() {
				loads++;
			}
		};
	}

	@Test
	public void aPeriodInsideTheLoadedOneKeepsTheDataAndOneOutsideReloads() throws Exception {
		long start = 1800000000000L;
		model.setTimePeriod(new DefaultTimePeriod(new Date(start), new Date(start + 14 * DAY)));
		assertEquals(1, loads);

		// the same bounds and an inner period are inside: no reload, the loaded period stays
		model.setTimePeriod(new DefaultTimePeriod(new Date(start), new Date(start + 14 * DAY)));
		model.setTimePeriod(new DefaultTimePeriod(new Date(start + DAY), new Date(start + 2 * DAY)));
		assertEquals(1, loads);
		assertEquals(start + 14 * DAY, model.getTimePeriod().getToDate().getTime());

		// one millisecond past the end reaches outside
		model.setTimePeriod(new DefaultTimePeriod(new Date(start + DAY), new Date(start + 14 * DAY + 1)));
		assertEquals(2, loads);
		assertEquals(start + DAY, model.getTimePeriod().getFromDate().getTime());

		// clearing forgets the period without loading, so the next period loads again
		model.setTimePeriod(null);
		assertNull(model.getTimePeriod());
		model.setTimePeriod(new DefaultTimePeriod(new Date(start + DAY), new Date(start + 2 * DAY)));
		assertEquals(3, loads);
	}
}
