/*
 * A JSRolloverButton that passes each constructor straight through; JSMDIMenuBar uses it for its
 * tray, full-screen and close buttons.
 */
package com.cylera.swing2.mdi;

import com.cylera.swing2.JSRolloverButton;

import javax.swing.Action;
import javax.swing.Icon;

public class JSMDIMenuButton extends JSRolloverButton{

	public JSMDIMenuButton() {
		super();
	}

	public JSMDIMenuButton(Action a) {
		super(a);
	}

	public JSMDIMenuButton(Icon icon) {
		super(icon);
	}

	public JSMDIMenuButton(String text) {
		super(text);
	}
	
	public JSMDIMenuButton(String text, Icon icon) {
		super(text,icon);
	}
	
}
