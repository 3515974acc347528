package pl.norlato.application.gui.organizer.day;

import java.util.Date;

/**
 * A calendar view (hours, days, month) that a view switcher can move through dates.
 */
public interface IBaseCalendarViewPanel {

	Date getDate();

	/**
	 * Moves the view to show this date; an implementation may load data and throw.
	 */
	void setDate(Date date) throws Exception;

	/** The chosen moment in the view, or null when nothing is chosen. */
	Date getSelectedDate();

	/** First moment shown. */
	Date countFirstDate();

	/** Last moment shown. */
	Date countLastDate();

	void previousAction() throws Exception;

	void nextAction() throws Exception;

	void todayAction() throws Exception;

	void reload() throws Exception;
}
