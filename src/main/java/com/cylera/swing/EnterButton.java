/*
 * A JButton that every constructor binds to the Enter key, so pressing Enter while the button has
 * focus clicks it.
 */
package com.cylera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class EnterButton extends JButton {
	public EnterButton() {
		assignKeyStroke();
	}

	public EnterButton(Icon icon) {
		super(icon);
		assignKeyStroke();
	}

	public EnterButton(String text) {
		super(text);
		assignKeyStroke();
	}

	public EnterButton(Action a) {
		super(a);
		assignKeyStroke();
	}

	public EnterButton(String text, Icon icon) {
		super(text, icon);
		assignKeyStroke();
	}

	private void assignKeyStroke() {
		ActionListener enterAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doClick();
			}
		};
		// WHEN_FOCUSED limits the binding to this button; doClick shows the press and fires its
		// action listeners just like a mouse click.
		registerKeyboardAction(enterAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
	}
}
