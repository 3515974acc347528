package com.cylera.swing2.organizer;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;

import java.awt.GridLayout;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.JLabel;

/**
 * Month grid of day panels: a row of week day names and six weeks from Monday, where the days of
 * the chosen month are actual and the others are not.
 */
public class JDayChooserP extends JSPanel {
	public static final int WEEKS = 6;

	/**
	 * 6 weeks of 7 days is 42 cells. That covers the longest case, a 31-day month starting on
	 * Sunday, which needs 6 + 31 = 37 cells.
	 */
	protected JDayPanel[] dayPanels = new JDayPanel[WEEKS * 7];

	protected Calendar calendar = Calendar.getInstance();

	public JDayChooserP() {
		// One extra row holds the week day names above the WEEKS rows of days.
		super(new GridLayout(WEEKS + 1, 7, 1, 1));
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		// Monday first: Calendar numbers the days Sunday=1 to Saturday=7
		for (int i = 0; i < 7; i++) {
			add(new JSLabel(weekdays[(i + 1) % 7 + 1], JLabel.CENTER));
		}
		for (int i = 0; i < dayPanels.length; i++) {
			dayPanels[i] = new JDayPanel();
			add(dayPanels[i]);
		}
		updateDays();
	}

	/**
	 * A copy of the calendar of the chosen month.
	 */
	public Calendar getCalendar() {
		return (Calendar) calendar.clone();
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = (Calendar) calendar.clone();
		updateDays();
	}

	protected void updateDays() {
		// Works on a clone, so the chosen calendar keeps its own day.
		Calendar day = (Calendar) calendar.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		int month = day.get(Calendar.MONTH);
		// back to the Monday of the first week
		int shift = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		day.add(Calendar.DAY_OF_MONTH, -shift);
		for (int i = 0; i < dayPanels.length; i++) {
			dayPanels[i].setDate(day.getTime());
			dayPanels[i].setActual(day.get(Calendar.MONTH) == month);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
}
