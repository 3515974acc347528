/*
 * Menu action that pastes clipboard contents into the component at the caret. Its resource
 * properties are loaded from the shared ResourceLoader under the paste key.
 */
package com.cylera.swing2.contextMenu;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

public class PasteAction extends AbstractResourceAction {
	JTextComponent textComponent;

	public PasteAction(JTextComponent textComponent) throws Exception {
		super(ResourceLoader.sharedInstance(), "contextMenu.paste.action");
		this.textComponent = textComponent;
	}

	public void actionPerformed(ActionEvent e) {
		textComponent.requestFocus();
		textComponent.paste();
	}
}
