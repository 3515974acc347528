package pl.norlato.application.model.room.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.Date;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.pl.norlato.data.hibernate.room.Room;
import melrovel.pl.norlato.data.hibernate.room.RoomGroup;
import melrovel.pl.norlato.data.hibernate.room.RoomReservationPosition;
import melrovel.pl.norlato.data.room.IRoomReservationPosition;

import org.junit.Before;
import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.model.room.RoomGlobalTreeTableNode;
import pl.norlato.application.model.room.RoomGroupTreeTableNode;
import pl.norlato.application.model.room.RoomTreeTableNode;

/**
 * The reservation calendar model loads reservations for a shown period and reloads only when a
 * new period reaches outside the loaded one.
 */
public class RoomTreeTimePeriodModelTest {

	/**
	 * One day in milliseconds: 86,400,000.
	 */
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
		// A fixed instant, so the period bounds compare exactly.
		long start = 1800000000000L;
		model.setTimePeriod(new DefaultTimePeriod(new Date(start), new Date(start + 14 * DAY)));
		assertEquals(1, loads);

		// the same bounds and an inner period are inside: no reload, the loaded period stays
		model.setTimePeriod(new DefaultTimePeriod(new Date(start), new Date(start + 14 * DAY)));
		model.setTimePeriod(new DefaultTimePeriod(new Date(start + DAY), new Date(start + 2 * DAY)));
		assertEquals(1, loads);
		// The model keeps the loaded 14-day period, not the inner one it was given.
		assertEquals(start + 14 * DAY, model.getTimePeriod().getToDate().getTime());

		// one millisecond past the end reaches outside
		model.setTimePeriod(new DefaultTimePeriod(new Date(start + DAY), new Date(start + 14 * DAY + 1)));
		assertEquals(2, loads);
		// After a reload, the new period becomes the loaded one.
		assertEquals(start + DAY, model.getTimePeriod().getFromDate().getTime());

		// clearing forgets the period without loading, so the next period loads again
		model.setTimePeriod(null);
		assertNull(model.getTimePeriod());
		model.setTimePeriod(new DefaultTimePeriod(new Date(start + DAY), new Date(start + 2 * DAY)));
		assertEquals(3, loads);
	}

	@Test
	public void aGroupRowShowsNoReservationsOfTheRoomWithItsId() throws Exception {
		// a room group and a room of the same id: rows are the group, then its room
		RoomGroup group = RoomGroup.createInstance(RoomGroup.createRootInstance());
		// The group and the room share id 7, so the rows must keep them apart.
		group.setId(Long.valueOf(7));
		Room room = Room.createInstance(group);
		room.setId(Long.valueOf(7));
		RoomGroupTreeTableNode groupNode = RoomGroupTreeTableNode.createInstance(group);
		groupNode.add(RoomTreeTableNode.createInstance(room));
		((RoomGlobalTreeTableNode) model.getRoot()).add(groupNode);
		// Sub models are built for the rows that exist now, so the nodes have to be added first.
		model.initSubData();

		long start = 1800000000000L;
		IRoomReservationPosition reservation = RoomReservationPosition.createInstance();
		reservation.setRoom(room);
		reservation.setFromDate(new Date(start));
		reservation.setToDate(new Date(start + DAY));
		model.addReservations(Collections.singletonList(reservation));

		assertEquals(2, model.getTimePeriodSubModelCount());
		// The group row has no sub model. The reservation is counted only in the room row at index
		// 1.
		assertNull(model.getTimePeriodSubModelAt(0));
		assertEquals(1, model.getTimePeriodSubModelAt(1).getTimePeriodCount());
	}
}
