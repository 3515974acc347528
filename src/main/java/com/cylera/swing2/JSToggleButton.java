/*
 * A toggle button subclass whose constructors mirror JToggleButton's. They take an icon, text,
 * action, or text with icon, plus an optional initial selected state, and pass them straight
 * through.
 */
package com.cylera.swing2;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

public class JSToggleButton extends JToggleButton {
	public JSToggleButton() {
	}

	public JSToggleButton(Icon icon) {
		super(icon);
	}

	public JSToggleButton(Icon icon, boolean selected) {
		super(icon, selected);
	}

	public JSToggleButton(String text) {
		super(text);
	}

	public JSToggleButton(String text, boolean selected) {
		super(text, selected);
	}

	public JSToggleButton(Action a) {
		super(a);
	}

	public JSToggleButton(String text, Icon icon) {
		super(text, icon);
	}

	public JSToggleButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

}
