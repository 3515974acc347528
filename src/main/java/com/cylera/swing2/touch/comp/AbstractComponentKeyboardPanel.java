/*
 * Stacks an input component above an on-screen keyboard in a BorderLayout, with the component in
 * the north panel and the keyboard in the center. The constructor gives the keyboard panel the
 * component's source as its target. getValueObject delegates to the component.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

public class AbstractComponentKeyboardPanel extends JSPanel {

	private KeyboardComponent keyboardComponent;
	protected JSPanel northPanel = new JSPanel(new BorderLayout());
	private AbstractKeyboardPanel keyboardPanel;

	protected AbstractComponentKeyboardPanel(final KeyboardComponent keyboardComponent,
			final AbstractKeyboardPanel keyboardPanel) {
		super(new BorderLayout());
		this.keyboardComponent = keyboardComponent;
		this.keyboardPanel = keyboardPanel;
		// Passes getSource() rather than getComponent(), so for a text area the keyboard targets
		// the text area itself, not the scroll pane added to the layout below.
		keyboardPanel.setComponent(keyboardComponent.getSource());
		northPanel.add(keyboardComponent.getComponent(), BorderLayout.NORTH);
		// A numeric keyboard gets a 6px left inset and others get 16px.
		// NumericComponentKeyboardPanel replaces this border after the constructor returns.
		if (keyboardPanel instanceof NumericKeyboardPanel) {
			northPanel.setBorder(BorderFactory.createEmptyBorder(9, 6, 0, 9));
		} else {
			northPanel.setBorder(BorderFactory.createEmptyBorder(9, 16, 0, 15));
		}
		add(northPanel, BorderLayout.NORTH);
		add(keyboardPanel, BorderLayout.CENTER);
	}

	public Object getValueObject() {
		return getKeyboardComponent().getValueObject();
	}

	public KeyboardComponent getKeyboardComponent() {
		return keyboardComponent;
	}

	public AbstractKeyboardPanel getKeyboardPanel() {
		return keyboardPanel;
	}

}
