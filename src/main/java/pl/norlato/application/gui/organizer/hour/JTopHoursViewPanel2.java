package pl.norlato.application.gui.organizer.hour;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.ext.JSNoBorderScrollPane;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.com.solu.common.date.ITimePeriod;
import melrovel.pl.norlato.data.school.IScheduleOrganizerData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.organizer.day.IBaseCalendarViewPanel;
import pl.norlato.application.gui.organizer.hour.columnHeader.BaseTimePeriodColumnHeader;
import pl.norlato.application.gui.organizer.hour.columnHeader.days.DaysTimePeriodColumnHeader;
import pl.norlato.application.gui.organizer.hour.columnHeader.halfHours.HalfHoursTimePeriodColumnHeader;
import pl.norlato.application.gui.organizer.hour.corner.JTopHoursCorner2;
import pl.norlato.application.gui.school.calendar.JSchoolOrganizerPanel2;
import pl.norlato.application.model.organizer.hour.ITreeTimePeriodModel;
import pl.norlato.application.model.organizer.top.ITimePeriodSubModel;

/**
 * Time period view: one row per node of a tree model (the tree is the row header, fully expanded,
 * root hidden, so tree row i is model row i), columns of columnTime each, columnCount a day for
 * the given number of days. Selecting columns in a row chooses a time range; each period of a
 * row's sub model is shown as a JTopOrganizerPanel2.
 */
public class JTopHoursViewPanel2 extends BaseBorderLayoutPanel implements IBaseCalendarViewPanel {

	/**
	 * Row height in pixels, used for both the tree rows and the data rows, so tree row i lines up
	 * with data row i.
	 */
	public static int DEFAULT_ROW_HEIGHT = 31;
	public static int DEFAULT_PREFFERED_COLUMN_WIDTH = 60;

	/**
	 * Columns per day is columnCount and each column lasts columnTime milliseconds. For example,
	 * 48 columns of 1,800,000 ms over 1 day give 48 columns ending 86,399,999 ms after the first
	 * date.
	 */
	protected int days;
	protected int columnCount;
	protected long columnTime;
	protected int subColumnCount;
	/**
	 * Number of days that previousAction and nextAction move the view.
	 */
	protected int incrementDays = 1;
	protected int prefferedColumnWidth = DEFAULT_PREFFERED_COLUMN_WIDTH;
	protected int rowHeight = DEFAULT_ROW_HEIGHT;

	protected ITreeTimePeriodModel timePeriodModel;
	/**
	 * Any moment of the first shown day; getFirstDate drops the time part.
	 */
	protected Date date = TM.sI().fastNewDate();
	/**
	 * Model row of the selected cell, or -1 when no cell is selected.
	 */
	protected int selectedRow = -1;
	/** Column where the selection started and column where it ends now; -1 when none. */
	protected int anchorColumn = -1;
	protected int selectedColumn = -1;
	protected JTopOrganizerPanel2 selectedOrganizerPanel;

	/**
	 * One column with any number of rows, and GridLayout gives every row the same height.
	 */
	protected JSPanel gridPanel = new JSPanel(new GridLayout(0, 1, 0, 0));
	/**
	 * Index i holds the panel for model row i. The array is replaced only when the row count
	 * changes.
	 */
	protected JTopHoursViewDataPanel2[] dataPanels = new JTopHoursViewDataPanel2[0];
	protected JSNoBorderScrollPane scrollPane;
	protected BaseTimePeriodColumnHeader columnHeader;
	protected RowHeader rowHeader;
	protected JTopHoursCorner2 corner;

	protected Action doubleClickAction;
	protected Action doubleClickDataAction;
	protected JPopupMenu popupMenu;

	public JTopHoursViewPanel2(Component parentComponent, AppMain appMain, ITreeTimePeriodModel timePeriodModel, int days, int columnCount,
			long columnTime, int subColumnCount, int incrementDays) throws Exception {
		this(parentComponent, appMain, timePeriodModel, days, columnCount, columnTime, subColumnCount, incrementDays,
				DEFAULT_PREFFERED_COLUMN_WIDTH, DEFAULT_ROW_HEIGHT);
	}

