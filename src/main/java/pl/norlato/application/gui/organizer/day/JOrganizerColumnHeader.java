package pl.norlato.application.gui.organizer.day;

import com.cylera.common.date.DateUtil;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Date;

/**
 * Column header of a days view: one JHeaderPanel a column.
 */
public class JOrganizerColumnHeader extends JSPanel {
	public static int DEFAULT_HEADER_HEIGHT = 30;
	protected int headerHeight = DEFAULT_HEADER_HEIGHT;
	protected JDaysViewPanel daysViewPanel;
	protected JHeaderPanel[] headerPanels;
	protected GridLayout gridLayout;
	protected JSPanel gridPanel;

	public JOrganizerColumnHeader(JDaysViewPanel daysViewPanel) {
		super(new BorderLayout());
		this.daysViewPanel = daysViewPanel;
		// daysViewPanel must be set before init, because each new JHeaderPanel reads the column
		// count and column width from it.
		init();
	}

	protected void init() {
		gridLayout = new GridLayout(1, getColumnCount(), 0, 0);
		gridPanel = new JSPanel(gridLayout);
		// Sized once, from the column count at construction.
		headerPanels = new JHeaderPanel[getColumnCount()];
		for (int i = 0; i < headerPanels.length; i++) {
			headerPanels[i] = new JHeaderPanel(this, i);
			gridPanel.add(headerPanels[i]);
		}
		add(gridPanel, BorderLayout.CENTER);
	}

	/** Consecutive days from the given one, left to right. */
	public void setDate(Date date) {
		for (int i = 0; i < getColumnCount(); i++) {
			getHeaderPanel(i).setDate(date);
			// E.g. starting on a Monday, seven columns get Monday to Sunday.
			date = DateUtil.addDay(date);
		}
	}

	public JDaysViewPanel getDaysViewPanel() {
		return daysViewPanel;
	}

	public int getColumnCount() {
		return getDaysViewPanel().getColumnCount();
	}

	public JHeaderPanel getHeaderPanel(int i) {
		return headerPanels[i];
	}

	public int getHeaderHeight() {
		return headerHeight;
	}
}
