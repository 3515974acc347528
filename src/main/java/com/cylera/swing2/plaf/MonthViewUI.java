package com.cylera.swing2.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * Base UI delegate for a month view.
 */
public abstract class MonthViewUI extends ComponentUI
{

	/**
	 * @return the day at the given point.
	 */
	public abstract long getDayAt(int x, int y);

	/**
	 * calculates and returns - not update! - the last displayed
	 * date/time in the monthView.
	 * 
	 * @return the last displayed date.
	 */
	public abstract long calculateLastDisplayedDate();

}
