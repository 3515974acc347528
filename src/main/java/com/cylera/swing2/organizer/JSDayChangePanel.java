/*
 * Date navigator: a JDateChooser in the middle, flanked by buttons that step the chosen date back
 * or forward by a year, a month or a day. Each step reads the chooser's Calendar, shifts it,
 * writes it back and fires a date property change on this panel carrying the old and new time in
 * milliseconds. Edits made directly in the chooser are relayed as a date change too, with -1 as
 * the old value.
 */
package com.cylera.swing2.organizer;

import com.cylera.common.date.DateUtil;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSPanel;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;

public class JSDayChangePanel extends JSPanel {

	protected JSButton dateLabel = new JSButton();

	/**
	 * Starts at the current time and holds the date; getDate and getCalendar read it on every
	 * call.
	 */
	protected JDateChooser dateChooser = new JDateChooser(new Date());

	protected PreviousYearAction previousYearAction = new PreviousYearAction();
	protected PreviousMonthAction previousMonthAction = new PreviousMonthAction();
	protected PreviousAction previousDayAction = new PreviousAction();

	protected NextDayAction nextDayAction = new NextDayAction();
	protected NextMonthAction nextMonthAction = new NextMonthAction();
	protected NextYearAction nextYearAction = new NextYearAction();

	/**
	 * Each side holds three equal-width buttons with 2-pixel gaps, ordered year, month, day on the
	 * left and day, month, year on the right, so the finest steps sit next to the chooser.
	 */
	private JSPanel leftPanel = new JSPanel(new GridLayout(1,3,2,2));
	private JSPanel rightPanel = new JSPanel(new GridLayout(1,3,2,2));

	/**
	 * Replaced in the constructor by the chooser's Calendar; updateComponent formats from this
	 * field.
	 */
	private Calendar calendar = Calendar.getInstance();
	private DateDelegate dateDelegate = new DateDelegate();

	public JSDayChangePanel() {
		super(new BorderLayout(2,2));

		add(dateChooser, BorderLayout.CENTER);

		leftPanel.add(new JSButton(previousYearAction));
		leftPanel.add(new JSButton(previousMonthAction));
		leftPanel.add(new JSButton(previousDayAction));

		rightPanel.add(new JSButton(nextDayAction));
		rightPanel.add(new JSButton(nextMonthAction));
		rightPanel.add(new JSButton(nextYearAction));

		add(leftPanel, BorderLayout.WEST);
		add(rightPanel, BorderLayout.EAST);

		setBorder(BorderFactory.createEmptyBorder(2,0,5,0));
		
		dateLabel.setFont(dateLabel.getFont().deriveFont(Font.BOLD, 12f));

		// Listens only to the chooser's date property, so other chooser property changes are not
		// relayed.
		calendar = dateChooser.getCalendar();
		dateChooser.addPropertyChangeListener("date",dateDelegate);

		updateComponent();
	}
	

	public Date getDate() {
		return getCalendar().getTime();
	}

	public Calendar getCalendar() {
		return dateChooser.getCalendar();
	}

	/**
	 * All six step methods follow this pattern: the old milliseconds are read before Calendar.add
	 * changes the calendar, then setCalendar hands the shifted calendar back to the chooser before
	 * the label refresh and the event. Calendar.add clamps the day when the target month is
	 * shorter, so a month step from day 31 into a 30-day month lands on day 30, and a year step
	 * from February 29 lands on February 28.
	 */
	public void previousYearAction() {
		Calendar calendar = getCalendar();
		long oldValue = calendar.getTime().getTime();
		calendar.add(Calendar.YEAR,-1);
		dateChooser.setCalendar(calendar);
		updateComponent();
		firePropertyChange("date", oldValue,  calendar.getTime().getTime());
	}
	public void previousMonthAction() {
		Calendar calendar = getCalendar();
		long oldValue = calendar.getTime().getTime();
		calendar.add(Calendar.MONTH,-1);
		dateChooser.setCalendar(calendar);
		updateComponent();
		firePropertyChange("date", oldValue,  calendar.getTime().getTime());
	}
	/**
	 * Adding to DAY_OF_YEAR rolls over month and year boundaries, so one step back from day 1 of a
	 * month gives the previous month's last day.
	 */
	public void previousDayAction() {
		Calendar calendar = getCalendar();
		long oldValue = calendar.getTime().getTime();
		calendar.add(Calendar.DAY_OF_YEAR,-1);
		dateChooser.setCalendar(calendar);
		updateComponent();
		firePropertyChange("date", oldValue,  calendar.getTime().getTime());
	}

	public void nextDayAction() {
		Calendar calendar = getCalendar();
		long oldValue = calendar.getTime().getTime();
		calendar.add(Calendar.DAY_OF_YEAR,1);
		dateChooser.setCalendar(calendar);
		updateComponent();
		firePropertyChange("date", oldValue,  calendar.getTime().getTime());
	}
	public void nextMonthAction() {
		Calendar calendar = getCalendar();
		long oldValue = calendar.getTime().getTime();
		calendar.add(Calendar.MONTH,1);
		dateChooser.setCalendar(calendar);
		updateComponent();
		firePropertyChange("date", oldValue,  calendar.getTime().getTime());
	}
	public void nextYearAction() {
		Calendar calendar = getCalendar();
		long oldValue = calendar.getTime().getTime();
		calendar.add(Calendar.YEAR,1);
		dateChooser.setCalendar(calendar);
		updateComponent();
		firePropertyChange("date", oldValue,  calendar.getTime().getTime());
	}

	/**
	 * Builds the day number, month name and year separated by spaces. The month name comes from
	 * the default locale's DateFormatSymbols, indexed by DateUtil.getMonth, so that value must be
	 * a valid index into getMonths.
	 */
	public void updateComponent() {
		DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
		String months[] = dateFormatSymbols.getMonths();
		//set the datebutton text
		dateLabel.setText(DateUtil.getDayOfMonth(calendar.getTime())+" "+
				months[DateUtil.getMonth(calendar.getTime())] + " "+DateUtil.getYear(calendar.getTime()));
	}

	/**
	 * The arrow count shows the step size: one for a day, two for a month, three for a year.
	 */
	private class PreviousYearAction extends AbstractAction {
		public PreviousYearAction() {
			super("<<<");
		}
		public void actionPerformed(ActionEvent e) {
			previousYearAction();
		}
	}
	private class PreviousMonthAction extends AbstractAction {
		public PreviousMonthAction() {
			super("<<");
		}
		public void actionPerformed(ActionEvent e) {
			previousMonthAction();
		}
	}
	private class PreviousAction extends AbstractAction {
		public PreviousAction() {
			super("<");
		}
		public void actionPerformed(ActionEvent e) {
			previousDayAction();
		}
	}
	
	private class NextDayAction extends AbstractAction {
		public NextDayAction() {
			super(">");
		}
		public void actionPerformed(ActionEvent e) {
			nextDayAction();
		}
	}
	private class NextMonthAction extends AbstractAction {
		public NextMonthAction() {
			super(">>");
		}
		public void actionPerformed(ActionEvent e) {
			nextMonthAction();
		}
	}
	private class NextYearAction extends AbstractAction {
		public NextYearAction() {
			super(">>>");
		}
		public void actionPerformed(ActionEvent e) {
			nextYearAction();
		}
	}

	/**
	 * Relays chooser edits as this panel's date event. firePropertyChange skips only equal old and
	 * new values, so the fixed old value of -1 lets the event through even though the previous
	 * date is not known.
	 */
	private class DateDelegate implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			firePropertyChange("date", -1L, getDate().getTime());
		}
	}

}
