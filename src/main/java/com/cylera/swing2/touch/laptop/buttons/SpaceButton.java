/*
 * The space bar, built as a LetterButton on a single space so both case faces are identical.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_SPACE;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class SpaceButton extends LetterButton {

	public SpaceButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(" ", VK_SPACE, actionHandler);
		// Widens the key from the 60x50 default to 290x50; it sends VK_SPACE.
		setPreferredSize(new Dimension(290, 50));
	}

}
