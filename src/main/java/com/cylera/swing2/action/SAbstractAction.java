/*
 * Wraps AbstractAction's key-value properties in typed getters and setters for name, icons,
 * tooltip, mnemonic and accelerator, and adds two keys for larger name and icon variants. Each
 * setter stores its value through putValue, which notifies property change listeners, and each
 * getter casts what getValue returns.
 */
package com.cylera.swing2.action;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public abstract class SAbstractAction extends AbstractAction {

	//key for a larger variant of the name
	public static final String LARGE_NAME = "largeName";
	
	//key for a larger variant of the icon
	public static final String LARGE_ICON = "largeIcon";
	
	
	public SAbstractAction() {
		super();
		return;
	}

	public SAbstractAction(String name) {
		super(name);
		return;
	}

	public SAbstractAction(String name, Icon icon) {
		super(name, icon);
		return;
	}

	public void setText(String text) {
		super.putValue(Action.NAME, text);
		return;
	}

	public String getText() {
		// Throws ClassCastException if something other than a String was stored under NAME through
		// putValue.
		return (String) getValue(Action.NAME);
	}

	public void setIcon(Icon icon) {
		super.putValue(Action.SMALL_ICON, icon);
		return;
	}

	public Icon getIcon() {
		return (Icon) getValue(Action.SMALL_ICON);
	}

	public void setLargeName(String name) {
		super.putValue(LARGE_NAME, name);
		return;
	}

	public String getLargeName() {
		return (String) getValue(LARGE_NAME);
	}

	public void setLargeIcon(Icon icon) {
		super.putValue(LARGE_ICON, icon);
		return;
	}

	public Icon getLargeIcon() {
		return (Icon) getValue(LARGE_ICON);
	}
	
	public void setToolTipText(String tip) {
		super.putValue(Action.SHORT_DESCRIPTION, tip);
		return;
	}

	public String getToolTipText() {
		return (String) getValue(Action.SHORT_DESCRIPTION);
	}

	public void setMnemonic(int keyCode) {
		super.putValue(Action.MNEMONIC_KEY, new Integer(keyCode));
		return;
	}

	/**
	 * Returns the stored Integer as an Object, or null if no mnemonic was set.
	 */
	public Object getMnemonic() {
		return getValue(Action.MNEMONIC_KEY);
	}

	public void setAccelerator(KeyStroke keyStroke) {
		super.putValue(Action.ACCELERATOR_KEY, keyStroke);
		return;
	}

	public KeyStroke getAccelerator() {
		return (KeyStroke) getValue(Action.ACCELERATOR_KEY);
	}
	
	@Override
	public String toString() {
		// Shows only the class name, not the action's NAME.
		return "["+getClass().getName() + "]";
	}
	
}
