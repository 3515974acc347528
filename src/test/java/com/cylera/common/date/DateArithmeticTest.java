package com.cylera.common.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;

import org.junit.After;
import org.junit.Test;

/**
 * The program's "now" (TM, corrected to the server's time) and the period arithmetic on
 * ITimePeriod that the calendars rest on.
 */
public class DateArithmeticTest {

    /**
     * Every period falls on one fixed day, so periods differ only in hour and minute.
     */
    private static Date at(int hour, int minute) {
        return DateUtil.get(2012, 9, 10, hour, minute, 0);
    }

    @After
    public void resetCorrection() {
        // TM is shared. Setting its corrected date back to the local clock keeps the shift from
        // reaching later tests.
        TM.sI().setCorrectDate(new Date());
    }

    @Test
    public void correctDateShiftsTheDayChecks() {
        Date ahead = new Date(System.currentTimeMillis() + 26 * DateUtil.HOUR);
        TM.sI().setCorrectDate(ahead);

        // "today" follows the corrected clock: the local tomorrow (26 h ahead is at least the next day)
        assertFalse(DateUtil.isToday(new Date()));
        assertTrue(DateUtil.isToday(ahead));
    }

    @Test
    public void intersectionAndUnionOfPeriods() {
        ITimePeriod morning = new DefaultTimePeriod(at(8, 0), at(12, 0));
        ITimePeriod noon = new DefaultTimePeriod(at(11, 0), at(14, 0));
        ITimePeriod afternoon = new DefaultTimePeriod(at(12, 0), at(16, 0));

        // 08:00–12:00 and 11:00–14:00 overlap in 11:00–12:00. bothIfIntersect gives the span of
        // both, 08:00–14:00.
        ITimePeriod common = DateUtil.intersect(morning, noon);
        assertEquals(at(11, 0), common.getFromDate());
        assertEquals(at(12, 0), common.getToDate());
        ITimePeriod both = DateUtil.bothIfIntersect(morning, noon);
        assertEquals(at(8, 0), both.getFromDate());
        assertEquals(at(14, 0), both.getToDate());

        // periods that only touch do not intersect
        assertNull(DateUtil.intersect(morning, afternoon));
        assertNull(DateUtil.bothIfIntersect(morning, afternoon));
    }

    @Test
    public void insideCountsEqualBoundsAndFollowsAChangedPeriod() {
        ITimePeriod day = new DefaultTimePeriod(at(8, 0), at(16, 0));
        ITimePeriod visit = new DefaultTimePeriod(at(8, 0), at(16, 0));
        assertTrue(DateUtil.isInside(day, visit));

        // isInside reads the periods' bounds at the time of the call, so later setters change its
        // answer.
        visit.setToDate(at(16, 30));
        assertFalse(DateUtil.isInside(day, visit));
        day.setToDate(at(17, 0));
        assertTrue(DateUtil.isInside(day, visit));
    }
}
