/*
 * Builds a menu item from an Action but clears the icon the Action supplies, then takes rollover
 * and disabled icons from the Action's extra values and skips any value that is not an Icon.
 */
package com.cylera.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public class JHightLightMenuItem extends JMenuItem {

	public JHightLightMenuItem(Action action) {
		super(action);

		setIcon(null);
		
		/* RolloverIcon property */
		Object object = action.getValue("com.cylera.swing.rolloverIcon");
		if (object != null) {
			try {
				Icon icon = (Icon)object;
				super.setRolloverIcon(icon);
			} catch (ClassCastException e) {
			}
		}

		object = action.getValue("com.cylera.swing.disabledIcon");
		if (object != null) {
			try {
				Icon icon = (Icon)object;
				super.setDisabledIcon(icon);
			} catch (ClassCastException e) {
			}
		}
	}
}
