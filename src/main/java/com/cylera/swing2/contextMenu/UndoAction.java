/*
 * Undo menu and shortcut action backed by a shared UndoManager. It is enabled only while an undo
 * is possible. After undoing, it refreshes the linked redo action so both entries match the
 * manager.
 */
package com.cylera.swing2.contextMenu;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class UndoAction extends AbstractResourceAction {
	JTextComponent textComponent;
	UndoManager undoManager;
	RedoAction redoAction;

	public UndoAction(JTextComponent textComponent, UndoManager undoManager) throws Exception {
		super(ResourceLoader.sharedInstance(), "contextMenu.undo.action");
		this.textComponent = textComponent;
		this.undoManager = undoManager;
		// A manager with no edits cannot undo, so a new action starts out disabled.
		updateUndoState();
	}

	public void actionPerformed(ActionEvent e) {
		// The check keeps undo() from throwing CannotUndoException when nothing is left to undo.
		if (undoManager.canUndo()) {
			undoManager.undo();
			updateUndoState();
			// The redo action is linked only after construction, so it may be null.
			if (redoAction != null) {
				redoAction.updateRedoState();
			}
		}
	}

	public RedoAction getRedoAction() {
		return redoAction;
	}

	public void setRedoAction(RedoAction redoAction) {
		this.redoAction = redoAction;
	}

	public void updateUndoState() {
		setEnabled(undoManager.canUndo());
	}
}
