/*
 * Defines the context-menu key as a function button that sends VK_CONTEXT_MENU.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_CONTEXT_MENU;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class PopupButton extends FunctionButton {

	public PopupButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Popup", VK_CONTEXT_MENU, actionHandler);
		// Disabled only after super has already registered it with the handler.
		setEnabled(false);
	}

}
