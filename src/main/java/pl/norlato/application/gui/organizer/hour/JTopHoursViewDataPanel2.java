package pl.norlato.application.gui.organizer.hour;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import melrovel.com.solu.common.date.ITimePeriod;

import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;

/**
 * One row of the hours view: the periods of the row's sub model laid out along the columns of the
 * view, overlapping ones in bands one under another (TopHourOrganizerLayoutManager2).
 */
public class JTopHoursViewDataPanel2 extends JSPanel {
	protected JTopHoursViewPanel2 hoursViewPanel;
	protected int rowIndex;
	private int rowsInside = 1;
	private ITimePeriodSubModel timePeriodSubModel;

	public JTopHoursViewDataPanel2(JTopHoursViewPanel2 hoursViewPanel, int rowIndex) {
		super(new TopHourOrganizerLayoutManager2());
		this.hoursViewPanel = hoursViewPanel;
		this.rowIndex = rowIndex;
		setOpaque(false);
		// The preferred width is the column count times the preferred column width, e.g. 48 × 20 =
		// 960 pixels, and the height is one row.
		updateSize();
		MouseDelegate mouseDelegate = new MouseDelegate();
		addMouseListener(mouseDelegate);
		addMouseMotionListener(mouseDelegate);
	}

	public void updateSize() {
		setPreferredSize(new Dimension(getColumnCount() * hoursViewPanel.getPrefferedColumnWidth(), hoursViewPanel.getRowHeight()));
	}

	public JTopHoursViewPanel2 getHoursViewPanel() {
		return hoursViewPanel;
	}

	public ITimePeriodSubModel getTimePeriodSubModel() {
		return timePeriodSubModel;
	}

	public void setTimePeriodSubModel(ITimePeriodSubModel timePeriodSubModel) {
		this.timePeriodSubModel = timePeriodSubModel;
	}

	/**
	 * Rebuilds the period panels from the sub model; periods outside the shown range are left out.
	 */
	public void updateData() {
		// The old panels are removed first, so repeated updates don't stack copies.
		removeAll();
		updateSize();
		if (timePeriodSubModel != null) {
			for (int i = 0; i < timePeriodSubModel.getTimePeriodCount(); i++) {
				ITimePeriod timePeriod = timePeriodSubModel.getTimePeriodAt(i);
				if (accept(timePeriod)) {
					JTopOrganizerPanel2 organizerPanel = hoursViewPanel.createTimePeriodPanel(timePeriod, this);
					// Placed now for the layout manager; doLayout places them again at the current
					// width.
					setBounds(organizerPanel, timePeriod.getFromDate(), timePeriod.getToDate());
					// with a name the layout manager takes the panel into its rows
					add(organizerPanel, "Organizer");
				}
			}
		}
		revalidate();
		repaint();
	}