	public JTopHoursViewPanel2(Component parentComponent, AppMain appMain, ITreeTimePeriodModel timePeriodModel, int days, int columnCount,
			long columnTime, int subColumnCount, int incrementDays, int prefferedColumnWidth, int rowHeight) throws Exception {
		super(parentComponent, appMain);
		this.timePeriodModel = timePeriodModel;
		this.days = days;
		this.columnCount = columnCount;
		this.columnTime = columnTime;
		this.subColumnCount = subColumnCount;
		this.incrementDays = incrementDays;
		this.prefferedColumnWidth = prefferedColumnWidth;
		this.rowHeight = rowHeight;
		// Not opaque, so what lies behind the rows shows through.
		gridPanel.setOpaque(false);
		// rows keep their height when the view is higher than they are
		JSPanel viewPanel = new JSPanel(new BorderLayout());
		viewPanel.setOpaque(false);
		viewPanel.add(gridPanel, BorderLayout.NORTH);
		scrollPane = new JSNoBorderScrollPane(viewPanel);
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
		// The row header, corner and column header must exist before reload, because updateData
		// uses all three.
		rowHeader = new RowHeader();
		corner = new JTopHoursCorner2(this);
		createColumnHeader();
		scrollPane.setRowHeaderView(rowHeader);
		scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, corner);
		add(scrollPane, BorderLayout.CENTER);
		// Focusable so that KeyDelegate receives keys. The tree refuses focus, so keys reach this
		// panel.
		setFocusable(true);
		addKeyListener(new KeyDelegate());
		// the month labels of the column header are measured on its width
		scrollPane.getViewport().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				columnHeader.updateSelected();
			}
		});
		// Runs last, once every part it updates has been built.
		reload();
	}

	/**
	 * A day-wide column gets the days header, a shorter one the half-hours header.
	 */
	protected void createColumnHeader() {
		if (columnTime >= DateUtil.DAY) {
			columnHeader = new DaysTimePeriodColumnHeader(this);
		} else {
			columnHeader = new HalfHoursTimePeriodColumnHeader(this);
		}
		// Replaces any header set before, so setDays can call this again.
		scrollPane.setColumnHeaderView(columnHeader);
	}

	public ITreeTimePeriodModel getTimePeriodModel() {
		return timePeriodModel;
	}

	public RowHeader getRowHeader() {
		return rowHeader;
	}

	public JComponent getComponent() {
		return this;
	}

	/**
	 * Hands the shown range to the model (which loads its data when needed), then rebuilds rows.
	 */
	public synchronized void reload() throws Exception {
		timePeriodModel.setTimePeriod(new DefaultTimePeriod(getFirstDate(), getLastDate()));
		updateData();
	}

	public void updateData() {
		// Expands the tree first, so tree row i is model row i before the rows are rebuilt.
		rowHeader.updateData();
		int rows = getRowCount();
		// When the count is unchanged the data panels are reused and only get their sub models
		// again.
		if (dataPanels.length != rows) {
			gridPanel.removeAll();
			dataPanels = new JTopHoursViewDataPanel2[rows];
			for (int i = 0; i < rows; i++) {
				dataPanels[i] = new JTopHoursViewDataPanel2(this, i);
				gridPanel.add(dataPanels[i]);
			}
		}
		// A selected row that no longer exists is dropped; the column selection is kept.
		if (selectedRow >= rows) {
			selectedRow = -1;
		}
		// Cleared directly, so no selectedData event fires here.
		selectedOrganizerPanel = null;
		for (int i = 0; i < rows; i++) {
			dataPanels[i].setTimePeriodSubModel(timePeriodModel.getTimePeriodSubModelAt(i));
			dataPanels[i].updateData();
		}
		columnHeader.updateData();
		corner.updateData();
		gridPanel.revalidate();
		gridPanel.repaint();
		// An old value of null makes the event fire even when the date is unchanged.
		firePropertyChange("daysViewPanel.date", null, date);
	}

	public Date getDate() {
		return date;
	}

	public synchronized void setDate(Date date) throws Exception {
		this.date = date;
		// A new date makes the old columns mean other times, so the column selection is dropped.
		anchorColumn = -1;
		selectedColumn = -1;
		reload();
	}

	public int getDays() {
		return days;
	}

	/**
	 * Changes the number of days shown; the column header is rebuilt for the new column count.
	 */
	public void setDays(int days) throws Exception {
		this.days = days;
		anchorColumn = -1;
		selectedColumn = -1;
		// The header is rebuilt for the new column count, and the rows are resized before reload.
		createColumnHeader();
		for (int i = 0; i < dataPanels.length; i++) {
			dataPanels[i].updateSize();
		}
		reload();
	}

	public int getColumnCount() {
		return days * columnCount;
	}

	public int getRowCount() {
		return timePeriodModel.getTimePeriodSubModelCount();
	}

	public long getColumnTime() {
		return columnTime;
	}

	public int getSubColumnCount() {
		return subColumnCount;
	}

	public int getPrefferedColumnWidth() {
		return prefferedColumnWidth;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public int getIncrementDays() {
		return incrementDays;
	}

	/** Start of the first shown day. */
	public Date getFirstDate() {
		return DateUtil.withoutTime(getDate());
	}

	/** Last millisecond of the last column. */
	public Date getLastDate() {
		// The product is computed as a long because columnTime is a long.
		return new Date(getFirstDate().getTime() + getColumnCount() * columnTime - 1);
	}

	public Date countFirstDate() {
		return getFirstDate();
	}

	public Date countLastDate() {
		return getLastDate();
	}

	public Date getDateForColumn(int column) {
		return new Date(getFirstDate().getTime() + column * columnTime);
	}

	public int getMinSelectedColumn() {
		return Math.min(anchorColumn, selectedColumn);
	}

	public int getMaxSelectedColumn() {
		return Math.max(anchorColumn, selectedColumn);
	}

	public int getSelectedColumn() {
		return selectedColumn;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	/** Start of the selected columns, or null when nothing is selected. */
	public Date getSelectedDate() {
		// The anchor and selected columns are -1 together, so a negative minimum means no
		// selection.
		if (getMinSelectedColumn() < 0) {
			return null;
		}
		return getDateForColumn(getMinSelectedColumn());
	}

	/** End of the selected columns, or null when nothing is selected. */
	public Date getSelectedEndDate() {
		if (getMinSelectedColumn() < 0) {
			return null;
		}
		// Exclusive end, one column past the last one. For example, 30-minute columns 2 to 4 give
		// 60 to 150 minutes after the first date.
		return getDateForColumn(getMaxSelectedColumn() + 1);
	}

	/**
	 * Selects a cell; with extend the columns from the earlier anchor on stay selected, in the
	 * same row. Columns past either edge move the view by a day.
	 */
	public void setSelectedColumnAndRow(int column, int row, boolean extend) throws Exception {
		// A row outside the model is ignored with no change.
		if (row < 0 || row >= getRowCount()) {
			return;
		}
		// Stepping past either edge always moves the view by one day, whatever incrementDays is.
		// The extension is dropped because the old anchor points at other times.
		if (column < 0) {
			setDate(DateUtil.addDays(date, -1));
			column = 0;
			extend = false;
		} else if (column >= getColumnCount()) {
			setDate(DateUtil.addDays(date, 1));
			column = getColumnCount() - 1;
			extend = false;
		}
		// The anchor restarts when not extending, when the row changes, or when no anchor is set.
		if (!extend || row != selectedRow || anchorColumn < 0) {
			anchorColumn = column;
		}
		selectedColumn = column;
		selectedRow = row;
		// Choosing a cell clears the selected box and fires selectedData.
		setSelectedOrganizerPanel(null);
		dataPanels[row].scrollRectToVisible(dataPanels[row].getColumnRectangle(column));
		columnHeader.updateSelected();
		rowHeader.updateSelected();
		gridPanel.repaint();
	}

	public void setSelectedColumnAndRow(int column, int row) throws Exception {
		setSelectedColumnAndRow(column, row, false);
	}

	/**
	 * Row under a point given in screen coordinates, -1 when outside the rows.
	 */
	public int getRowAtPointOnScreen(Point p) {
		// Copied because convertPointFromScreen changes its argument.
		Point point = new Point(p);
		SwingUtilities.convertPointFromScreen(point, gridPanel);
		// Over no row this returns gridPanel itself, which matches no data panel, so -1 is
		// returned.
		Component c = gridPanel.getComponentAt(point);
		for (int i = 0; i < dataPanels.length; i++) {
			if (dataPanels[i] == c) {
				return i;
			}
		}
		return -1;
	}

	public JTopHoursViewDataPanel2 getDataPanel(int row) {
		return dataPanels[row];
	}

	public ITimePeriod getSelectedTimePeriod() {
		if (selectedOrganizerPanel != null) {
			return selectedOrganizerPanel.getTimePeriod();
		}
		return null;
	}

	public JTopOrganizerPanel2 getSelectedOrganizerPanel() {
		return selectedOrganizerPanel;
	}

	public void setSelectedOrganizerPanel(JTopOrganizerPanel2 organizerPanel) {
		ITimePeriod oldTimePeriod = getSelectedTimePeriod();
		if (selectedOrganizerPanel != null) {
			selectedOrganizerPanel.setSelected(false);
		}
		selectedOrganizerPanel = organizerPanel;
		if (organizerPanel != null) {
			organizerPanel.setSelected(true);
		}
		firePropertyChange("daysViewPanel.selectedData", oldTimePeriod, getSelectedTimePeriod());
	}

	/**
	 * Number of rows with a time period inside the given column.
	 */
	public int countFilledAtColumn(int column) {
		long from = getDateForColumn(column).getTime();
		// The column covers from up to, but not including, to.
		long to = getDateForColumn(column + 1).getTime();
		int count = 0;
		for (int row = 0; row < getRowCount(); row++) {
			if (isTaken(row, from, to, null)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * True when another period of the row (not the given one) overlaps from..to, so the given
	 * period would collide there.
	 */
	public boolean allowTimePeriod(Date from, Date to, ITimePeriod timePeriod, int row) {
		if (row < 0 || row >= getRowCount()) {
			return false;
		}
		// The argument order differs from isTaken: the row comes last here.
		return isTaken(row, from.getTime(), to.getTime(), timePeriod);
	}

	protected boolean isTaken(int row, long from, long to, ITimePeriod except) {
		ITimePeriodSubModel subModel = timePeriodModel.getTimePeriodSubModelAt(row);
		// A row without a sub model is never taken.
		if (subModel == null) {
			return false;
		}
		for (int i = 0; i < subModel.getTimePeriodCount(); i++) {
			ITimePeriod other = subModel.getTimePeriodAt(i);
			// Strict comparisons, so periods that only touch do not overlap. For example, 10:00 to
			// 10:30 does not take the column from 10:30 to 11:00. The excepted period is matched
			// by identity.
			if (other != except && other.getFromDate().getTime() < to && other.getToDate().getTime() > from) {
				return true;
			}
		}
		return false;
	}

	/**
	 * School sessions, reservations and schedule entries get the school box, which can be moved
	 * and resized; other periods the plain box.
	 */
	public JTopOrganizerPanel2 createTimePeriodPanel(ITimePeriod timePeriod, JTopHoursViewDataPanel2 daysViewDataPanel) {
		if (timePeriod instanceof ISchoolSessionInfo || timePeriod instanceof ISchoolReservationInfo
				|| timePeriod instanceof IScheduleOrganizerData) {
			return new JSchoolOrganizerPanel2(getParentComponent(), getAppMain(), daysViewDataPanel, timePeriod);
		}
		return new JTopOrganizerPanel2(getParentComponent(), getAppMain(), daysViewDataPanel, timePeriod);
	}

	public void previousAction() throws Exception {
		setDate(DateUtil.addDays(date, -getIncrementDays()));
	}

	public void nextAction() throws Exception {
		setDate(DateUtil.addDays(date, getIncrementDays()));
	}

	public void previousWeakAction() throws Exception {
		setDate(DateUtil.addWeeks(date, -1));
	}

	public void nextWeakAction() throws Exception {
		setDate(DateUtil.addWeeks(date, 1));
	}

	public void previousMonthAction() throws Exception {
		setDate(DateUtil.addMonths(date, -1));
	}

	public void nextMonthAction() throws Exception {
		setDate(DateUtil.addMonths(date, 1));
	}

	public void todayAction() throws Exception {
		// The time part is dropped by getFirstDate.
		setDate(TM.sI().fastNewDate());
	}

	public Action getDoubleClickAction() {
		return doubleClickAction;
	}

	public void setDoubleClickAction(Action doubleClickAction) {
		this.doubleClickAction = doubleClickAction;
	}

	public Action getDoubleClickDataAction() {
		return doubleClickDataAction;
	}

	public void setDoubleClickDataAction(Action doubleClickDataAction) {
		this.doubleClickDataAction = doubleClickDataAction;
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	/** Runs an action of the view (double click) with this view as the source. */
	protected void runAction(Action action) {
		// A null or disabled action is skipped. The command string is empty.
		if (action != null && action.isEnabled()) {
			action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		}
	}

	/**
	 * Listeners reach the data panels too, so clicks on the rows are reported.
	 */
	@Override
	public synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		gridPanel.addMouseListener(l);
	}

	/**
	 * Row header: the model's tree, every node expanded and collapsing refused, each row as high
	 * as a data row.
	 */
	public class RowHeader extends JSPanel {
		protected JTree tree;

		public RowHeader() {
			super(new BorderLayout());
			tree = new JTree(timePeriodModel);
			tree.setRootVisible(false);
			// Handles stay visible for the top-level nodes even though the root is hidden.
			tree.setShowsRootHandles(true);
			tree.setRowHeight(rowHeight);
			// Keys stay with the view, where KeyDelegate handles them.
			tree.setFocusable(false);
			tree.addTreeWillExpandListener(new TreeWillExpandListener() {
				public void treeWillExpand(TreeExpansionEvent event) {
				}

				public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
					// Collapsing is refused because a collapsed node would shift every tree row
					// below it away from its data row.
					throw new ExpandVetoException(event);
				}
			});
			add(tree, BorderLayout.CENTER);
			// The width is 200 pixels; updateData replaces the height.
			setPreferredSize(new Dimension(200, 0));
		}

		public JTree getTree() {
			return tree;
		}

		public void updateData() {
			// the hidden root is expanded first: a model that replaces the root's only child
			// leaves it collapsed, and then no row would show
			tree.expandPath(new TreePath(tree.getModel().getRoot()));
			// getRowCount grows as rows expand, so this one pass also reaches nested levels.
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
			}
			// Uses the model row count of the view. For example, 10 rows at 31 pixels give a
			// height of 310.
			setPreferredSize(new Dimension(getPreferredSize().width, getRowCount() * rowHeight));
			revalidate();
		}

		public void updateSelected() {
			if (selectedRow >= 0 && selectedRow < tree.getRowCount()) {
				// Uses the view's row as the tree row, which holds only while every node is
				// expanded.
				tree.setSelectionRow(selectedRow);
			} else {
				tree.clearSelection();
			}
		}
	}

	/**
	 * Arrows move the selected cell (with shift the selection grows), home and end go to the
	 * first and last row, page up and down move by the rows in sight.
	 */
	protected class KeyDelegate extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent e) {
			try {
				// With no selection, keys start from row 0 and column 0.
				int row = Math.max(selectedRow, 0);
				int column = Math.max(selectedColumn, 0);
				// Rows fully in sight, at least 1. For example, a 200-pixel viewport at 31 pixels
				// per row gives 6.
				int page = Math.max(1, scrollPane.getViewport().getHeight() / rowHeight);
				boolean extend = e.isShiftDown();
				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:
					row--;
					break;
				case KeyEvent.VK_DOWN:
					row++;
					break;
				case KeyEvent.VK_LEFT:
					column--;
					break;
				case KeyEvent.VK_RIGHT:
					column++;
					break;
				case KeyEvent.VK_PAGE_UP:
					row -= page;
					break;
				case KeyEvent.VK_PAGE_DOWN:
					row += page;
					break;
				case KeyEvent.VK_HOME:
					row = 0;
					break;
				case KeyEvent.VK_END:
					row = getRowCount() - 1;
					break;
				default:
					return;
				}
				// Only the row is clamped. Left and right past an edge reach
				// setSelectedColumnAndRow, which moves the day. With no rows the clamp gives 0,
				// which setSelectedColumnAndRow ignores.
				row = Math.max(0, Math.min(row, getRowCount() - 1));
				setSelectedColumnAndRow(column, row, extend);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}
}
