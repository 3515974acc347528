package com.cylera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Days of a month ("1" to "31") for a combo box. Listening to the month combo box (index 0 is
 * January), it offers only the days of the chosen month in the current year.
 */
public class DayComboModel extends AbstractListModel implements ComboBoxModel, ActionListener {

	private int dayCount = 31;
	private Object selectedItem;

	public int getSize() {
		return dayCount;
	}

	public Object getElementAt(int index) {
		return Integer.toString(index + 1);
	}

	public void setSelectedItem(Object anItem) {
		selectedItem = anItem;
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	/**
	 * The month combo box changed: the days are set to those of its selected month; a selected day
	 * past the end of the month becomes the last day.
	 */
	public void actionPerformed(ActionEvent e) {
		int month = ((JComboBox) e.getSource()).getSelectedIndex();
		if (month < 0) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		// The day is set to 1 first; otherwise, on the 31st, setting February would roll over into
		// March.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month);
		// Uses the current year, so February has 29 days in a leap year.
		int newCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int oldCount = dayCount;
		if (newCount == oldCount) {
			return;
		}
		dayCount = newCount;
		if (newCount < oldCount) {
			// Going from 31 to 28 days removes indexes 28 to 30, which are the days "29" to "31".
			fireIntervalRemoved(this, newCount, oldCount - 1);
			// The selected item must be numeric text, as the list items are.
			if (selectedItem != null && Integer.parseInt(selectedItem.toString()) > newCount) {
				setSelectedItem(Integer.toString(newCount));
			}
		} else {
			fireIntervalAdded(this, oldCount, newCount - 1);
		}
	}
}
