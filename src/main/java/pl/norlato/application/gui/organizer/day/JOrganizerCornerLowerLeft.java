package pl.norlato.application.gui.organizer.day;

import com.cylera.swing2.JSPanel;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Lower left corner of a days view, under the hours.
 */
public class JOrganizerCornerLowerLeft extends JSPanel {
	protected JDaysViewPanel daysViewPanel;

	public JOrganizerCornerLowerLeft(JDaysViewPanel daysViewPanel) {
		super(null);
		this.daysViewPanel = daysViewPanel;
		setBackground(Color.lightGray);
	}

	public JDaysViewPanel getDaysViewPanel() {
		return daysViewPanel;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.gray);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
