/*
 * Formats a millisecond duration as days, hours and minutes through one shared instance, created
 * on first request; seconds and milliseconds are discarded.
 */
package com.cylera.swing.util;

import java.text.NumberFormat;

public class TimeDayFormat {
	private static TimeDayFormat sharedInstance;
	public static final int SECOND = 1000;
	public static final int MINUTE = SECOND * 60;
	public static final int HOUR = MINUTE * 60;
	public static final int DAY = HOUR * 24;
	/**
	 * format changes its minimum digit count, using one digit for days and two for hours and
	 * minutes.
	 */
	private NumberFormat numberFormat =
										NumberFormat
											.getIntegerInstance()
										;
	private String separator = ":";
	private String separatorDay = " d ";
	private String separatorMilisecond = ".";
	
	private TimeDayFormat() {
		numberFormat.setMinimumIntegerDigits(2);
	}
	
	public static TimeDayFormat getInstance() {
		if(sharedInstance == null) {
			sharedInstance =
							new TimeDayFormat();
		}
		return sharedInstance;
	}
	
	public String format(long time) {
		StringBuffer buffer = new StringBuffer();
		// A negative duration gets a leading "- " and is then formatted by its magnitude.
		if(time < 0) {
			time = -time;
			buffer.append("- ");
		}
		
		// Example: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, printed as "1 d 01:01".
		long day = time / DAY;
		time %= DAY;
		long hour = time / HOUR;
		time %= HOUR;
		long minute = time / MINUTE;
		time %= MINUTE;
		
		numberFormat.setMinimumIntegerDigits(1);
		buffer.append(
		        numberFormat.format(day)
							);
		buffer.append(separatorDay);
		numberFormat.setMinimumIntegerDigits(2);
		buffer.append(
		        numberFormat.format(hour)
							);
		buffer.append(separator);
		buffer.append(
						numberFormat.format(minute)
							);
		return buffer.toString();
	}
}
