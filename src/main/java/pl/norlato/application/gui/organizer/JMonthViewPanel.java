package pl.norlato.application.gui.organizer;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.organizer.JDayChooserP;
import com.cylera.swing2.organizer.JSOrganizerMonthView;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.organizer.day.IBaseCalendarViewPanel;
import pl.norlato.application.gui.organizer.day.IOrganizerViewPanel;
import pl.norlato.application.model.organizer.IOrganizerModel;
import pl.norlato.application.model.organizer.OrganizerModel;

/**
 * Month view of the organizer: six weeks from the Monday before the first of the month, each day
 * a JMonthDayViewPanel listing its entries; the days of the month are actual, the chosen day is
 * selected. The month change panel above moves the month.
 */
public class JMonthViewPanel extends JSOrganizerMonthView implements IBaseCalendarViewPanel, IOrganizerViewPanel {
	public static final int WEEKS = 6;

	protected IOrganizerModel organizerModel;
	protected JMonthDayViewPanel[] dayViewPanels = new JMonthDayViewPanel[WEEKS * 7];
	protected JSPanel gridPanel = new JSPanel(new GridLayout(WEEKS, 7, 1, 1));
	protected JSPanel weekdayPanel = new JSPanel(new GridLayout(1, 7, 1, 1));
	protected Date date = TM.sI().fastNewDate();

	public JMonthViewPanel(AppMain appMain) {
		this(new OrganizerModel(appMain));
	}

	public JMonthViewPanel(IOrganizerModel organizerModel) {
		super();
		this.organizerModel = organizerModel;
		// Clears what the base view added, so only the month change panel and the grid below it
		// are shown.
		removeAll();
		// the month change panel steps this chooser's calendar; it now drives the day panels
		dayChooser = new MonthChooser();
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++) {
			// getShortWeekdays is indexed by Calendar day numbers, Sunday 1 to Saturday 7; (i + 1)
			// % 7 + 1 gives 2 to 7 and then 1, so the header runs Monday to Sunday.
			weekdayPanel.add(new JSLabel(weekdays[(i + 1) % 7 + 1], JLabel.CENTER));
		}
		for (int i = 0; i < dayViewPanels.length; i++) {
			dayViewPanels[i] = new JMonthDayViewPanel(this);
			gridPanel.add(dayViewPanels[i]);
		}
		JSPanel centerPanel = new JSPanel(new BorderLayout());
		centerPanel.add(weekdayPanel, BorderLayout.NORTH);
		centerPanel.add(gridPanel, BorderLayout.CENTER);
		add(monthChangePanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);
		updateDays();
	}

	public IOrganizerModel getOrganizerModel() {
		return organizerModel;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Shows the month of the date with that day selected; the model is loaded for the six weeks.
	 */
	public void setDate(Date date) {
		// date is set before the chooser; while the chooser's month stays the same as this date's,
		// updateDays keeps this day selected.
		this.date = date;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		dayChooser.setCalendar(calendar);
		monthChangePanel.updateComponent();
	}

	/** Day of the first cell: the Monday on or before the first of the month. */
	public Date countFirstDate() {
		Date first = DateUtil.withoutDays(date);
		// A negative shift is taken as 6, as in JDaysViewPanel.getMondayOffset; e.g. a first
		// falling on a Wednesday starts the grid two days earlier.
		int shift = DateUtil.getDayOfWeek(first) - 2;
		if (shift < 0) {
			shift = 6;
		}
		return DateUtil.addDays(first, -shift);
	}

	/** Last millisecond of the last cell. */
	public Date countLastDate() {
		// 42 days after the first cell, minus 1 ms.
		return new Date(DateUtil.addDays(countFirstDate(), WEEKS * 7).getTime() - 1);
	}

	public Date getSelectedDate() {
		return date;
	}

	public JMonthDayViewPanel getSelectedDayViewPanel() {
		for (int i = 0; i < dayViewPanels.length; i++) {
			if (dayViewPanels[i].isSelected()) {
				return dayViewPanels[i];
			}
		}
		return null;
	}

	public IOrganizerData getSelectedOrganizerData() {
		JMonthDayViewPanel dayViewPanel = getSelectedDayViewPanel();
		return dayViewPanel != null ? dayViewPanel.getSelectedOrganizerData() : null;
	}

	/**
	 * Dates the cells from the chooser's month, loads the model for them and fills them.
	 */
	protected void updateDays() {
		// Until the constructor has filled the last cell there is nothing to date, so calls made
		// while the chooser is built return here.
		if (dayViewPanels[dayViewPanels.length - 1] == null) {
			return;
		}
		Calendar calendar = dayChooser.getCalendar();
		// Only a change of month or year takes the chooser's date; within the same month the
		// chosen day is kept.
		if (DateUtil.getMonth(calendar.getTime()) != DateUtil.getMonth(date) || DateUtil.getYear(calendar.getTime()) != DateUtil.getYear(date)) {
			date = calendar.getTime();
		}
		int month = DateUtil.getMonth(date);
		Date day = countFirstDate();
		for (int i = 0; i < dayViewPanels.length; i++) {
			dayViewPanels[i].setActual(DateUtil.getMonth(day) == month);
			dayViewPanels[i].setDate(day);
			// Compared without time, so only the chosen day's cell is selected.
			dayViewPanels[i].setSelected(DateUtil.withoutTime(day).equals(DateUtil.withoutTime(date)));
			day = DateUtil.addDay(day);
		}
		// Loaded before reload so the cells can read entries for all six weeks; a failed load is
		// only printed, and the cells show what the model holds.
		if (organizerModel instanceof OrganizerModel) {
			try {
				((OrganizerModel) organizerModel).initData(countFirstDate().getTime(), countLastDate().getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		reload();
		// A null old value makes the event fire even when the date did not change.
		firePropertyChange("daysViewPanel.date", null, date);
	}

	public void reload() {
		for (int i = 0; i < dayViewPanels.length; i++) {
			dayViewPanels[i].reload();
		}
	}

	public void previousAction() {
		setDate(DateUtil.addMonths(date, -1));
	}

	public void nextAction() {
		setDate(DateUtil.addMonths(date, 1));
	}

	public void todayAction() {
		setDate(TM.sI().fastNewDate());
	}

	@Override
	public synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		// Also added to each cell, since clicks land on the cells and not on this panel.
		for (int i = 0; i < dayViewPanels.length; i++) {
			dayViewPanels[i].addMouseListener(l);
		}
	}

	/**
	 * Month chooser whose month changes re-date the day panels of this view.
	 */
	protected class MonthChooser extends JDayChooserP {
		@Override
		protected void updateDays() {
			// The chooser updates itself first, then the cells follow its calendar.
			super.updateDays();
			JMonthViewPanel.this.updateDays();
		}
	}
}
