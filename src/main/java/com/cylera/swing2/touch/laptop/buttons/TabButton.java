/*
 * Defines the Tab key as a function button that sends VK_TAB with action command "Tab".
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_TAB;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class TabButton extends FunctionButton {

	public TabButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Tab", VK_TAB, actionHandler);
		// The left alignment set here matches what FunctionButton already applies.
		setHorizontalAlignment(SwingConstants.LEFT);
		// Replaces the 60x50 default with 90x50.
		setPreferredSize(new Dimension(90, 50));
	}

}