	/**
	 * Places the period panels along the current width first, then the layout manager puts
	 * overlapping ones into rows.
	 */
	@Override
	public void doLayout() {
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) instanceof JTopOrganizerPanel2) {
				JTopOrganizerPanel2 organizerPanel = (JTopOrganizerPanel2) getComponent(i);
				setBounds(organizerPanel, organizerPanel.getTimePeriod().getFromDate(), organizerPanel.getTimePeriod().getToDate());
			}
		}
		super.doLayout();
	}

	protected boolean accept(ITimePeriod timePeriod) {
		// A period is kept when it starts no later than the last date and ends after the first
		// date; one ending exactly at the first date is left out.
		return timePeriod.getFromDate().getTime() <= getLastDate().getTime() && timePeriod.getToDate().getTime() > getFirstDate().getTime();
	}

	/**
	 * x from the start, width to the end of the period, both cut to the shown range.
	 */
	public void setBounds(JTopOrganizerPanel2 organizerPanel, Date beginDate, Date endDate) {
		int x = getXForDate(beginDate);
		int xEnd = getXForDate(endDate);
		// At least 4 pixels wide, so zero-length or cut periods stay visible.
		organizerPanel.setBounds(x, getDataY(), Math.max(xEnd - x, 4), getDataHeight());
	}

	/**
	 * Position of a moment along the row; with more than one sub-column a column is split into
	 * subColumnCount parts and the moment goes to the start of its part.
	 */
	public int getXForDate(Date date) {
		// The moment is clamped to the range from the first date to the last date + 1 ms, so dates
		// outside the range land on its edges.
		long offset = Math.max(getFirstDate().getTime(), Math.min(date.getTime(), getLastDate().getTime() + 1)) - getFirstDate().getTime();
		int subColumnCount = hoursViewPanel.getSubColumnCount();
		// E.g. with 30-minute columns 20 pixels wide, a moment 1:20 after the first date lands at
		// 53 pixels with one sub-column; with two it snaps to the 15-minute mark at 1:15, which is
		// 50 pixels.
		if (subColumnCount > 1) {
			long subColumnTime = getColumnTime() / subColumnCount;
			return (int) ((offset / subColumnTime) * getColumnWidth() / subColumnCount);
		}
		// Multiplying before dividing, in long, keeps the fraction of a column.
		return (int) (offset * getColumnWidth() / getColumnTime());
	}

	public int getColumnAtPoint(Point p) {
		// Clamped, so points left or right of the columns pick the first or last column.
		return Math.max(0, Math.min(p.x / getColumnWidth(), getColumnCount() - 1));
	}

	public Rectangle getColumnRectangle(int column) {
		return new Rectangle(column * getColumnWidth(), 0, getColumnWidth(), getHeight());
	}

	public Date getFirstDate() {
		return hoursViewPanel.getFirstDate();
	}

	public Date getLastDate() {
		return hoursViewPanel.getLastDate();
	}

	public long getColumnTime() {
		return hoursViewPanel.getColumnTime();
	}

	public int getColumnCount() {
		return hoursViewPanel.getColumnCount();
	}

	/**
	 * The preferred column width, or more when the row is stretched wider than its columns need
	 * (the column header is stretched the same way).
	 */
	public int getColumnWidth() {
		// E.g. a 1200-pixel row of 48 columns gives 25 pixels when the preferred width is 20.
		return Math.max(hoursViewPanel.getPrefferedColumnWidth(), getWidth() / getColumnCount());
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getSelectedRow() {
		return hoursViewPanel.getSelectedRow();
	}

	public int getRowsInside() {
		return rowsInside;
	}

	public void setRowsInside(int rowsInside) {
		this.rowsInside = rowsInside;
	}

	public int getDataHeight() {
		return getHeight();
	}

	public int getDataY() {
		return 0;
	}

	/**
	 * Past columns gray, today's blue, weekend days red and yellow, then the column lines and the
	 * selected cells.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int width = getColumnWidth();
		g.setColor(Color.white);
		g.fillRect(0, 0, getColumnCount() * width, getHeight());
		for (int i = 0; i < getColumnCount(); i++) {
			Date columnDate = hoursViewPanel.getDateForColumn(i);
			Color color = null;
			// Today wins over past, and past wins over weekend, so a past Sunday is gray; a column
			// counts as past when it ends at or before now.
			if (DateUtil.isToday(columnDate)) {
				color = new Color(220, 220, 255);
			} else if (columnDate.getTime() + getColumnTime() <= TM.sI().fastCurrentTimeMillis()) {
				color = new Color(230, 230, 230);
			} else if (DateUtil.getDayOfWeek(columnDate) == Calendar.SUNDAY) {
				color = new Color(255, 220, 220);
			} else if (DateUtil.getDayOfWeek(columnDate) == Calendar.SATURDAY) {
				color = new Color(255, 255, 200);
			}
			if (color != null) {
				g.setColor(color);
				g.fillRect(i * width, 0, width, getHeight());
			}
			g.setColor(Color.lightGray);
			g.drawLine(i * width, 0, i * width, getHeight());
		}
		g.setColor(Color.lightGray);
		g.drawLine(0, getHeight() - 1, getColumnCount() * width, getHeight() - 1);
		// A negative minimum means nothing is selected; the range is inclusive, e.g. columns 3 to
		// 5 fill three columns.
		if (rowIndex == hoursViewPanel.getSelectedRow() && hoursViewPanel.getMinSelectedColumn() >= 0) {
			int min = hoursViewPanel.getMinSelectedColumn();
			int max = hoursViewPanel.getMaxSelectedColumn();
			g.setColor(new Color(255, 200, 0, 100));
			g.fillRect(min * width, 0, (max - min + 1) * width, getHeight() - 1);
		}
	}

	/**
	 * Press selects the cell (shift extends it), dragging extends the selection, a double click
	 * runs the view's double click action, the popup trigger shows its popup menu.
	 */
	protected class MouseDelegate extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			hoursViewPanel.requestFocus();
			select(e.getPoint(), e.isShiftDown());
			// The popup trigger is checked on both press and release, since platforms raise it on
			// either one.
			showPopup(e);
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				select(e.getPoint(), true);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() > 1 && SwingUtilities.isLeftMouseButton(e)) {
				hoursViewPanel.runAction(hoursViewPanel.getDoubleClickAction());
			}
		}

		private void select(Point p, boolean extend) {
			try {
				hoursViewPanel.setSelectedColumnAndRow(getColumnAtPoint(p), rowIndex, extend);
			} catch (Exception exc) {
				// Selection errors are printed to the console, not shown to the user.
				exc.printStackTrace();
			}
		}

		private void showPopup(MouseEvent e) {
			if (e.isPopupTrigger() && hoursViewPanel.getPopupMenu() != null) {
				hoursViewPanel.getPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
			}
		}
	}
}
