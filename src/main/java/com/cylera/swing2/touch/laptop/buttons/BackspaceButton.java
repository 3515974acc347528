/*
 * Defines the Backspace key as a function button that sends VK_BACK_SPACE with action command
 * "Backspace".
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_BACK_SPACE;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class BackspaceButton extends FunctionButton {

	public BackspaceButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Backspace", VK_BACK_SPACE, actionHandler);
		// Runs after super so it replaces the 60x50 default with a wider 112x50.
		setPreferredSize(new Dimension(112, 50));
	}

}
