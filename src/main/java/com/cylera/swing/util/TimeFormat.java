/*
 * Formats a millisecond duration as hours, minutes and seconds, each at least two digits, through
 * one shared instance created on first request. Milliseconds are dropped, and hours are not
 * carried into days.
 */
package com.cylera.swing.util;

import java.text.NumberFormat;

public class TimeFormat {
	
  private static TimeFormat sharedInstance;

  public static final int SECOND = 1000;

  public static final int MINUTE = SECOND * 60;

  public static final int HOUR = MINUTE * 60;

  private NumberFormat numberFormat = NumberFormat.getIntegerInstance();

  private String separator = ":";

  private String separatorMilisecond = ".";

  private TimeFormat() {
    numberFormat.setMinimumIntegerDigits(2);
  }

  public static TimeFormat getInstance() {
    if (sharedInstance == null) {
      sharedInstance = new TimeFormat();
    }
    return sharedInstance;
  }

  public String format(long time) {
    StringBuffer buffer = new StringBuffer();
    if (time < 0) {
      time = -time;
      buffer.append("- ");
    }

    // Example: 3,725,000 ms is 1 h, 2 min and 5 s, printed "01:02:05"; 90,000,000 ms prints
    // "25:00:00".
    long hour = time / HOUR;
    time %= HOUR;
    long minute = time / MINUTE;
    time %= MINUTE;
    long second = time / SECOND;
    time %= SECOND;

    buffer.append(numberFormat.format(hour));
    buffer.append(separator);
    buffer.append(numberFormat.format(minute));
    buffer.append(separator);
    buffer.append(numberFormat.format(second));

    return buffer.toString();
  }
}
