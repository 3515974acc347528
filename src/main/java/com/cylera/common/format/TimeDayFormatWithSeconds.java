/*
 * Renders a millisecond duration as an optional day count followed by zero-padded hours, minutes
 * and seconds, through one lazily created shared instance whose number format each call
 * reconfigures. For example, 90,061,000 ms gives "1 d 01:01:01" and 3,723,000 ms gives "01:02:03";
 * leftover milliseconds are dropped.
 */
package com.cylera.common.format;

import java.text.NumberFormat;

public class TimeDayFormatWithSeconds {
    public final static int SECOND = 1000;
    public final static int MINUTE = 60 * SECOND;
    public final static int HOUR = 60 * MINUTE;
    public final static int DAY = 24 * HOUR;

    private static TimeDayFormatWithSeconds sharedInstance;

    private NumberFormat numberFormat = NumberFormat.getIntegerInstance();
    private String separator = ":";
    private String separatorDay = " d ";
    private String separatorMilisecond = ".";

    private TimeDayFormatWithSeconds() {
        numberFormat.setMinimumIntegerDigits(2);
    }

    public static TimeDayFormatWithSeconds getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new TimeDayFormatWithSeconds();
        }

        return sharedInstance;
    }

    public String format(long time) {
        StringBuffer result = new StringBuffer();
        // A negative duration is negated and prefixed with "- ".
        if (time < 0) {
            time = -time;
            result.append("- ");
        }

        long days = time / DAY;
        time = time % DAY;
        long hods = time / HOUR;
        time = time % HOUR;
        long miutes = time / MINUTE;
        time = time % MINUTE;

        long seconds = time / SECOND;
        time = time % SECOND;

        // Days appear only when non-zero and are printed unpadded, so nine days shows as "9 d",
        // not "09 d".
        if (days != 0) {
            numberFormat.setMinimumIntegerDigits(1);
            result.append(numberFormat.format(days));
            result.append(separatorDay);
        }

        // The width is restored to two digits on every call because the day branch lowers it on
        // the shared formatter.
        numberFormat.setMinimumIntegerDigits(2);
        result.append(numberFormat.format(hods));
        result.append(separator);
        result.append(numberFormat.format(miutes));
        result.append(separator);
        result.append(numberFormat.format(seconds));

        return result.toString();
    }

}
