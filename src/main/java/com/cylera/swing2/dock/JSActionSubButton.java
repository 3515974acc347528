/*
 * Adds an open/closed flag, false until set, to an action button; setting the flag only stores it
 * and changes nothing else.
 */
package com.cylera.swing2.dock;

import javax.swing.Action;

public class JSActionSubButton extends JSActionButton {
	private boolean isOpen = false;
	
	public JSActionSubButton(Action a) {
		super(a);
	}
	
	public JSActionSubButton(Action a, boolean showMnemonic) {
		super(a, showMnemonic);
	  }

	public JSActionSubButton(Action a, boolean expanded, boolean showMnemonic) {
		super(a, expanded, showMnemonic);
	}
	
	public boolean isOpen() {
		return isOpen;
	}
	
	public void setOpen(boolean open) {
		isOpen = open;
	}
}
