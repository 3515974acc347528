package pl.norlato.application.gui.organizer.hour;

import com.cylera.common.date.DateUtil;

/**
 * Shape of the hours view of one day: 48 half-hour columns.
 */
public class DefaultSettings {
	/** Days shown at once. */
	public static int days = 1;
	/** Columns of one day. */
	public static int columnCount = 48;
	/** Time of one column in milliseconds. */
	public static long columnTime = 30 * DateUtil.MINUTE;
	/** Parts of a column a time period can start or end in. */
	public static int subColumnCount = 1;
}
