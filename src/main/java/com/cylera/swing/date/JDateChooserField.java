package com.cylera.swing.date;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Text field with a button that drops down a calendar popup; picking a day writes it back to the
 * field.
 */
public class JDateChooserField extends JPanel {
	protected JDateField t_date;
	protected JButton b_chooser;
	protected JPopupMenu menu;
	protected JCalendar chooser;

	private JCalendarDelegate calendarDelegate = new JCalendarDelegate();

	public JDateChooserField() {
		setLayout(new BorderLayout(2, 2));

		t_date = new JDateField();
		t_date.setOpaque(false);
		add("Center", t_date);

		b_chooser = new JButton(new ImageIcon(getClass().getResource(
				"date.gif")));
		b_chooser.setToolTipText("Select date");
		add("East", b_chooser);

		menu = new JPopupMenu();
		menu.setOpaque(false);
		chooser = new JCalendar();
		chooser.setOpaque(false);

		JPanel p_popup = new JPanel();
		p_popup.setLayout(new GridLayout(1, 0));
		p_popup.add(chooser);
		menu.add(p_popup);
		// Before showing the popup, the calendar is moved to the field's current date so it opens
		// on that month; a null date leaves the calendar where it was.
		b_chooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Date d = t_date.getDate();
				if (d != null) {
					Calendar c = Calendar.getInstance();
					c.setTime(d);
					chooser.setCalendar(c);
				}
				menu.show(b_chooser, 0, 0);
			}
		});

		// add a PropertyChangedListener to the JCalendar
		// in order to update the TextBox holding a date
		// when the user selects one from the calendar
		chooser.addPropertyChangeListener(calendarDelegate);
	}

	public Date getDate() {
		return t_date.getDate();
	}

	public void setDate(Date date) {
		t_date.setDate(date);
	}

	/**
	 * Delegate class which implements a PropertyChangeListener, kept in an
	 * inner class.
	 */
	private class JCalendarDelegate implements PropertyChangeListener {
		/**
		 * Both "day" and "calendar" changes copy the calendar's time into the field, but only a
		 * "day" change closes the popup, so month or year navigation keeps it open.
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			// check to see if the "day" property has changed
			if (evt.getPropertyName().equals("day")) {
				Date d = chooser.getCalendar().getTime();
				t_date.setDate(d);

				// hide it once the date is selected from the calendar
				menu.setVisible(false);
			} else if (evt.getPropertyName().equals("calendar")) {
				Date d = chooser.getCalendar().getTime();
				t_date.setDate(d);
			}
		}
	}

	/**
	 * main method used for testing of the JDateChooserField.
	 * 
	 * @param args
	 *            unused.
	 */
	public static void main(String[] args) {

		JFrame frame = new JFrame("Test calendar");
		frame.getContentPane().add(new JDateChooserField());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

	}
}
