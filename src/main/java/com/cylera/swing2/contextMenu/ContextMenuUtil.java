/*
 * Attaches a right-click editing menu to a text component by registering a ContextMouseHandler,
 * and returns the handler so the caller can keep or remove it.
 */
package com.cylera.swing2.contextMenu;

import javax.swing.text.JTextComponent;

public class ContextMenuUtil {
	public static ContextMouseHandler installContextMenu(JTextComponent textComponent) {
		ContextMouseHandler mouseHandler = new ContextMouseHandler(textComponent);
		textComponent.addMouseListener(mouseHandler);
		return mouseHandler;
	}

	/**
	 * Here the handler builds its menu at once, with undo and redo entries.
	 */
	public static ContextMouseHandler installContextMenuAndUndoManager(JTextComponent textComponent) {
		ContextMouseHandler mouseHandler = new ContextMouseHandler(textComponent, true);
		textComponent.addMouseListener(mouseHandler);
		return mouseHandler;
	}
}
