package com.cylera.swing.event;

import java.util.EventObject;

/**
 * Event reporting one object changing selection state, along with the total selected after the
 * change.
 */
public class SelectionEvent extends EventObject {
	private int selectionCount;
	private Object changedObject;
	private boolean selected;

	/**
	 * Creates a selection event.
	 * 
	 * @param source
	 *            the Object that initiated the event
	 * @param changedObject
	 *            the object being selected/deselected
	 * @param selected
	 *            true denotes selection and false deselection
	 * @param selectionCount
	 *            the number of objects currently selected
	 */
	public SelectionEvent(Object source, Object changedObject, boolean selected,
			int selectionCount) {

		super(source);

		this.changedObject = changedObject;
		this.selected = selected;
		// The count is stored as given; nothing checks it against the selected flag.
		this.selectionCount = selectionCount;
	}

	/**
	 * Gets the object being (de)selected
	 * 
	 * @return the object being (de)selected
	 */
	public Object getChangedObject() {
		return changedObject;
	}

	/**
	 * Tells whether the object was selected or deselected.
	 * 
	 * @return true for selection and false for deselection
	 */
	public boolean getSelected() {
		return selected;
	}

	/**
	 * Gets the total number of items currently selected.
	 * 
	 * @return the total number of items currently selected
	 */
	public int getSelectionCount() {
		return selectionCount;
	}

}
