package pl.norlato.application.gui.organizer.day;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.ext.JSNoBorderScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.organizer.OrganizerContext;
import pl.norlato.application.model.organizer.IOrganizerModel;
import pl.norlato.application.model.organizer.OrganizerModel;

/**
 * Organizer view of several days: one column a day, one row each half hour, the hours as the row
 * header and the days as the column header. A view of a whole number of weeks starts on Monday.
 */
public class JDaysViewPanel extends BaseBorderLayoutPanel implements IBaseCalendarViewPanel, IOrganizerViewPanel {
	/** First and last working hour, painted white in the day columns. */
	public static int DEFAULT_WORKING_START = 8;
	public static int DEFAULT_WORKING_END = 16;
	/**
	 * Defaults are copied into the fields when a panel is built; changing them later leaves
	 * existing panels as they are.
	 */
	public static int DEFAULT_ROW_HEIGHT = 20;
	public static int DEFAULT_PREFFERED_COLUMN_WIDTH = 100;

	protected IOrganizerModel organizerModel;
	protected int days;
	protected int incrementDays;
	protected GridLayout gridLayout;
	protected JSPanel gridPanel;
	protected JDayViewDataPanel[] dayViewDataPanels;
	protected ScrollPane scrollPane;
	protected JOrganizerColumnHeader columnHeader;
	protected JOrganizerRowHeader rowHeader;
	protected JOrganizerCorner corner;
	protected JOrganizerCornerUpperRight cornerUpperRight;
	protected JOrganizerCornerLowerLeft cornerLowerLeft;
	protected Date date = TM.sI().fastNewDate();
	protected Date selectedDate;
	protected int selectedColumn = 0;
	protected IOrganizerData selectedOrganizerData;
	protected JOrganizerPanel selectedOrganizerPanel;
	protected int rowHeight = DEFAULT_ROW_HEIGHT;
	protected int workingStart = DEFAULT_WORKING_START;
	protected int workingEnd = DEFAULT_WORKING_END;
	protected int prefferedColumnWidth = DEFAULT_PREFFERED_COLUMN_WIDTH;

	public JDaysViewPanel(Component parentComponent, AppMain appMain) {
		this(parentComponent, appMain, 7);
	}

	public JDaysViewPanel(Component parentComponent, AppMain appMain, int days) {
		this(parentComponent, appMain, days, days);
	}

	public JDaysViewPanel(Component parentComponent, AppMain appMain, int days, int incrementDays) {
		this(parentComponent, appMain, null, days, incrementDays);
	}

	public JDaysViewPanel(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel) {
		this(parentComponent, appMain, organizerModel, 7);
	}

	public JDaysViewPanel(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel, int days) {
		this(parentComponent, appMain, organizerModel, days, days);
	}

	public JDaysViewPanel(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel, int days, int incrementDays) {
		super(parentComponent, appMain);
		// Called from the constructor, so an overriding init runs before the subclass's own field
		// initializers.
		init(parentComponent, appMain, organizerModel, days, incrementDays);
	}

