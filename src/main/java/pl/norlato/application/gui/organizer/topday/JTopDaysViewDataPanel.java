/*
 * Draws one row of a multi-day calendar strip and places time-period panels inside it as child
 * components, positioned by date. The row gets its date range, column count, row height and list
 * of periods from the owning days view, looking the list up by its own row number. updateData
 * rebuilds the children from that list: accept filters each period, and setBounds turns its dates
 * into a day column plus one of subColumnCount slices of that day. Painting draws a tinted
 * background for each day, then grid lines, then the selection outline. Mouse presses and releases
 * send the clicked column and this row back to the owning view and give it focus.
 */
package pl.norlato.application.gui.organizer.topday;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.plaf.JSLookAndFeel;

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

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;

import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;

public class JTopDaysViewDataPanel extends JSPanel {
	/**
	 * Only stored and returned here; nothing in this class reads it for layout or painting.
	 */
	private int rowsInside = 1;


	JTopDaysViewPanel daysViewPanel;

	/**
	 * Each day is split into 6 slices of 86,400,000 / 6 = 14,400,000 ms (4 hours), which sets how
	 * finely period edges are placed.
	 */
	protected int subColumnCount = 6;
	/**
	 * Selects which sub-model this panel shows, and is compared with the view's selected row when
	 * painting the selection.
	 */
	protected int row;
	protected int selectedColumn = 0;
	protected MouseDelegate mouseDelegate = new MouseDelegate();


	public JTopDaysViewDataPanel(JTopDaysViewPanel daysViewPanel, int row) {
		// The layout manager receives organizer panels under the "Organizer" constraint, through
		// the add override below.
		super(new TopDayOrganizerLayoutManager());
		this.daysViewPanel = daysViewPanel;
		this.row = row;
		


		setOpaque(false);

		// Computed once here: later changes to the column count or column width do not update the
		// preferred size.
		setPreferredSize(new Dimension(daysViewPanel.getPrefferedColumnWidth()
				* getColumnCount(), getRowHeight()));
		addMouseListener(mouseDelegate);

	}

	public void updateData() {
		// Clearing first keeps repeated calls from stacking duplicate panels; a null sub-model
		// leaves the row empty.
		removeAll();
		ITimePeriodSubModel timePeriodSubModel = daysViewPanel
				.getTimePeriodSubModelForRow(row);
		if (timePeriodSubModel != null) {
			for (int i = 0; i < timePeriodSubModel.getTimePeriodCount(); i++)
				addTimePeriod(timePeriodSubModel.getTimePeriodAt(i));

		}
		repaint();
	}

	public void addTimePeriod(ITimePeriod timePeriod) {
		// Periods outside the visible range are dropped; the view builds the panel, and this row
		// only positions and adds it.
		if (accept(timePeriod)) {
			JTopOrganizerPanel organizerPanel = daysViewPanel
					.createTimePeriodPanel(timePeriod, this);
			setBounds(organizerPanel, timePeriod.getFromDate(), timePeriod
					.getToDate());
			add(organizerPanel);
		}
	}

	public void initData() {
		System.out.println("INIT DATA wstawiam przykladowe dane");
		Date beginDate = DateUtil.get(2012, 6, 2, 16, 0, 0);
		Date endDate = DateUtil.get(2012, 6, 5, 10, 0, 0);

		DefaultTimePeriod timePeriod = new DefaultTimePeriod(beginDate, endDate);
		if (accept(timePeriod)) {
			// Builds the panel directly instead of asking the view, passing the parent container
			// and null.
			JTopOrganizerPanel organizerPanel = new JTopOrganizerPanel(
					getParent(), null, this, timePeriod);
			setBounds(organizerPanel, timePeriod.getFromDate(), timePeriod
					.getToDate());
			add(organizerPanel);
		}
	}

	public int getColumnCount() {
		return daysViewPanel.getColumnCount();
	}

	public int getSubColumnCount() {
		return subColumnCount;
	};

	public int getDaysCount() {
		return getColumnCount();
	};

