/*
 * Popup menu of cut, copy, paste and select-all actions for one text component, optionally topped
 * by undo and redo. When undo is on, an inner listener adds each undoable edit from the
 * component's document to an UndoManager. It then refreshes the enabled state of both undo and
 * redo. Ctrl+Z and Ctrl+Shift+Z run undo and redo while the component has focus.
 */
package com.cylera.swing2.contextMenu;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class ContextPopupMenu extends JPopupMenu {
	protected UndoAction undoAction;
	protected RedoAction redoAction;
	protected CutAction cutAction;
	protected CopyAction copyAction;
	protected PasteAction pasteAction;
	protected SelectAllAction selectAllAction;
	protected JTextComponent textComponent;
	protected UndoManager undoManager;

	public ContextPopupMenu(JTextComponent textComponent, boolean addUndoRedo) throws Exception {
		this.textComponent = textComponent;

		cutAction = new CutAction(textComponent);
		copyAction = new CopyAction(textComponent);
		pasteAction = new PasteAction(textComponent);
		selectAllAction = new SelectAllAction(textComponent);

		// The undo and redo actions must exist before installUndoManager, because it registers
		// both fields as keyboard actions and the listener calls them.
		if (addUndoRedo) {
			undoManager = new UndoManager();
			undoAction = new UndoAction(textComponent, undoManager);
			redoAction = new RedoAction(textComponent, undoManager);

			installUndoManager();

			// The cross-links let each action refresh the other's enabled state after it runs.
			undoAction.setRedoAction(redoAction);
			redoAction.setUndoAction(undoAction);

			add(undoAction);
			add(redoAction);
			addSeparator();
		}
		add(cutAction);
		add(copyAction);
		add(pasteAction);
		addSeparator();
		add(selectAllAction);
	}

	protected void installUndoManager() {
		textComponent.getDocument().addUndoableEditListener(new UndoListener());

		textComponent.registerKeyboardAction(undoAction,
			KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);
		textComponent.registerKeyboardAction(redoAction,
			KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK),
			JComponent.WHEN_FOCUSED);
	}

	protected class UndoListener implements UndoableEditListener {
		/**
		 * UndoManager.addEdit drops any redoable edits after the current point, so a fresh edit
		 * usually disables redo and enables undo.
		 */
		public void undoableEditHappened(UndoableEditEvent e) {
			undoManager.addEdit(e.getEdit());
			undoAction.updateUndoState();
			redoAction.updateRedoState();
		}
	}
}
