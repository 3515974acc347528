/*
 * Renders a millisecond duration as zero-padded hours and minutes through one lazily created
 * shared instance, so 3,723,000 ms (1 h 2 min 3 s) gives "01:02"; seconds and milliseconds are
 * truncated, not rounded.
 */
package com.cylera.common.format;

import java.text.NumberFormat;

public class DurationFormat {
    public final static int SECOND = 1000;
    public final static int MINUTE = 60 * SECOND;
    public final static int HOUR = 60 * MINUTE;
    public final static int DAY = 24 * HOUR;

    private static DurationFormat sharedInstance;

    private NumberFormat numberFormat = NumberFormat.getIntegerInstance();
    private String separator = ":";
    private String separatorDay = " d ";
    private String separatorMilisecond = ".";

    private DurationFormat() {
        numberFormat.setMinimumIntegerDigits(2);
    }

    public static DurationFormat getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new DurationFormat();
        }

        return sharedInstance;
    }

    public String format(long time) {
        StringBuffer result = new StringBuffer();
        // A negative duration is negated and prefixed with "- ", so -3,723,000 gives "- 01:02".
        if (time < 0) {
            time = -time;
            result.append("- ");
        }

        // Hours are not reduced modulo DAY, so 25 h 1 min gives "25:01".
        long hods = time / HOUR;
        time = time % HOUR;
        long miutes = time / MINUTE;
        time = time % MINUTE;

        numberFormat.setMinimumIntegerDigits(2);

        result.append(numberFormat.format(hods));
        result.append(separator);
        result.append(numberFormat.format(miutes));

        return result.toString();
    }

}
