/*
 * Column header for the instructor view: init builds one JInstructorHeaderPanel per column in a
 * single-row grid, and setDate passes the same date to every header panel, since all columns show
 * one day.
 */
package pl.norlato.application.gui.school.calendar;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Date;

import pl.norlato.application.gui.organizer.day.JHeaderPanel;
import pl.norlato.application.gui.organizer.day.JOrganizerColumnHeader;

public class JOrganizerInstructorColumnHeader extends JOrganizerColumnHeader {
	public JOrganizerInstructorColumnHeader(JDaysInstructorViewPanel daysViewPanel) {
		super(daysViewPanel);
	}

	protected void init() {
		gridLayout = new GridLayout(1, getColumnCount(), 0, 0);
		gridPanel = new JSPanel(gridLayout);
		headerPanels = new JHeaderPanel[getColumnCount()];
		for (int i = 0; i < headerPanels.length; i++) {
			JHeaderPanel headerPanel = new JInstructorHeaderPanel(this, i);

			headerPanels[i] = headerPanel;
			gridPanel.add(headerPanel);
		}
		add(gridPanel, BorderLayout.CENTER);
	}

	/**
	 * Relies on init having built headerPanels with getColumnCount() entries.
	 */
	public void setDate(Date date) {
		for (int i = 0; i < getColumnCount(); i++) {
			JHeaderPanel headerPanel = getHeaderPanel(i);
			headerPanel.setDate(date);
		}
	}
}