	/**
	 * Builds the columns, headers and corners; subclasses may build other columns.
	 */
	protected void init(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel, int days, int incrementDays) {
		this.organizerModel = organizerModel;
		this.days = days;
		this.incrementDays = incrementDays;
		gridLayout = new GridLayout(1, days, 0, 0);
		gridPanel = new JSPanel(gridLayout);
		dayViewDataPanels = new JDayViewDataPanel[days];
		for (int i = 0; i < dayViewDataPanels.length; i++) {
			dayViewDataPanels[i] = new JDayViewDataPanel(this, i);
			gridPanel.add(dayViewDataPanels[i]);
		}
		scrollPane = new ScrollPane(gridPanel);
		// Headers are created before updateDate, which dates and repaints the column header.
		columnHeader = new JOrganizerColumnHeader(this);
		rowHeader = new JOrganizerRowHeader(this);
		updateDate();
		corner = new JOrganizerCorner(this);
		cornerUpperRight = new JOrganizerCornerUpperRight(this);
		cornerLowerLeft = new JOrganizerCornerLowerLeft(this);
		scrollPane.setColumnHeaderView(columnHeader);
		scrollPane.setRowHeaderView(rowHeader);
		scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, corner);
		scrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, cornerUpperRight);
		scrollPane.setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER, cornerLowerLeft);
		add(scrollPane, BorderLayout.CENTER);
		// two rows an hour, so the working start is scrolled to the top
		gridPanel.scrollRectToVisible(new Rectangle(0, getWorkingStart() * getRowHeight() * 2, 10, 10));
		// Focusable so the arrow keys reach KeyDelegate; a press on a column requests focus here.
		setFocusable(true);
		addKeyListener(new KeyDelegate());
	}

	public IOrganizerModel getOrganizerModel() {
		return organizerModel;
	}

	public void setOrganizerModel(IOrganizerModel organizerModel) {
		this.organizerModel = organizerModel;
		reload();
	}

	public void reload() {
		updateDate();
	}

	public JComponent getComponent() {
		return this;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Loads the model for the shown days, then shows them.
	 */
	public void setDate(Date date) {
		this.date = date;
		// The model is loaded for the shown range before the columns read it; a failed load is
		// only printed.
		if (getOrganizerModel() instanceof OrganizerModel) {
			try {
				((OrganizerModel) getOrganizerModel()).initData(countFirstDate().getTime(), countLastDate().getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		updateDate();
	}

	public IOrganizerData getSelectedOrganizerData() {
		return selectedOrganizerData;
	}

	public JOrganizerPanel getSelectedOrganizerPanel() {
		return selectedOrganizerPanel;
	}

	public void setSelectedOrganizerPanel(JOrganizerPanel organizerPanel) {
		// The old panel is deselected first; null clears the selection.
		if (selectedOrganizerPanel != null) {
			selectedOrganizerPanel.setSelected(false);
		}
		this.selectedOrganizerPanel = organizerPanel;
		selectedOrganizerData = organizerPanel != null ? organizerPanel.getOrganizerData() : null;
		if (selectedOrganizerPanel != null) {
			selectedOrganizerPanel.setSelected(true);
		}
		// Old and new values always differ, so the event always fires; the new value is true when
		// an entry is selected.
		firePropertyChange("daysViewPanel.selectedData", selectedOrganizerData == null, selectedOrganizerData != null);
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	/** Column of the date: its weekday counted from Monday in a week view, else the first. */
	protected void updateSelectedDate() {
		selectedDate = date;
		// Only a view of whole weeks places the date by weekday; other views start at the date, in
		// column 0.
		if (isShowFromMonday()) {
			selectedColumn = getMondayOffset(date);
		} else {
			selectedColumn = 0;
		}
		getColumnHeader().repaint();
		// A null old value makes the event fire even for the same date.
		firePropertyChange("daysViewPanel.date", null, date);
	}

	/** Days since Monday: Monday 0 ... Sunday 6. */
	protected static int getMondayOffset(Date date) {
		// E.g. Wednesday gives 2.
		int dayOfWeek = DateUtil.getDayOfWeek(date) - 2;
		if (dayOfWeek < 0) {
			dayOfWeek = 6;
		}
		return dayOfWeek;
	}

	/** Gives every column its day, from the first shown day on. */
	protected synchronized void updateDate() {
		// A null date falls back to now, so the columns always get a day.
		if (this.date == null) {
			this.date = TM.sI().fastNewDate();
		}
		// The selection is set first, so the header knows the selected column before it is
		// re-dated.
		updateSelectedDate();
		Date day = countFirstDate();
		getColumnHeader().setDate(day);
		for (int i = 0; i < getDayCounts(); i++) {
			dayViewDataPanels[i].setDate(day);
			day = DateUtil.addDay(day);
		}
		// The columns rebuilt their panels, so the old selected panel is gone.
		setSelectedOrganizerPanel(null);
		// Fired again after the columns are dated, so listeners see the new days.
		firePropertyChange("daysViewPanel.date", null, this.date);
	}

	public Date countFirstDate() {
		Date first = DateUtil.withoutTime(this.date);
		// E.g. a 7-day view showing a Thursday starts 3 days earlier.
		if (isShowFromMonday()) {
			first = DateUtil.addDays(first, -getMondayOffset(first));
		}
		return first;
	}

	/** One millisecond before the midnight after the last shown day. */
	public Date countLastDate() {
		// E.g. 7 days from Monday ends on Sunday at 23:59:59.999.
		return new Date(DateUtil.addDays(countFirstDate(), getDayCounts()).getTime() - 1);
	}

	public JOrganizerColumnHeader getColumnHeader() {
		return columnHeader;
	}

	public JOrganizerRowHeader getRowHeader() {
		return rowHeader;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	/** Half-hour rows: 24 * 2. */
	public int getRowCount() {
		return 24 * 2;
	}

	public int getColumnCount() {
		return days;
	}

	public boolean isShowFromMonday() {
		// Any multiple of 7, e.g. 14, also starts on Monday.
		return days % 7 == 0;
	}

	public int getDayCounts() {
		return days;
	}

	public int getIncrementDays() {
		return incrementDays;
	}

	public void setIncrementDays(int incrementDays) {
		this.incrementDays = incrementDays;
	}

	public int getWorkingStart() {
		return workingStart;
	}

	public int getWorkingEnd() {
		return workingEnd;
	}

	public int getPrefferedColumnWidth() {
		return prefferedColumnWidth;
	}

	public JOrganizerPanel createOrganizerPanel(IOrganizerData organizerData, JDayViewDataPanel dataPanel) {
		return OrganizerContext.organizerPanelProducer.createOrganizerPanel(getParentComponent(), getAppMain(), dataPanel, organizerData);
	}

	public void previousAction() {
		// Moves the date, not the first day; a week view then snaps back to Monday.
		setDate(DateUtil.addDays(date, -getIncrementDays()));
	}

	public void nextAction() {
		setDate(DateUtil.addDays(date, getIncrementDays()));
	}

	public void todayAction() {
		setDate(TM.sI().fastNewDate());
	}

	public int getSelectedColumn() {
		return selectedColumn;
	}

	public JDayViewDataPanel getSelectedViewDataPanel() {
		// selectedColumn stays within 0 to days - 1 wherever this class sets it.
		return dayViewDataPanels[getSelectedColumn()];
	}

	/**
	 * Column of a point given in screen coordinates, -1 outside the columns.
	 */
	public int getColumnAtPointOnScreen(Point pointOnScreen) {
		for (int i = 0; i < dayViewDataPanels.length; i++) {
			Point p = new Point(pointOnScreen);
			SwingUtilities.convertPointFromScreen(p, dayViewDataPanels[i]);
			// Only x is tested, so a point above or below the columns still counts.
			if (p.x >= 0 && p.x < dayViewDataPanels[i].getWidth()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Selects a row of a column; a column before the first or after the last moves the view by
	 * the increment and selects the opposite edge column.
	 */
	public void setSelectedRow(int column, int row) {
		if (column < 0) {
			// setDate resets the selection, so column and row are set after it.
			setDate(DateUtil.addDays(date, -getIncrementDays()));
			// E.g. a week view moving left from Monday shows the previous week with Sunday
			// selected.
			column = getDayCounts() - 1;
		} else if (column >= getDayCounts()) {
			setDate(DateUtil.addDays(date, getIncrementDays()));
			column = 0;
		}
		selectedColumn = column;
		// With no row selected, the date is still that column's midnight.
		selectedDate = dayViewDataPanels[column].getDateAtRow(Math.max(row, 0));
		columnHeader.repaint();
		for (int i = 0; i < dayViewDataPanels.length; i++) {
			// Only the chosen column keeps a row; the other columns are cleared.
			dayViewDataPanels[i].setSelectedRow(i == column ? row : -1);
		}
		setSelectedOrganizerPanel(null);
	}

	@Override
	public synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		// Also added to each column, since presses land on the columns and not on this panel.
		for (int i = 0; i < dayViewDataPanels.length; i++) {
			dayViewDataPanels[i].addMouseListener(l);
		}
	}

	public static class ScrollPane extends JSNoBorderScrollPane {
		public ScrollPane(Component view) {
			super(view);
			// One default row height per scroll step.
			getVerticalScrollBar().setUnitIncrement(20);
			getHorizontalScrollBar().setUnitIncrement(20);
			getVerticalScrollBar().setPreferredSize(new Dimension(11, 11));
			getHorizontalScrollBar().setPreferredSize(new Dimension(11, 11));
		}
	}

	/**
	 * Up and down move by row, left and right by column; past the top or bottom row the
	 * neighbouring column is taken.
	 */
	protected class KeyDelegate extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			int rowOffset = 0;
			int columnOffset = 0;
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				rowOffset = -1;
			} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				rowOffset = 1;
			} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				columnOffset = -1;
			} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				columnOffset = 1;
			} else {
				return;
			}
			// With no row selected (-1), down selects row 0 and up takes the last row of the
			// previous column.
			int row = getSelectedViewDataPanel().getSelectedRow() + rowOffset;
			int column = getSelectedColumn() + columnOffset;
			// Wrapping past the top or bottom changes the column, and setSelectedRow moves the
			// view when that column lies outside it.
			if (row < 0) {
				column--;
				row = getRowCount() - 1;
			} else if (row >= getRowCount()) {
				column++;
				row = 0;
			}
			setSelectedRow(column, row);
		}
	}
}
