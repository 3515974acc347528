/*
 * Shows one day of organizer entries with one column per active instructor, reusing the day-view
 * grid of JDaysViewPanel. init and reloadInstructorList fill instructorList from the instructor
 * tree and set days to its size. They then build the matching data panels, column header, row
 * header and scroll pane, so column i, its header and getInstructorAt(i) all refer to the same
 * instructor. updateDate gives every data panel the same date, and setDate first asks an
 * OrganizerModel to load entries for that single day. Arrow keys and setSelectedRow move the
 * selected row across columns, stepping the date by incrementDays when moving past the first or
 * last column.
 */
package pl.norlato.application.gui.school.calendar;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSTestFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;

import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.hibernate.organizer.OrganizerData;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;
import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.organizer.OrganizerContext;
import pl.norlato.application.gui.organizer.day.IOrganizerViewPanel;
import pl.norlato.application.gui.organizer.day.JDayViewDataPanel;
import pl.norlato.application.gui.organizer.day.JDaysViewHeaderPanel;
import pl.norlato.application.gui.organizer.day.JDaysViewPanel;
import pl.norlato.application.gui.organizer.day.JOrganizerColumnHeader;
import pl.norlato.application.gui.organizer.day.JOrganizerCorner;
import pl.norlato.application.gui.organizer.day.JOrganizerCornerLowerLeft;
import pl.norlato.application.gui.organizer.day.JOrganizerCornerUpperRight;
import pl.norlato.application.gui.organizer.day.JOrganizerPanel;
import pl.norlato.application.gui.organizer.day.JOrganizerRowHeader;
import pl.norlato.application.model.instructor.InstructorCodeComparator;
import pl.norlato.application.model.organizer.IOrganizerModel;
import pl.norlato.application.model.organizer.OrganizerModel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class JDaysInstructorViewPanel extends JDaysViewPanel implements IOrganizerViewPanel {
	/**
	 * Active instructors in column order, sorted by InstructorCodeComparator; its size becomes
	 * days, so it and dayViewDataPanels must be rebuilt together.
	 */
	private ArrayList instructorList;

	public JDaysInstructorViewPanel(Component parentComponent, AppMain appMain) {
		super(parentComponent, appMain);
	}

	public JDaysInstructorViewPanel(Component parentComponent, AppMain appMain, int days) {
		super(parentComponent, appMain, days);
	}

	public JDaysInstructorViewPanel(Component parentComponent, AppMain appMain, int days, int incrementDays) {
		super(parentComponent, appMain, days, incrementDays);
	}

	public JDaysInstructorViewPanel(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel) {
		super(parentComponent, appMain, organizerModel);
	}

	public JDaysInstructorViewPanel(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel, int days) {
		super(parentComponent, appMain, organizerModel, days);
	}

	public JDaysInstructorViewPanel(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel, int days, int incrementDays) {
		super(parentComponent, appMain, organizerModel, days, incrementDays);
	}

	/**
	 * The days argument is overwritten by the instructor count, so the days given to the
	 * constructors does not set the number of columns. If loading fails, the exception is printed
	 * and the grid is built from whatever was collected, possibly zero columns.
	 */
	protected void init(Component parentComponent, AppMain appMain, IOrganizerModel organizerModel, int days, int incrementDays) {
		instructorList = new ArrayList();

		try {
			// actionOnNodes visits the root group's nodes; only active IInstructor entities are
			// kept, and entities of other types are skipped.
			IInstructorGroup instructorGroup = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).getInstructorRootWithInstructors();

			instructorGroup.actionOnNodes(new IEntityAction() {
				public void actionOnEntity(IEntity entity) throws Exception {
					if (entity instanceof IInstructor) {
						IInstructor instructor = (IInstructor) entity;

						if (instructor.isActive()) {
							JDaysInstructorViewPanel.this.instructorList.add(entity);
						}
					}
				}
			});
			// This sort fixes the left-to-right column order that getInstructorAt and the header
			// panels index into.
			Collections.sort(instructorList, new InstructorCodeComparator());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// one column per active instructor
		days = instructorList.size();

		this.organizerModel = organizerModel;
		this.days = days;
		this.incrementDays = incrementDays;

		// With no instructors this is GridLayout(1, 0), which is accepted because only zero rows
		// and zero columns together are rejected.
		gridLayout = new GridLayout(1, days, 0, 0);
		gridPanel = new JSPanel(gridLayout);

		dayViewDataPanels = new JDayViewDataPanel[days];

		for (int i = 0; i < dayViewDataPanels.length; i++) {
			dayViewDataPanels[i] = new JDayInstructorViewDataPanel(this, i);
			gridPanel.add(dayViewDataPanels[i]);
		}

		scrollPane = new ScrollPane(gridPanel);

		columnHeader = new JOrganizerInstructorColumnHeader(this);
		rowHeader = new JOrganizerRowHeader(this);

		// Must come after columnHeader is built and dayViewDataPanels is filled, since updateDate
		// repaints the header, sets its date and sets the date of each data panel.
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
		// Scrolls to the start of working hours, with two rows per hour. For example, working
		// start 8 and row height 20 give y = 8 * 20 * 2 = 320 pixels, the top of row 16.
		gridPanel.scrollRectToVisible(new Rectangle(0, getWorkingStart() * getRowHeight() * 2, 10, 10));
		setFocusable(true);
		// Arrow-key navigation needs keyboard focus on this panel.
		addKeyListener(new KeyDelegate());
	}

	/**
	 * If both arguments are null, the whole tree is loaded from the DAO. A non-null group gives
	 * its active instructors sorted by code. A null group with a non-null instructor gives a
	 * single column for that instructor, without the isActive check. Everything init built is
	 * replaced, not updated in place.
	 */
	public void reloadInstructorList(IInstructorGroup instructorGroup, IInstructor instructor) {
		instructorList = new ArrayList();

		try {
			if (instructorGroup == null && instructor == null) {
				instructorGroup = ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class)).getInstructorRootWithInstructors();
			}

			if (instructorGroup != null) {
				instructorGroup.actionOnNodes(new IEntityAction() {
					public void actionOnEntity(IEntity entity) throws Exception {
						if (entity instanceof IInstructor) {
							IInstructor instructor = (IInstructor) entity;

							if (instructor.isActive()) {
								JDaysInstructorViewPanel.this.instructorList.add(entity);
							}
						}
					}
				});
				Collections.sort(instructorList, new InstructorCodeComparator());
			} else {
				instructorList.add(instructor);
			}
		} catch (Exception e) {
			// On failure, the instructors collected before the exception are kept and the rebuild
			// still goes ahead.
			e.printStackTrace();
		}

		days = instructorList.size();
		// the columns are other instructors now: the selection starts again at the first one
		selectedColumn = 0;

		gridLayout = new GridLayout(1, days, 0, 0);
		gridPanel = new JSPanel(gridLayout);

		dayViewDataPanels = new JDayViewDataPanel[days];
		// the listeners given to this panel are passed on to the new data panels too
		MouseListener[] mouseListeners = getMouseListeners();

		for (int i = 0; i < dayViewDataPanels.length; i++) {
			dayViewDataPanels[i] = new JDayInstructorViewDataPanel(this, i);
			gridPanel.add(dayViewDataPanels[i]);
			for (int j = 0; j < mouseListeners.length; j++) {
				dayViewDataPanels[i].addMouseListener(mouseListeners[j]);
			}
		}

		// The old scroll pane is removed first; otherwise it would stay a child of this panel next
		// to the new one.
		remove(scrollPane);
		this.scrollPane = null;
		scrollPane = new ScrollPane(gridPanel);

		columnHeader = new JOrganizerInstructorColumnHeader(this);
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
		// The panel may already be on screen, so layout and painting are redone for the swapped
		// components.
		revalidate();
		repaint();
		// Uses the same working-hours scroll as init, applied to the new grid.
		gridPanel.scrollRectToVisible(new Rectangle(0, getWorkingStart() * getRowHeight() * 2, 10, 10));
	}

	public int getInstructorCount() {
		return instructorList.size();
	}

	/**
	 * index must be below getInstructorCount(); otherwise ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public IInstructor getInstructorAt(int index) {
		return (IInstructor) instructorList.get(index);
	}

	public IOrganizerModel getOrganizerModel() {
		return organizerModel;
	}

	/**
	 * Only refreshes the panels through reload; unlike setDate, it does not call initData on the
	 * model.
	 */
	public void setOrganizerModel(IOrganizerModel organizerModel) {
		this.organizerModel = organizerModel;
		reload();
	}

	public void reload() {
		System.out.println("Reload instruktor");
		updateDate();
	}

	public JComponent getComponent() {
		return this;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * The date is stored first because countFirstDate and countLastDate read this.date. initData
	 * runs only for a concrete OrganizerModel, and if it fails the error is printed and updateDate
	 * still runs.
	 */
	public void setDate(Date date) {
		this.date = date;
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

	/**
	 * The previous panel is deselected before the new one is selected, so through this method at
	 * most one panel shows as selected.
	 */
	public void setSelectedOrganizerPanel(JOrganizerPanel organizerPanel) {
		if (selectedOrganizerPanel != null) {
			selectedOrganizerPanel.setSelected(false);
		}
		this.selectedOrganizerPanel = organizerPanel;
		if (organizerPanel != null) {
			selectedOrganizerData = organizerPanel.getOrganizerData();
		} else {
			selectedOrganizerData = null;
		}
		if (selectedOrganizerPanel != null) {
			selectedOrganizerPanel.setSelected(true);
		}
		// The old value is always the negation of the new one, so the event always fires; its new
		// value is true when an entry is selected.
		firePropertyChange("daysViewPanel.selectedData", selectedOrganizerData == null, selectedOrganizerData != null);
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	/**
	 * isShowFromMonday returns false here, so the weekday branch never runs and selectedColumn is
	 * left unchanged.
	 */
	protected void updateSelectedDate() {
		selectedDate = date;
		if (isShowFromMonday()) {
			int dayOfWeek = DateUtil.getDayOfWeek(date) - 2;
			if (dayOfWeek < 0) {
				dayOfWeek = 6;
			}
			selectedColumn = dayOfWeek;
		}
		getColumnHeader().repaint();
		// With a null old value, the event fires even if the date did not change.
		firePropertyChange("daysViewPanel.date", null, date);
	}

	/**
	 * updateSelectedDate runs before a null date is replaced by the current time, so on the first
	 * call selectedDate and its event carry null. The event at the end carries the final date.
	 */
	protected synchronized void updateDate() {
		updateSelectedDate();
		if (this.date == null) {
			this.date = TM.sI().fastNewDate();
		}
		Date date = this.date;
		if (isShowFromMonday()) {
			int dayOfWeek = DateUtil.getDayOfWeek(date) - 2;
			if (dayOfWeek < 0) {
				dayOfWeek = 6;
			}
			date = DateUtil.addDays(date, -dayOfWeek);
		}

		System.out.println("Date: " + date);
		getColumnHeader().setDate(date);
		// every instructor column shows the same day
		Date dataDay = date;
		// Every column gets the same date; the bound days must equal dayViewDataPanels.length.
		for (int i = 0; i < getDayCounts(); i++) {
			JDayViewDataPanel dataPanel = dayViewDataPanels[i];
			System.out.println("Day Date: " + dataDay);
			dataPanel.setDate(dataDay);
		}
		firePropertyChange("daysViewPanel.date", null, this.date);
	}

	/**
	 * Returns midnight at the start of this.date's day; the Monday branch never runs because
	 * isShowFromMonday is false.
	 */
	public Date countFirstDate() {
		Date date = DateUtil.withoutTime(this.date);
		if (isShowFromMonday()) {

			int dayOfWeek = DateUtil.getDayOfWeek(date) - 2;
			if (dayOfWeek < 0) {
				dayOfWeek = 6;
			}
			date = DateUtil.addDays(date, -dayOfWeek);
		}
		return date;
	}

	/**
	 * Ends the same day at the next midnight minus one millisecond, so a date at 14:30 gives
	 * 00:00:00.000 to 23:59:59.999 of that day.
	 */
	public Date countLastDate() {
		Date date = countFirstDate();
		date = DateUtil.addDays(date, 1);
		return new Date(date.getTime() - 1);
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

	/**
	 * Two rows for each hour of the day, 48 in all; KeyDelegate wraps at this count.
	 */
	public int getRowCount() {
		return 24 * 2;
	}

	/**
	 * Columns are instructors, so this and getDayCounts both return the instructor count.
	 */
	public int getColumnCount() {
		return days;
	}

	public boolean isShowFromMonday() {
		return false;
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

	/**
	 * Moves the shown day back by incrementDays, for example one day when it is 1.
	 */
	public void previousAction() {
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

	/**
	 * Needs at least one column; with no instructors the array is empty and indexing it throws.
	 */
	public JDayViewDataPanel getSelectedViewDataPanel() {
		return dayViewDataPanels[getSelectedColumn()];
	}

	/**
	 * A column just outside the grid wraps. Below 0 moves the date back and selects the last
	 * column; at or past the count moves it forward and selects column 0, so with 5 instructors,
	 * column 5 becomes column 0. The row is set only in the chosen column and cleared to -1
	 * elsewhere, and any selected entry is dropped.
	 */
	public void setSelectedRow(int column, int row) {
		if (column < 0) {
			setDate(DateUtil.addDays(date, -getIncrementDays()));
			column = getDayCounts() - 1;
		} else if (column >= getDayCounts()) {
			setDate(DateUtil.addDays(date, getIncrementDays()));
			column = 0;
		}
		columnHeader.repaint();
		selectedColumn = column;
		for (int i = 0; i < dayViewDataPanels.length; i++) {
			if (i != column) {
				dayViewDataPanels[i].setSelectedRow(-1);
			} else {
				dayViewDataPanels[i].setSelectedRow(row);
			}
		}
		setSelectedOrganizerPanel(null);
	}

	/**
	 * Listeners are passed on to the data panels present now; reloadInstructorList passes them on
	 * to the panels it builds.
	 */
	public synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		for (int i = 0; i < dayViewDataPanels.length; i++) {
			JDayViewDataPanel dayViewDataPanel = dayViewDataPanels[i];
			dayViewDataPanel.addMouseListener(l);
		}
	}

	/**
	 * Up and down change the row, left and right the column, and other keys reselect the current
	 * cell. A row leaving the top or bottom wraps into the neighbouring column. For example, UP at
	 * column 0, row 0 gives column -1, row 47, so setSelectedRow moves the date back and selects
	 * the last column, row 47.
	 */
	protected class KeyDelegate extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			int xOffset = 0;
			int yOffset = 0;
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				xOffset = -1;
			} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				xOffset = 1;
			} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				yOffset = -1;
			} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				yOffset = 1;
			}
			int row = getSelectedViewDataPanel().getSelectedRow();
			int column = getSelectedColumn();
			row += xOffset;
			column += yOffset;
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

	/**
	 * Opens a test frame with no AppMain; the days value 10 is overwritten by the instructor count
	 * in init.
	 */
	public static void main(String[] args) {
		JSTestFrame frame = new JSTestFrame("JDaysViewPanel");
		final JDaysInstructorViewPanel daysViewPanel = new JDaysInstructorViewPanel(frame, null, 10, 1);
		OrganizerModel organizerModel = new OrganizerModel(null);
		ArrayList tempList = new ArrayList();

		IOrganizerData firstOrganizerData = OrganizerData.createInstance();
		// 60 * 60 * 10 * 1000 ms is 10 hours, so this entry starts 10 hours before its default
		// begin and ends 12 hours after its new begin.
		firstOrganizerData.setBeginDate(new Date(firstOrganizerData.getBeginDate().getTime() - (60 * 60 * 10 * 1000)));
		firstOrganizerData.setEndDate(new Date(firstOrganizerData.getBeginDate().getTime() + (60 * 60 * 12 * 1000)));
		firstOrganizerData.setTitle("Kocham MOJEGO MISIA");
		tempList.add(firstOrganizerData);

		IOrganizerData organizerData = OrganizerData.createInstance();
		organizerData.setEndDate(new Date(organizerData.getBeginDate().getTime() + (60 * 60 * 2 * 1000)));
		organizerData.setTitle("Sprawa 1");
		tempList.add(organizerData);

		IOrganizerData organizerData2 = OrganizerData.createInstance();
		// The next two entries are placed relative to the second entry's begin: both start 3 hours
		// before it, and the last one ends 1 hour before it.
		organizerData2.setBeginDate(new Date(organizerData.getBeginDate().getTime() - (60 * 60 * 3 * 1000)));
		organizerData2.setTitle("Sprawa 2");
		tempList.add(organizerData2);

		IOrganizerData organizerData3 = OrganizerData.createInstance();
		organizerData3.setBeginDate(new Date(organizerData.getBeginDate().getTime() - (60 * 60 * 3 * 1000)));
		organizerData3.setEndDate(new Date(organizerData.getBeginDate().getTime() - (60 * 60 * 1 * 1000)));
		organizerData3.setTitle("Sprawa 3");
		tempList.add(organizerData3);
		// setOrganizerModel only refreshes the view; setDate is never called here, so initData
		// does not run.
		organizerModel.setOrganizerDataCollection(tempList);
		daysViewPanel.setOrganizerModel(organizerModel);

		final JDaysViewHeaderPanel headerPanel = new JDaysViewHeaderPanel(daysViewPanel);
		frame.setSize(new Dimension(1000, 700));
		frame.getContentPane().add(daysViewPanel, BorderLayout.CENTER);
		frame.getContentPane().add(headerPanel, BorderLayout.NORTH);
		frame.showTestFrame();
	}
}
