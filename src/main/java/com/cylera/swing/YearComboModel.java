package com.cylera.swing;

import java.util.Calendar;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Years for a combo box: index 0 is the year 2000, the last one twenty years after the current.
 */
public class YearComboModel extends AbstractListModel implements ComboBoxModel {

	public static final int FIRST_YEAR = 2000;

	/**
	 * Counted once, when the model is created: FIRST_YEAR through the current year plus 20, both
	 * ends included, hence the + 1.
	 */
	private final int yearCount = Calendar.getInstance().get(Calendar.YEAR) + 20 - FIRST_YEAR + 1;
	private Object selectedItem;

	public int getSize() {
		return yearCount;
	}

	public Object getElementAt(int index) {
		return Integer.toString(FIRST_YEAR + index);
	}

	public void setSelectedItem(Object anItem) {
		selectedItem = anItem;
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		return selectedItem;
	}
}
