package pl.norlato.application.gui.organizer.hour;

import com.cylera.common.date.DateUtil;

/**
 * Shape of the days view: two weeks, one column a day.
 */
public class DefaultSettingsDay {
	/** Days shown at once. */
	public static int days = 14;
	/** Columns of one day. */
	public static int columnCount = 1;
	/** Time of one column in milliseconds. */
	public static long columnTime = DateUtil.DAY;
}
