/*
 * Formats a millisecond duration as words for days, hours and minutes, leaving out any unit that
 * is zero. The unit labels are fixed strings, and the shared instance is created on first request.
 */
package com.cylera.swing.util;

import java.text.NumberFormat;

public class TimeNameFormat {
    private static TimeNameFormat sharedInstance;

    public static final int SECOND = 1000;

    public static final int MINUTE = SECOND * 60;

    public static final int HOUR = MINUTE * 60;

    public static final int DAY = HOUR * 24;

    private NumberFormat numberFormat = NumberFormat.getIntegerInstance();

    private String separator = " ";

    private String separatorDay = " dni";
    private String separatorHour = " godzin";
    private String separatorMinute = " minut";

    private TimeNameFormat() {
        numberFormat.setMinimumIntegerDigits(2);
    }

    public static TimeNameFormat getInstance() {
        if (sharedInstance == null) {
            sharedInstance =
                    new TimeNameFormat();
        }
        return sharedInstance;
    }

    public String format(long time) {
        StringBuffer buffer = new StringBuffer();
        if (time < 0) {
            time = -time;
            buffer.append("- ");
        }

        // Seconds and milliseconds are discarded, so a duration under one minute gives an empty
        // string, or just "- " when negative.
        long day = time / DAY;
        time %= DAY;
        long hour = time / HOUR;
        time %= HOUR;
        long minute = time / MINUTE;
        time %= MINUTE;

        // Numbers print without zero padding here, unlike the two-digit setting made in the
        // constructor.
        numberFormat.setMinimumIntegerDigits(1);
        if (day != 0) {
            // A space goes before a unit only when the buffer is not empty and does not already
            // end in a space, which covers both an empty start and the "- " prefix. Example:
            // 90,060,000 ms gives "1 dni 1 godzin 1 minut", and 3,600,000 ms gives "1 godzin".
            if (buffer.length() != 0 && buffer.charAt(buffer.length() - 1) != ' ')
                buffer.append(separator);
            buffer.append(
                    numberFormat.format(day)
                                );
            buffer.append(separatorDay);
        }

        if (hour != 0) {
            if (buffer.length() != 0 && buffer.charAt(buffer.length() - 1) != ' ')
                buffer.append(separator);
            buffer.append(
                    numberFormat.format(hour)
                                );
            buffer.append(separatorHour);
        }
        if (minute != 0) {
            if (buffer.length() != 0 && buffer.charAt(buffer.length() - 1) != ' ')
                buffer.append(separator);
            buffer.append(
                    numberFormat.format(minute)
                                );
            buffer.append(separatorMinute);
        }
        return buffer.toString();
    }
}
