package com.cylera.swing2.contextMenu;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class RedoAction extends AbstractResourceAction {
	JTextComponent textComponent;
	UndoManager undoManager;
	UndoAction undoAction;

	public RedoAction(JTextComponent textComponent, UndoManager undoManager) throws Exception {
		super(ResourceLoader.sharedInstance(), "contextMenu.redo.action");
		this.textComponent = textComponent;
		this.undoManager = undoManager;
		updateRedoState();
	}

	/**
	 * Does nothing when there is nothing to redo, and refreshes undo only if one has been linked.
	 */
	public void actionPerformed(ActionEvent e) {
		if (undoManager.canRedo()) {
			undoManager.redo();
			updateRedoState();
			if (undoAction != null) {
				undoAction.updateUndoState();
			}
		}
	}

	public UndoAction getUndoAction() {
		return undoAction;
	}

	public void setUndoAction(UndoAction undoAction) {
		this.undoAction = undoAction;
	}

	public void updateRedoState() {
		setEnabled(undoManager.canRedo());
	}
}
