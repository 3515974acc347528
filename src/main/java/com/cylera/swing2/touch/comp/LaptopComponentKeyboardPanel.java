/*
 * Pairs a keyboard component with a new LaptopKeyboardPanel.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

public class LaptopComponentKeyboardPanel extends AbstractComponentKeyboardPanel {

	public LaptopComponentKeyboardPanel(final KeyboardComponent keyboardComponent) {
		super(keyboardComponent, new LaptopKeyboardPanel());
	}

}
