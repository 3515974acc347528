/*
 * Renders each list cell with the renderer registered for the value's exact runtime class, kept in
 * a map keyed by Class. The lookup uses value.getClass(), so a renderer registered for a
 * superclass or an interface is not used for its subclasses. Null values and values with no
 * registered class get the default label rendering.
 */
package com.cylera.swing.list;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class HashedListRenderer extends DefaultListCellRenderer {

	/**
	 * Hashtable rejects null keys and null values, so calling addListRenderer with a null class or
	 * a null renderer throws NullPointerException.
	 */
	protected Map map = new Hashtable();

	public HashedListRenderer() {
		super();
	}

	public void addListRenderer(Class valueObjectClass, ListCellRenderer listRenderer) {
		map.put(valueObjectClass, listRenderer);
	}

	public ListCellRenderer removeListRenderer(Class valueObjectClass) {

		Object removedListCellRendererObj = map.remove(valueObjectClass);
		if (removedListCellRendererObj != null) {
			return (ListCellRenderer) removedListCellRendererObj;
		} else {
			return null;
		}

	}

	public boolean contains(Class valueObjectClass) {
		return map.containsKey(valueObjectClass);
	}

	public void clear() {
		map.clear();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// A null list value has no class to look up, so it gets the default rendering.
		if (value == null) {
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
		Object object = map.get(value.getClass());
		if (object != null) {
			ListCellRenderer renderer = (ListCellRenderer) object;
			return renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		} else {
			// No renderer matches this exact class, so the class name is printed to standard
			// output each time such a cell is rendered, and then the default rendering is used.
			System.out.println("[" + this.getClass().getName() + "] - nie znaleziono renderera dla typu : " + value.getClass().getName());
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}
}
