package pl.norlato.application.gui.organizer.day;

import com.cylera.common.date.DateUtil;
import com.cylera.swing2.JSPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.gui.organizer.OrganizerContext;
import pl.norlato.application.model.organizer.IOrganizerDayModel;
import pl.norlato.application.model.organizer.OrganizerModel;

/**
 * One day column of a days view: rows of half an hour, the day's organizer entries placed by
 * their hours, overlapping entries side by side. A press selects a row, a double click on a row
 * adds an entry there.
 */
public class JDayViewDataPanel extends JSPanel {
	protected JDaysViewPanel daysViewPanel;
	protected int column;
	protected Date date;
	protected int selectedRow = -1;
	protected List organizerPanels = new ArrayList();

	public JDayViewDataPanel(JDaysViewPanel daysViewPanel, int column) {
		// The layout is set after super because DayLayout is an inner class and needs this panel
		// to exist.
		super(null);
		this.daysViewPanel = daysViewPanel;
		this.column = column;
		setLayout(new DayLayout());
		setBackground(Color.white);
		// With the defaults, 100 wide and 48 * 20 = 960 pixels high.
		setPreferredSize(new Dimension(daysViewPanel.getPrefferedColumnWidth(), daysViewPanel.getRowCount() * daysViewPanel.getRowHeight()));
		addMouseListener(new MouseDelegate());
	}

	public JDaysViewPanel getDaysViewPanel() {
		return daysViewPanel;
	}

