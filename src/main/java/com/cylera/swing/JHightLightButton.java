/*
 * Makes an icon-only button from an Action, optionally taking rollover, disabled and pressed icons
 * from extra Action values. It removes the border, focus ring and content fill so that only the
 * icon shows, at a fixed size of 36x36.
 */
package com.cylera.swing;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;

public class JHightLightButton extends JActionButton {

	/**
	 * One shared zero Insets instance serves as the margin of every button, so changing it in
	 * place would affect all of them.
	 */
	protected static Insets insets = new Insets(0, 0, 0, 0);

	public JHightLightButton(Action action) {
		super(action);

		/* RolloverIcon property */
		Object object = action.getValue("com.cylera.swing.rolloverIcon");
		// A value under this key that is not an Icon is ignored by the empty catch below.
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

		object = action.getValue("com.cylera.swing.pressedIcon");
		if (object != null) {
			try {
				Icon icon = (Icon)object;
				super.setPressedIcon(icon);
			} catch (ClassCastException e) {
			}
		}

		setBorderPainted(false);

		setFocusPainted(false);
		setContentAreaFilled(false);

		setSize(36, 36);
		setPreferredSize(new Dimension(36, 36));

		setMargin(insets);
	}
}
