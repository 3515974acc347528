/*
 * Base panel for keyboard layouts that holds a target component and resolves which inner component
 * actually receives text.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.util.SpinnerUtil;

import java.awt.LayoutManager;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;

public class AbstractKeyboardPanel extends JSPanel {

	/** Laptop Keyboard */
	public static final int LAPTOP_KEYBOARD = 0;

	/** Numeric Keyboard */
	public static final int NUMERIC_KEYBOARD = 1;

	public static final int MARGIN = 3;
	/**
	 * Stays null until setComponent is called.
	 */
	private JComponent component = null;

	public AbstractKeyboardPanel() {
	}

	public AbstractKeyboardPanel(LayoutManager layout) {
		super(layout);
	}

	public JComponent getComponent() {
		return component;
	}

	public void setComponent(JComponent component) {
		this.component = component;
	}

	/**
	 * Resolution order is KeyboardComponent (delegates to its own getSource), then JSpinner (its
	 * text field), then JComboBox (the editor component), then the component itself, and null when
	 * none is set. Example: after setComponent(spinner), this returns the spinner's text field.
	 */
	@SuppressWarnings("deprecation")
	protected JComponent getSource() {
		if (getComponent() instanceof KeyboardComponent) {
			return ((KeyboardComponent) getComponent()).getSource();
		} else if (getComponent() != null) {
			if (getComponent() instanceof JSpinner) {
				return SpinnerUtil.getTextField((JSpinner) getComponent());
			} else if (getComponent() instanceof JComboBox) {
				return (JComponent) ((JComboBox) getComponent()).getEditor().getEditorComponent();
			} else {
				return getComponent();
			}
		} else {
			return null;
		}
	}

}