	public int getColumn() {
		return column;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Shows the entries of the given day from the view's model.
	 */
	public void setDate(Date date) {
		// Time is stripped, so rows and entry positions count from midnight of that day.
		this.date = DateUtil.withoutTime(date);
		removeAll();
		// Cleared together with removeAll: DayLayout places what organizerPanels lists, not the
		// child components.
		organizerPanels.clear();
		if (daysViewPanel.getOrganizerModel() != null) {
			IOrganizerDayModel dayModel = daysViewPanel.getOrganizerModel().getOrganizerDayModel(this.date);
			if (dayModel != null) {
				for (int i = 0; i < dayModel.getOrganizerDataCount(); i++) {
					addOrganizerData(dayModel.getOrganizerDataAt(i));
				}
			}
		}
		revalidate();
		repaint();
	}

	public void addOrganizerData(IOrganizerData organizerData) {
		JOrganizerPanel organizerPanel = daysViewPanel.createOrganizerPanel(organizerData, this);
		organizerPanels.add(organizerPanel);
		add(organizerPanel);
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
		// -1 clears the row without scrolling.
		if (selectedRow >= 0) {
			scrollRectToVisible(new java.awt.Rectangle(0, selectedRow * getRowHeight(), getWidth(), getRowHeight()));
		}
		repaint();
	}

	public int getRowHeight() {
		return daysViewPanel.getRowHeight();
	}

	public int getRowAtPoint(Point p) {
		// Clamped to the rows; e.g. y 345 with 20-pixel rows is row 17, and a point below the grid
		// gives row 47.
		return Math.max(0, Math.min(p.y / getRowHeight(), daysViewPanel.getRowCount() - 1));
	}

	/** Time of a row: row n starts n half hours after midnight. */
	public Date getDateAtRow(int row) {
		return new Date(date.getTime() + row * 30 * DateUtil.MINUTE);
	}

	public Date getDateAtSelectedRow() {
		// With no row selected this gives midnight.
		return getDateAtRow(Math.max(selectedRow, 0));
	}

	/** y of a moment of this day; moments outside the day go to its top or bottom edge. */
	protected int getYForDate(Date moment) {
		// Clamped to the day; e.g. with 48 rows of 20 pixels, 6:00 is a quarter of the day, so y
		// is 240.
		long offset = moment.getTime() - date.getTime();
		offset = Math.max(0, Math.min(offset, DateUtil.DAY));
		return (int) (offset * daysViewPanel.getRowCount() * getRowHeight() / DateUtil.DAY);
	}

	/**
	 * Adds an entry starting at the selected row and reloads the view when one was saved.
	 */
	protected void newAction() {
		try {
			IOrganizerData organizerData = OrganizerContext.organizerActionProducer.newAction(daysViewPanel.getParentComponent(),
					daysViewPanel.getAppMain(), getDateAtSelectedRow());
			if (organizerData != null) {
				// The model's initData() runs before the view reloads, so the saved entry can be
				// read again; errors are only printed.
				if (daysViewPanel.getOrganizerModel() instanceof OrganizerModel) {
					((OrganizerModel) daysViewPanel.getOrganizerModel()).initData();
				}
				daysViewPanel.reload();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Working hours white, the rest gray, full hours with a darker line, the selected row
	 * highlighted in the selected column.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int rowHeight = getRowHeight();
		g.setColor(new Color(235, 235, 235));
		// Two rows an hour: with the defaults the gray ends at y 320 (8:00) and begins again at y
		// 640 (16:00).
		g.fillRect(0, 0, getWidth(), daysViewPanel.getWorkingStart() * 2 * rowHeight);
		g.fillRect(0, daysViewPanel.getWorkingEnd() * 2 * rowHeight, getWidth(), getHeight());
		if (date != null && DateUtil.isToday(date)) {
			g.setColor(new Color(220, 220, 255, 120));
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		for (int row = 0; row < daysViewPanel.getRowCount(); row++) {
			// Even rows start on the hour and get the darker line.
			g.setColor(row % 2 == 0 ? Color.gray : Color.lightGray);
			g.drawLine(0, row * rowHeight, getWidth(), row * rowHeight);
		}
		g.setColor(Color.gray);
		g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
		if (selectedRow >= 0 && daysViewPanel.getSelectedColumn() == column) {
			g.setColor(new Color(255, 200, 0, 120));
			g.fillRect(0, selectedRow * rowHeight, getWidth(), rowHeight);
		}
	}

	/**
	 * Places entries by their hours; an entry overlapping ones placed before it goes to the next
	 * free lane, and all lanes share the column width.
	 */
	protected class DayLayout implements LayoutManager {
		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			return getPreferredSize();
		}

		public Dimension minimumLayoutSize(Container parent) {
			return new Dimension(0, 0);
		}

		public void layoutContainer(Container parent) {
			if (date == null) {
				return;
			}
			int count = organizerPanels.size();
			int[] top = new int[count];
			int[] bottom = new int[count];
			int[] lane = new int[count];
			int lanes = 1;
			// Entries take lanes in list order, not sorted by time.
			for (int i = 0; i < count; i++) {
				IOrganizerData data = ((JOrganizerPanel) organizerPanels.get(i)).getOrganizerData();
				top[i] = getYForDate(data.getBeginDate());
				// A missing end date, or an end less than one row after the begin, makes the entry
				// one row high; a begin date is required.
				bottom[i] = Math.max(getYForDate(data.getEndDate() != null ? data.getEndDate() : data.getBeginDate()), top[i] + getRowHeight());
				lane[i] = 0;
				boolean moved = true;
				// Repeated because moving to the next lane can meet an earlier entry that was
				// already checked in that lane.
				while (moved) {
					moved = false;
					for (int j = 0; j < i; j++) {
						// Half-open ranges: an entry ending exactly where another begins shares
						// its lane.
						if (lane[j] == lane[i] && top[j] < bottom[i] && top[i] < bottom[j]) {
							lane[i]++;
							moved = true;
						}
					}
				}
				lanes = Math.max(lanes, lane[i] + 1);
			}
			// E.g. width 100 with 3 lanes gives 32-pixel lanes at x 1, 33 and 65, each 31 wide.
			int laneWidth = Math.max(1, (getWidth() - 4) / lanes);
			for (int i = 0; i < count; i++) {
				((Component) organizerPanels.get(i)).setBounds(lane[i] * laneWidth + 1, top[i], laneWidth - 1, bottom[i] - top[i]);
			}
		}
	}

	protected class MouseDelegate extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			// Focus goes to the days view, which handles the arrow keys.
			daysViewPanel.requestFocus();
			daysViewPanel.setSelectedRow(column, getRowAtPoint(e.getPoint()));
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// The press before this click has already selected the row, so the new entry starts
			// there.
			if (e.getClickCount() > 1) {
				newAction();
			}
		}
	}
}
