/*
 * A compact 50x40 function key whose label and key code are supplied by the caller rather than
 * fixed in the class.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class FFunctionButton extends SmallFunctionButton {

	public FFunctionButton(String text, int keyCode, LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(text, keyCode, actionHandler);
	}

}
