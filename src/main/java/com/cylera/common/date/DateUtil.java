package com.cylera.common.date;

import com.cylera.common.format.FormatUtil;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;

/**
 * Class with all generic static methods for dealing with 
 * time series: all between milisecond and year periods.
 */
public class DateUtil {

    public final static long SECOND = 1000;
    public final static long MINUTE = 60 * SECOND;
    public final static long HOUR = 60 * MINUTE;
    public final static long DAY = 24 * HOUR;
    public final static long WEEK = 7 * DAY;
    /**
     * Maximal time, 3000 AD
     */
    public final static long MAX_TIME = get(3000, 1, 1).getTime();
    /**
     * Minimal usable time, 3000 BC
     */
    public final static long MIN_TIME = get(-3000, 1, 1).getTime();


    protected DateUtil() {
    }

    /** 
     * This accepts date and time, but drops the minutes, seconds and milliseconds.
     */
    public static Date withoutMinutes(Date date) {
        int d = getDayOfMonth(date);
        int m = getMonth(date);
        int y = getYear(date);
        int h = getHour(date);
        return get(y, m, d, h, 0, 0);
    }

    /** 
     * This accepts date and time, but drop the time restriction.
     */
    public static Date withoutTime(Date date) {
        int d = getDayOfMonth(date);
        int m = getMonth(date);
        int y = getYear(date);

        return get(y, m, d);
    }

    /** 
     * This accepts date and time, but drop the week days, modifying it to correspond to the beggining of the work week.
     * For example, for some Sunday or Monday just on MOnday or some other week day of the same week we get the date
     * of Monday.
     */
    public static Date withoutWeekDays(Date date) {
        // Calendar numbers days Sunday=1 to Saturday=7, so Monday gives dif 0 and Sunday is pushed
        // back 6 days to the previous Monday.
        int dayOfWeek = getDayOfWeek(date);
        int dif = 0;
        if (dayOfWeek == Calendar.SUNDAY) {
            dif = 6;
        } else {
            dif = dayOfWeek - 2;
        }
        // Days are subtracted before the time is cleared, so the result is midnight of that Monday
        // in the default time zone.
        return withoutTime(addDays(date, -dif));
    }

    /**
     * This accepts date and time, but drops the day restriction. Hours, minutes etc. are 0 and 1 is set as a day in
     * month.
     */
    public static Date withoutDays(Date date) {
        int m = getMonth(date);
        int y = getYear(date);

        return get(y, m, 1);
    }

    /**
     * This accepts date and time, but drops the month restriction.
     */
    public static Date withoutMonths(Date date) {
        int y = getYear(date);
        // Month 0 is January, since Calendar months are zero-based.
        return get(y, 0, 1);
    }

    /**
     * Returns a date from 1970-01-01 concatted with given time
     * 
     */
    public static Date getHourOfDay(Date date) {
        return getHourOfDay(DateUtil.getHour(date));
    }

    /**
     * Returns a date from 1970-01-01 concatted with given hours (24 hr format)
     * 
     */
    public static Date getHourOfDay(int hours) {
        // Midnight of 1970-01-01 in the local zone, which is not epoch 0 unless the zone is UTC;
        // hours are then added as raw milliseconds.
        return new Date(withoutTime(new Date(0)).getTime() + hours * HOUR);
    }

    /**
     *  Returns true if a and b are from the same day, regardless of time values
     */
    public static boolean isDay(Date a, Date b) {
        return withoutTime(a).equals(withoutTime(b));
    }

    public static boolean isToday(Date date) {
        // TM is used for the current time instead of System, so "now" follows whatever TM.sI()
        // supplies.
        return isDay(date, TM.sI().fastNewDate());
    }

    public static boolean isTomorrow(Date date) {
        return isDay(date, addDay(TM.sI().fastNewDate()));
    }

    /**
     * Return true if given date is no more than milis away from the current time
     */
    public static boolean isAboutTime(Date date, long milis) {
        return Math.abs(date.getTime() - TM.sI().currentTimeMillis()) <= milis;
    }

    public static Date endOffDay(Date date) {
        // One millisecond before the next midnight, e.g. 23:59:59.999; adding a calendar day
        // respects daylight-saving length changes.
        return new Date(DateUtil.addDay(DateUtil.withoutTime(date)).getTime() - 1);

    }

    public static Date endOffWeek(Date date) {
        // Week is taken as Monday through Sunday, matching withoutWeekDays.
        return new Date(DateUtil.addDays(DateUtil.withoutWeekDays(date), 7).getTime() - 1);
    }

    public static Date endOffMonth(Date date) {
        return new Date(DateUtil.addMonth(DateUtil.withoutDays(date)).getTime() - 1);
    }

    public static Date endOffYear(Date date) {
        return new Date(DateUtil.addYear(DateUtil.withoutMonths(date)).getTime() - 1);
    }

    /**
     * Month indexed from zero.
     *  Returns date creted from given year(full), month[0-11], day [1-31]
     */
    public static Date get(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Clear is needed so fields not set, such as hour and milliseconds, are zero instead of
        // the current time.
        cal.clear();
        cal.set(year, month, day);
        return cal.getTime();
    }

    /**
     * Month indexed from zero
     * 
     */
    public static Date get(int year, int month, int day, int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        // Clearing zeroes milliseconds, which set(...) does not touch.
        cal.clear();
        cal.set(year, month, day, hour, minute, second);
        return cal.getTime();
    }

    public static int get(Date date, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(field);
    }

