/*
 * Lets the user pick a date from three combo boxes for day, month (with Polish month names) and
 * year, starting on today's date. Each value is read and written as a selection index with a fixed
 * offset. The month box notifies the day model through an action listener on every month
 * selection.
 */
package com.cylera.swing;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DatePanel extends JPanel {
	private FlowLayout flowLayout1 = new FlowLayout();
	String[] monthStrings = {"Stycze\u0144", "Luty", "Marzec", "Kwiecie\u0144", "Maj",
	                                  "Czerwiec", "Lipiec", "Sierpie\u0144", "Wrzesie\u0144", "Pa\u017adziernik", "Listopad",
	                                  "Grudzie\u0144"};
	private JLabel titleLabel = new JLabel("Data : ");
	private DayComboModel dayModel = new DayComboModel();
	private YearComboModel yearModel = new YearComboModel();
	private JComboBox jComboBoxMonth = new JComboBox<>(monthStrings);
	private JComboBox jComboBoxDay = new JComboBox<>(dayModel);
	private JComboBox jComboBoxYear = new JComboBox<>(yearModel);

	public DatePanel() {
		super();
		try {
			jbInit();
		} catch (Exception ex) {
			// A failure is only printed, leaving the panel partly built.
			ex.printStackTrace();
		}
	}

	public DatePanel(String title) {
		this();
		setTitle(title);
	}

	void jbInit() throws Exception {
		this.setLayout(flowLayout1);
		jComboBoxDay.setPreferredSize(new Dimension(45, 25));
		jComboBoxMonth.setPreferredSize(new Dimension(100, 25));
		jComboBoxYear.setPreferredSize(new Dimension(70, 25));
		this.add(titleLabel, null);
		this.add(jComboBoxDay, null);
		this.add(jComboBoxMonth, null);
		this.add(jComboBoxYear, null);

		jComboBoxMonth.addActionListener(dayModel);

		setActualDate();
	}

	public void setActualDate() {
		Calendar calendar = Calendar.getInstance();
		setYear(calendar.get(Calendar.YEAR));
		// Calendar months start at 0, so 1 is added to match setMonth's 1-based input; the month
		// is set before the day, so the day model has already seen it.
		setMonth(calendar.get(Calendar.MONTH) + 1);
		setDay(calendar.get(Calendar.DATE));
	}

	public String getStringDate() {
		// There is no zero padding: 7 March 2024 gives "2024-3-7".
		return Integer.toString(getYear()) + "-" + getMonth() + "-" + getDay();
	}

	public void setDay(int day) {
		jComboBoxDay.setSelectedIndex(day - 1);
	}

	public int getDay() {
		return jComboBoxDay.getSelectedIndex() + 1;
	}

	public void setMonth(int month) {
		jComboBoxMonth.setSelectedIndex(month - 1);
	}

	public int getMonth() {
		return jComboBoxMonth.getSelectedIndex() + 1;
	}

	public void setYear(int year) {
		// Index 0 stands for 2000, so 2024 selects index 24; a year past the list's end makes
		// JComboBox throw IllegalArgumentException, while 1999 gives index -1, which clears the
		// selection.
		jComboBoxYear.setSelectedIndex(year - 2000);
	}

	public int getYear() {
		return jComboBoxYear.getSelectedIndex() + 2000;
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	public Date getDate() {
		Calendar calendar = Calendar.getInstance();
		// The time of day stays whatever getInstance returned, which is the current time.
		calendar.set(getYear(), getMonth() - 1, getDay());
		return calendar.getTime();
	}

	public void setEnabled(boolean enabled) {
		titleLabel.setEnabled(enabled);
		jComboBoxDay.setEnabled(enabled);
		jComboBoxMonth.setEnabled(enabled);
		jComboBoxYear.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