	public void setRowsInside(int rows) {
		this.rowsInside = rows;
	}

	public int getRowsInside() {
		return rowsInside;
	}

	public int getDataHeight() {
		return getHeight();
	}

	public int getDataY() {
		return 0;
	}

	public int getRowHeight() {
		return daysViewPanel.getRowHeight();
	}

	/**
	 * Width of one day column, using integer division: 700 px over 7 columns gives 100. A column
	 * count of zero throws ArithmeticException.
	 */
	public int getRowWidth() {
		return getWidth() / getColumnCount();
	}

	public Date getFirstDate() {
		return daysViewPanel.getFirstDate();
	}

	public Date getLastDate() {
		return daysViewPanel.getLastDate();
	}

	/**
	 * Overlap test with strict bounds, so a period that ends exactly at the first date, or starts
	 * exactly at the last, is rejected.
	 */
	protected boolean accept(ITimePeriod timePeriod) {
		if (timePeriod.getFromDate().getTime() < getLastDate().getTime()
				&& timePeriod.getToDate().getTime() > getFirstDate().getTime()) {
			return true;
		} else
			return false;
	}

	/**
	 * A null endDate gives a zero-width panel at the start position. Example with 120 px columns
	 * (20 px slices): a start at 06:00 on day 1 gives column 1, slice 1, so x = 140; an end at
	 * 10:00 on day 3 gives 360 + 40 = 400, so the width is 260.
	 */
	public void setBounds(JTopOrganizerPanel organizerPanel, Date beginDate,
			Date endDate) {


		int x_start = computeColumnForDate(beginDate);
		int x_end = x_start;

		int x_sub_start = computeSubColumnForDate(beginDate);
		int x_sub_end = x_sub_start;

		if (endDate != null) {
			x_end = computeColumnForDate(endDate);
			x_sub_end = computeSubColumnForDate(endDate);

			// An end past the range is pinned to slice 6 of the last column, which is that
			// column's right edge, because 120 / 6 * 6 = 120.
			if (endDate.getTime() > getLastDate().getTime()) {
				x_end = getColumnCount() - 1;
				x_sub_end = getSubColumnCount();
			}


		}

		int x = getXForColumn(x_start);
		int x_sub = getXForSubColumn(x_sub_start);
		organizerPanel.setBounds(x + x_sub, getDataY(),
				getXForColumn(x_end) + getXForSubColumn(x_sub_end)
						- (x + x_sub), getDataHeight());
	}


	protected int computeColumnForDate(Date date) {
		Date firstDate = getFirstDate();
		if (date.getTime() < firstDate.getTime()) {
			return 0;
		}
		Date lastDate = getLastDate();
		if (date.getTime() > lastDate.getTime()) {
			return getColumnCount() - 1;
		}
		// Counts whole 24-hour spans since the first date, so 36 hours gives 1. The clamp below
		// keeps the result inside the column range.
		int column = (int) ((date.getTime() - firstDate.getTime()) / (long) (24 * 60 * 60 * 1000));

		if (column > getColumnCount() - 1)
			column = getColumnCount() - 1;

		return column;
	}

	protected int computeSubColumnForDate(Date date) {
		int subColumnCount = getSubColumnCount();

		if (subColumnCount <= 1)
			return 0;

		// Dates at or before the range start map to the first slice, and dates at or after the end
		// map to the last; any other date is placed by its time of day alone.
		if (date.getTime() <= getFirstDate().getTime())
			return 0;

		if (date.getTime() >= getLastDate().getTime())
			return subColumnCount - 1;

		long milisecondsFromStartingOfDay = DateUtil
				.getMilisecondsFromStartingOfDay(date);
		// For example, 16:00 is 57,600,000 ms into the day, and 57,600,000 / 14,400,000 gives
		// slice 4.
		long milisecondsForSubColumn = 24 * 60 * 60 * 1000 / subColumnCount;

		int subColumn = (int) (milisecondsFromStartingOfDay / milisecondsForSubColumn);

		return subColumn;
	}

