package pl.norlato.application.gui.organizer.day;

import com.cylera.swing2.JSPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Row header of a days view: the hour at each full-hour row, working hours on a lighter ground.
 */
public class JOrganizerRowHeader extends JSPanel {
	public static int DEFAULT_WIDTH = 45;
	protected JDaysViewPanel daysViewPanel;

	public JOrganizerRowHeader(JDaysViewPanel daysViewPanel) {
		super(null);
		this.daysViewPanel = daysViewPanel;
		setPreferredSize(new Dimension(DEFAULT_WIDTH, daysViewPanel.getRowCount() * daysViewPanel.getRowHeight()));
	}

	public JDaysViewPanel getDaysViewPanel() {
		return daysViewPanel;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int rowHeight = daysViewPanel.getRowHeight();
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(new Color(235, 235, 235));
		// Two rows an hour, so hour h starts at y = h * 2 * rowHeight; e.g. a working start of 8
		// with 20-pixel rows gives y = 320.
		g.fillRect(0, daysViewPanel.getWorkingStart() * 2 * rowHeight, getWidth(),
				(daysViewPanel.getWorkingEnd() - daysViewPanel.getWorkingStart()) * 2 * rowHeight);
		Font font = getFont();
		for (int row = 0; row < daysViewPanel.getRowCount(); row++) {
			int y = row * rowHeight;
			g.setColor(Color.gray);
			// Even rows are full hours, with a full-width line and a label; e.g. row 17 is 8:30
			// and gets a half-width line.
			if (row % 2 == 0) {
				g.drawLine(0, y, getWidth(), y);
				g.setColor(Color.black);
				g.setFont(font.deriveFont(Font.BOLD, 12f));
				g.drawString(Integer.toString(row / 2), 4, y + 13);
				g.setFont(font.deriveFont(Font.PLAIN, 8f));
				g.drawString("00", 24, y + 9);
			} else {
				g.drawLine(getWidth() / 2, y, getWidth(), y);
			}
		}
		g.setColor(Color.gray);
		g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
	}
}
