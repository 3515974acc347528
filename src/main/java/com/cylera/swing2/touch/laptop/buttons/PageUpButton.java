/*
 * Defines the Page Up key as a function button labelled "PgUp" that sends VK_PAGE_UP, at the
 * default size.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_PAGE_UP;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class PageUpButton extends FunctionButton {

	public PageUpButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("PgUp", VK_PAGE_UP, actionHandler);
	}

}
