package com.cylera.swing;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Calendar with a time of day: under the days a spinner of hours and minutes, which sets the time of
 * the calendar's date.
 */
public class JTimeCalendar extends JCalendar {

	private final SpinnerDateModel timeModel = new SpinnerDateModel();
	private final JSpinner timeSpinner = new JSpinner(timeModel);
	/**
	 * Set while the spinner is being filled from the calendar, so that change is not written back.
	 */
	private boolean updating = false;

	public JTimeCalendar() {
		super();
		timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, "HH:mm"));
		JPanel timePanel = new JPanel(new BorderLayout(5, 0));
		timePanel.add(new JLabel("Godzina:"), BorderLayout.WEST);
		timePanel.add(timeSpinner, BorderLayout.CENTER);
		add(timePanel, BorderLayout.SOUTH);
		// Fills the spinner before any listener is added, so this first value triggers no
		// write-back.
		updateTime();

		timeModel.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (updating) {
					return;
				}
				Calendar time = Calendar.getInstance();
				time.setTime(timeModel.getDate());
				Calendar calendar = getCalendar();
				calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
				calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
				// Seconds and milliseconds are zeroed because the spinner shows only hours and
				// minutes.
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				setCalendar(calendar);
			}
		});
		addPropertyChangeListener("calendar", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// A new calendar, including one set by the spinner listener above, refreshes the
				// spinner; the updating flag ends the loop there.
				updateTime();
			}
		});
	}

	/**
	 * Shows the time of the calendar's date in the spinner.
	 */
	private void updateTime() {
		Calendar calendar = getCalendar();
		if (calendar == null) {
			return;
		}
		updating = true;
		try {
			timeModel.setValue(new Date(calendar.getTimeInMillis()));
		} finally {
			updating = false;
		}
	}
}
