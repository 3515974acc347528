/*
 * Shows the editing popup menu when a popup trigger reaches an editable, enabled text component.
 * The menu is built once and reused after that. Without undo support it is built lazily, on the
 * first trigger.
 */
package com.cylera.swing2.contextMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.JTextComponent;

public class ContextMouseHandler extends MouseAdapter {
	protected JTextComponent textComponent;
	ContextPopupMenu popupMenu;

	public ContextMouseHandler(JTextComponent textComponent) {
		this.textComponent = textComponent;
	}

	/**
	 * With undo requested, the menu is built here so edits are recorded before any popup appears.
	 * If building fails, the error is only printed, and popupAction later builds a menu without
	 * undo.
	 */
	public ContextMouseHandler(JTextComponent textComponent, boolean installUndoManager) {
		this(textComponent);
		if (installUndoManager) {
			try {
				popupMenu = new ContextPopupMenu(textComponent, true);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		popupAction(e);
	}

	/**
	 * Both press and release are passed on because which of them is the popup trigger differs by
	 * platform.
	 */
	public void mouseReleased(MouseEvent e) {
		popupAction(e);
	}

	public void popupAction(MouseEvent e) {
		if (e.isPopupTrigger() && textComponent.isEditable() && textComponent.isEnabled()) {
			if (popupMenu == null) {
				try {
					popupMenu = new ContextPopupMenu(textComponent, false);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			popupMenu.show(textComponent, e.getX(), e.getY());
		}
	}
}