    public static int getHour(Date date) {
        return get(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return get(date, Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        return get(date, Calendar.SECOND);
    }

    public static int getMilisecond(Date date) {
        return get(date, Calendar.MILLISECOND);
    }

    public static int getDayOfMonth(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    /**
     * Retrun week day, Sunday is 1
     */
    public static int getDayOfWeek(java.util.Date date) {
        return get(date, Calendar.DAY_OF_WEEK);
    }

    public static int getWeekOfYear(java.util.Date date) {
        return get(date, Calendar.WEEK_OF_YEAR);
    }

    /**
     * Retruns month index, Jan -> 0
     */
    public static int getMonth(Date date) {
        return get(date, Calendar.MONTH);
    }

    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    public static long getMilisecondsFromStartingOfDay(Date dateTime) {
        // Fields are read in the default zone; the int products stay below 86,400,000, well inside
        // int range.
        return getHour(dateTime) * 60 * 60 * 1000 +
                getMinute(dateTime) * 60 * 1000 +
                getSecond(dateTime) * 1000 +
                getMilisecond(dateTime);
    }

    public static long getMilisecondsFromStartingOfDay(long dateTime) {
        return getMilisecondsFromStartingOfDay(new Date(dateTime));
    }

    public static long getMilisecondsToEndOfDay(Date dateTime) {
        // Assumes a 24-hour day, so on daylight-saving change days the result is off by the shift.
        return 24 * 60 * 60 * 1000 -
                ( getHour(dateTime) * 60 * 60 * 1000 +
                getMinute(dateTime) * 60 * 1000 +
                getSecond(dateTime) * 1000 +
                getMilisecond(dateTime) );
    }

    public static long getMilisecondsToEndOfDay(long dateTime) {
        return getMilisecondsToEndOfDay(new Date(dateTime));
    }

    public static String getStringDayOfWeek(int dayOfWeekDay) {
        final DateFormatSymbols symbols = new DateFormatSymbols();
        final String[] weekdays = symbols.getWeekdays();
        // Index is a Calendar day constant, 1 for Sunday to 7 for Saturday; index 0 of the symbols
        // array is empty.
        return weekdays[dayOfWeekDay];
    }

    public static String getStringWeekOfYear(Date date) {
        return Integer.toString(getWeekOfYear(date));
    }

    public static String getStringMonth(Date date) {
        // "LLLL" is the stand-alone full month name in the default locale.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("LLLL", Locale.getDefault());
        return dateFormat.format(date);
    }

    public static String getStringYear(Date date) {
        return Integer.toString(getYear(date));
    }

    public static String getStringWeekAndYear(Date date) {
        // Week number comes from Calendar's locale rules, while the year is the calendar year, so
        // early January can pair week 52 or 53 with the new year.
        return getStringWeekOfYear(date) + " <" + getStringYear(date) + ">";
    }

    public static String getStringMonthAndYear(Date date) {
        return getStringMonth(date) + " " + getStringYear(date);
    }

    public static String getStringDate(Date date) {
        return FormatUtil.getDateFormat().format(date);
    }

    public static Date add(int field, Date date, int value) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(field, value);
        return cal.getTime();
    }

    public static Date addTime(Date date, long value) {
        return new Date(date.getTime() + value);
    }

    public static Date addHours(Date date, int hours) {
        return add(Calendar.HOUR_OF_DAY, date, hours);
    }

    public static Date addDays(Date date, int days) {
        return add(Calendar.DAY_OF_MONTH, date, days);
    }

    public static Date addWeeks(Date date, int weeks) {
        return add(Calendar.DAY_OF_MONTH, date, 7 * weeks);
    }

    public static Date addMonths(Date date, int months) {
        return add(Calendar.MONTH, date, months);
    }

    public static Date addYears(Date date, int years) {
        return add(Calendar.YEAR, date, years);
    }

    public static Date addHour(Date date) {
        return addHours(date, 1);
    }

    public static Date addDay(Date date) {
        return addDays(date, 1);
    }

    public static Date addWeek(Date date) {
        return addWeeks(date, 1);
    }

    public static Date addMonth(Date date) {
        return addMonths(date, 1);
    }

    public static Date addYear(Date date) {
        return addYears(date, 1);
    }

    public static ITimePeriod intersect(Date f1, Date t1, Date f2, Date t2) {
        long from = Math.max(f1.getTime(), f2.getTime());
        long to = Math.min(t1.getTime(), t2.getTime());
        // Periods that only touch at one instant, or do not overlap, yield null, not an empty
        // period.
        if (from < to) {
            return new DefaultTimePeriod(new Date(from), new Date(to));
        }
        return null;
    }

    public static ITimePeriod intersect(ITimePeriod period1, ITimePeriod period2) {
        return intersect(period1.getFromDate(), period1.getToDate(), period2.getFromDate(), period2.getToDate());
    }

    public static boolean isInside(ITimePeriod periodOut, ITimePeriod periodIn) {
        // Bounds are inclusive: equal start or end still counts as inside.
        if (periodIn.getFromDate().getTime() < periodOut.getFromDate().getTime()) {
            return false;
        }
        if (periodIn.getToDate().getTime() > periodOut.getToDate().getTime()) {
            return false;
        }
        return true;
    }

    public static ITimePeriod bothIfIntersect(Date f1, Date t1, Date f2, Date t2) {
        // Returns the union span only when the periods truly overlap; touching ones give null, as
        // in intersect.
        if (DateUtil.intersect(f1, t1, f2, t2) == null) {
            return null;
        }
        long from = Math.min(f1.getTime(), f2.getTime());
        long to = Math.max(t1.getTime(), t2.getTime());
        return new DefaultTimePeriod(new Date(from), new Date(to));
    }

    public static ITimePeriod bothIfIntersect(ITimePeriod period1, ITimePeriod period2) {
        return bothIfIntersect(period1.getFromDate(), period1.getToDate(), period2.getFromDate(), period2.getToDate());
    }
}
