/*
 * Menu action that selects all of the component's text. Its resource properties are loaded from
 * the shared ResourceLoader under the select-all key.
 */
package com.cylera.swing2.contextMenu;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

public class SelectAllAction extends AbstractResourceAction {
	JTextComponent textComponent;

	public SelectAllAction(JTextComponent textComponent) throws Exception {
		super(ResourceLoader.sharedInstance(), "contextMenu.selectAll.action");
		this.textComponent = textComponent;
	}

	public void actionPerformed(ActionEvent e) {
		textComponent.requestFocus();
		textComponent.selectAll();
	}
}
