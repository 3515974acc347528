/*
 * Defines the Del key as a function button that sends VK_DELETE, keeping the default
 * function-button size and styling.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_DELETE;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class DeleteButton extends FunctionButton {

	public DeleteButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Del", VK_DELETE, actionHandler);
	}

}
