/*
 * Adds setters for an action's name, tooltip and icons, plus three extra icon keys. Each setter
 * stores its value with putValue, so property change listeners see the update.
 */
package com.cylera.swing;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class ExtendedAbstractAction extends AbstractAction {
    /**
     * Standard Swing buttons read none of these keys from an action; they only sit in the action's
     * value table for code that looks them up.
     */
    public static final String ROLLOVER_ICON = "com.cylera.swing.rolloverIcon";
    public static final String DISABLED_ICON = "com.cylera.swing.disabledIcon";
    public static final String PRESSED_ICON = "com.cylera.swing.pressedIcon";

	public ExtendedAbstractAction() {
		super();
	}

	public ExtendedAbstractAction(String text) {
		super(text);
	}

	public ExtendedAbstractAction(String text, Icon icon) {
		super(text, icon);
	}

	public ExtendedAbstractAction(String text, Icon icon, String tooltip) {
		super(text, icon);
		setToolTipText(tooltip);
	}

	public ExtendedAbstractAction(String text, Icon icon, Icon rolloverIcon, String tooltip) {
		this(text, icon, tooltip);
		setRolloverIcon(rolloverIcon);
	}

	public void setText(String text) {
		// This is the same NAME key that the text constructors fill.
		super.putValue(AbstractAction.NAME, text);
	}

	public void setToolTipText(String tooltip) {
		super.putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
	}

	public void setIcon(Icon icon) {
		super.putValue(AbstractAction.SMALL_ICON, icon);
	}

    public void setRolloverIcon(Icon icon) {
        super.putValue(ROLLOVER_ICON, icon);
    }

    public void setDisabledIcon(Icon icon) {
        super.putValue(DISABLED_ICON, icon);
    }

    public void setPressedIcon(Icon icon) {
        super.putValue(PRESSED_ICON, icon);
    }
}
