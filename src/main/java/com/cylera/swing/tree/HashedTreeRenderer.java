package com.cylera.swing.tree;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Domyslna obsluga rendererow
 * 
 */
public class HashedTreeRenderer extends DefaultTreeCellRenderer {
	/** renderery przypisane do klas obiektow */
	protected Map map = new Hashtable();

	protected TreeCellRenderer lastRenderer = null;

	public HashedTreeRenderer() {
		super();
		// No leaf icon is shown for values handled by the default path.
		setLeafIcon(null);
	}

	/**
	 * Metoda pozwala dodac rederer dla klasy obiektu
	 * 
	 * @param valueObjectClass klasa obiektow renderowanych
	 * @param renderer Component do renderingu
	 */
	public void addTreeRenderer(Class valueObjectClass, TreeCellRenderer renderer) {
		map.put(valueObjectClass, renderer);
	}

	/**
	 * Metoda pozwala usunac rederer dla klasy obiektu
	 * 
	 * @param valueObjectClass klasa obiektow renderowanych
	 * @return renderer nastawiony dla klasy
	 */
	public TreeCellRenderer removeTreeRenderer(Class valueObjectClass) {
		Object renderer = map.remove(valueObjectClass);
		if (renderer != null)
			{
			return (TreeCellRenderer)renderer;
		} else
			{
			return null;
		}
	}

	/**
	 * Sprawdza czy istenieje renderer dla klasy
	 * 
	 * @param valueObjectClass klasa obiektow renderowanych
	 * @return boolean
	 */
	public boolean contains(Class valueObjectClass) {
		return map.containsKey(valueObjectClass);
	}

	/**
	 * Purges the table
	 */
	public void clear() {
		map.clear();
	}

	/**
	 * @see TreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
		int row, boolean hasFocus) {
		// Lookup is by exact class; subclasses of a registered class fall back to the default
		// rendering.
		Object object = map.get(value.getClass());
		if (object != null) {
			TreeCellRenderer renderer = (TreeCellRenderer)object;
			// Remembered so later color setters can also reach the renderer used most recently.
			lastRenderer = renderer;
			return renderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		} else {
			System.out.println(
				"[" + getClass().getName() + "] - nie znaleziono renderera dla typu : " + value.getClass().getName());
			return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		}
	}

	/**
	 * @see javax.swing.tree.DefaultTreeCellRenderer#setTextNonSelectionColor(Color)
	 */
	public void setTextNonSelectionColor(Color newColor) {
		super.setTextNonSelectionColor(newColor);
		// Only the last used delegate gets the color, not every registered renderer.
		if (lastRenderer instanceof DefaultTreeCellRenderer)
			{
			((DefaultTreeCellRenderer)lastRenderer).setTextNonSelectionColor(newColor);
		}
	}

	/**
	 * @see javax.swing.tree.DefaultTreeCellRenderer#setTextSelectionColor(Color)
	 */
	public void setTextSelectionColor(Color newColor) {
		super.setTextSelectionColor(newColor);
		if (lastRenderer instanceof DefaultTreeCellRenderer)
			{
			((DefaultTreeCellRenderer)lastRenderer).setTextSelectionColor(newColor);
		}
	}

	/**
	 * @see javax.swing.tree.DefaultTreeCellRenderer#setBackgroundNonSelectionColor(Color)
	 */
	public void setBackgroundNonSelectionColor(Color newColor) {
		super.setBackgroundNonSelectionColor(newColor);
		if (lastRenderer instanceof DefaultTreeCellRenderer)
			{
			((DefaultTreeCellRenderer)lastRenderer).setBackgroundNonSelectionColor(newColor);
		}
	}

	/**
	 * @see javax.swing.tree.DefaultTreeCellRenderer#setBackgroundSelectionColor(Color)
	 */
	public void setBackgroundSelectionColor(Color newColor) {
		super.setBackgroundSelectionColor(newColor);
		if (lastRenderer instanceof DefaultTreeCellRenderer)
			{
			((DefaultTreeCellRenderer)lastRenderer).setBackgroundSelectionColor(newColor);
		}
	}

	/**
	 * @see javax.swing.tree.DefaultTreeCellRenderer#updateUI()
	 */
	public void updateUI() {
		super.updateUI();
		// updateUI can run from the super constructor before map is initialized, hence the null
		// check.
		if (map != null) {
			for (Iterator i = map.values().iterator(); i.hasNext();) {
				Object o = i.next();
				if (o instanceof JComponent) {
					JComponent c = (JComponent)o;
					c.updateUI();
				}
			}
		}
	}

	/**
	 * Ustawia rendererom kolory zaznaczenia takie jak w tabeli
	 */
	public void updateTreeTableLF() {
		if (map != null) {
			for (Iterator i = map.values().iterator(); i.hasNext();) {
				Object o = i.next();
				if (o instanceof DefaultTreeCellRenderer) {
					DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)o;
					// Delegates take table selection colors so tree rows look like table rows.
					renderer.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
					renderer.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
				}
			}
		}
	}

}
