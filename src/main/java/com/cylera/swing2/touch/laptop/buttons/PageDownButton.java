/*
 * Defines the Page Down key as a function button labelled "PgDn" that sends VK_PAGE_DOWN, at the
 * default size.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_PAGE_DOWN;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class PageDownButton extends FunctionButton {

	public PageDownButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("PgDn", VK_PAGE_DOWN, actionHandler);
	}

}
