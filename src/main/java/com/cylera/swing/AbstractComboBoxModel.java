package com.cylera.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public abstract class AbstractComboBoxModel extends AbstractListModel
		implements ComboBoxModel {
	protected Object selectedObject = null;

	public void setSelectedItem(Object object) {
		// Not checked against the list elements; the change event lets the combo box show it.
		selectedObject = object;
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		return selectedObject;
	}

	abstract public int getSize();

	abstract public Object getElementAt(int index);
}