	public int getXForColumn(int column) {
		return column * getRowWidth();
	}

	public int getXForSubColumn(int subColumn) {
		// Dividing before multiplying truncates the slice width: a 100 px column gives 16 px per
		// slice, so slice 3 starts at 48.
		return getRowWidth() / getSubColumnCount() * subColumn;
	}

	/**
	 * Organizer panels go through the "Organizer" constraint so the custom layout manager handles
	 * them; any other component uses the default add.
	 */
	public Component add(Component comp) {
		if (comp instanceof JTopOrganizerPanel) {
			add(comp, "Organizer");
			return comp;
		} else
			return super.add(comp);
	}

	/**
	 * Changes the caller's Point when x is 0. Integer division picks the column: x = 250 with 100
	 * px columns gives column 2.
	 */
	public int getColumnAtPoint(Point p) {
		if (p.x == 0)
			p.x++;
		return p.x / getRowWidth();
	}

	public int getSelectedColumn() {
		return selectedColumn;
	}

	public void setSelectedColumn(int column) {
		selectedColumn = column;
		// A negative column means no selection, so scrolling is skipped, but the panel still
		// repaints.
		if (column >= 0)
			super.scrollRectToVisible(getColumnRectangle(column));
		repaint();
	}

	public Date getDateAtSelectedColumn() {
		// Adds one fixed 86,400,000 ms day per column to the first date.
		return new Date(getFirstDate().getTime() + (selectedColumn * (long) 86400000));
	}

	protected Rectangle getColumnRectangle(int column) {
		if (column < 0) {
			return null;
		}
		return (new Rectangle(column * getRowWidth(), 0, getRowWidth(),
				getRowHeight()));
	}

	/**
	 * Colors are checked in a fixed priority: today, then past days, then Sunday, then Saturday. A
	 * null first date leaves the row plain white.
	 */
	protected void paintBackground(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0, 0, getColumnCount() * getRowWidth(), getHeight() - 1);

		Color color = null;

		Date actColumnDate = getFirstDate();

		if (actColumnDate != null) {
			for (int j = 0; j < getColumnCount(); j++) {

				color = null;
				if (DateUtil.isToday(actColumnDate))
					color = new Color(220, 220, 255);
				else if (actColumnDate.getTime() < TM.sI().fastCurrentTimeMillis())
					color = new Color(230, 230, 230);
				else if (DateUtil.getDayOfWeek(actColumnDate) == Calendar.SUNDAY)
					color = new Color(255, 220, 220);
				else if (DateUtil.getDayOfWeek(actColumnDate) == Calendar.SATURDAY)
					color = new Color(255, 255, 200);
				if (color != null) {

					g.setColor(color);
					g.fillRect(j * getRowWidth(), 0, getRowWidth() - 1,
							getRowHeight());
				}
				// Advances the date together with j, so each column is tested with its own day.
				actColumnDate = DateUtil.addDay(actColumnDate);
			}
		}
	}

	protected void paintLines(Graphics g) {

		// Every column gets a light gray left and right edge; the bottom edge and the last
		// column's right edge are drawn dark.
		int width = getColumnCount() * getRowWidth() - 2;

		g.setColor(Color.lightGray);
		for (int i = 0; i < getColumnCount(); i++) {


			g.drawLine(i * getRowWidth(), 0, i * getRowWidth(), getRowHeight());
			g.drawLine(i * getRowWidth() + getRowWidth() - 1, 0, i
					* getRowWidth() + getRowWidth() - 1, getRowHeight());

		}
		g.setColor(Color.darkGray);
		g.drawLine(0, getHeight() - 1, width, getHeight() - 1);

		g.setColor(Color.darkGray);
		g.drawLine((getColumnCount() * getRowWidth()) - 1, 0,
				(getColumnCount() * getRowWidth()) - 1, getRowHeight());

	}

	protected void paintSelectedDate(Graphics g) {
		g.setColor(new Color(255, 200, 0, 100));

		// The selected row fills its whole width; every other row fills only the view's selected
		// column, in a translucent color with alpha 100.
		if (row == daysViewPanel.getSelectedRow()) {
			int tempSelectedColumn = getSelectedColumn();
			g.fillRect(0, 0, getColumnCount() * getRowWidth(), getRowHeight()
					- 1);
		} else {
			int tempSelectedColumn = daysViewPanel.getSelectedColumn();
			if (tempSelectedColumn >= 0)
				g.fillRect(tempSelectedColumn * getRowWidth() + 1, 0, 1
						* getRowWidth() - 2, getRowHeight() - 1);
		}
	}
	protected void paintSelectedDateOld(Graphics g) {
		g.setColor(JSLookAndFeel.getFocusColor());
		int width = getColumnCount() * getRowWidth() - 2;


		// The row just above the selected row draws a focus-colored line along its own bottom
		// edge, next to the selected row's top border.
		if (row == daysViewPanel.getSelectedRow() - 1)
			g.drawLine(0, getHeight() - 1, width, getHeight() - 1);

		// In the selected row, double-width vertical lines mark this panel's selected column, with
		// a top line and a double bottom line across the row.
		if (row == daysViewPanel.getSelectedRow()) {
			int tempSelectedColumn = getSelectedColumn();

			g.drawLine(tempSelectedColumn * getRowWidth(), 0,
					tempSelectedColumn * getRowWidth(), getRowHeight() - 0);
			g.drawLine(tempSelectedColumn * getRowWidth() + 1, 0,
					tempSelectedColumn * getRowWidth() + 1, getRowHeight() - 0);

			g.drawLine(((tempSelectedColumn + 1) * getRowWidth()) - 1, 0,
					((tempSelectedColumn + 1) * getRowWidth()) - 1,
					getRowHeight() - 0);
			g.drawLine(((tempSelectedColumn + 1) * getRowWidth()) - 2, 0,
					((tempSelectedColumn + 1) * getRowWidth()) - 2,
					getRowHeight() - 0);

			g.drawLine(0, 0, width, 0);

			g.drawLine(0, getHeight() - 1, width, getHeight() - 1);
			g.drawLine(0, getHeight() - 2, width, getHeight() - 2);

		} else {
			// Other rows draw only the column edges at the view's selected column, so that column
			// is outlined through every row.
			int tempSelectedColumn = daysViewPanel.getSelectedColumn();
			if (tempSelectedColumn >= 0) {
				g.drawLine(tempSelectedColumn * getRowWidth(), 0,
						tempSelectedColumn * getRowWidth(), getRowHeight() - 0);
				g.drawLine(tempSelectedColumn * getRowWidth() + 1, 0,
						tempSelectedColumn * getRowWidth() + 1,
						getRowHeight() - 0);

				g.drawLine(((tempSelectedColumn + 1) * getRowWidth()) - 1, 0,
						((tempSelectedColumn + 1) * getRowWidth()) - 1,
						getRowHeight() - 0);
				g.drawLine(((tempSelectedColumn + 1) * getRowWidth()) - 2, 0,
						((tempSelectedColumn + 1) * getRowWidth()) - 2,
						getRowHeight() - 0);
			}
		}
	}
	/**
	 * Order matters: the background goes first, then the lines, then the selection on top; Swing
	 * paints the child panels after this returns.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintBackground(g);
		paintLines(g);
		paintSelectedDateOld(g);
		

	}


	private class MouseDelegate extends MouseAdapter {

		/**
		 * Selecting on both press and release means a drag selects the column where the button is
		 * released.
		 */
		public void mousePressed(MouseEvent e) {
			selectRow(e.getPoint());
		}

		public void mouseReleased(MouseEvent e) {
			selectRow(e.getPoint());
		}

		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() > 1) {
			}

		}

		/**
		 * Exceptions are printed rather than thrown out of the event handler, so a failed
		 * selection does not stop event dispatch.
		 */
		private void selectRow(Point p) {
			try {
				daysViewPanel.setSelectedColumnAndRow(getColumnAtPoint(p), row);
				daysViewPanel.requestFocus();

			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}

	}

}
