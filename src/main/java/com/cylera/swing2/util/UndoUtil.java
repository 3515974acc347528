/*
 * Gives a Swing text component undo and redo. addUndoableSupport creates a JSUndoManager,
 * registers it as an undoable-edit listener on the component's current document, binds Ctrl+Z to
 * its undo listener and Ctrl+Shift+Z to its redo listener while the component has focus, and
 * stores it under UNDOMANAGER_PROPERTY. getUndoManager reads that client property back, so it
 * returns null until addUndoableSupport has run. removeUndoableSupport reverses each step, but
 * only when the property holds a JSUndoManager.
 */
package com.cylera.swing2.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class UndoUtil
{
    public static final String UNDOMANAGER_PROPERTY = "com.cylera.swing2.undoManager";
    public UndoUtil()
    {
    }

    /**
     * Calling this twice on one component leaves the first manager still listening to the
     * document, while the key bindings and the client property point to the second.
     */
    public static void addUndoableSupport(JTextComponent textComponent)
    {
        JSUndoManager undoManager = new JSUndoManager();
        textComponent.getDocument().addUndoableEditListener(undoManager);
        textComponent.registerKeyboardAction(undoManager.getUndoAction(),
                                             KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                                                    InputEvent.CTRL_DOWN_MASK),
                                             JComponent.WHEN_FOCUSED);
        textComponent.registerKeyboardAction(undoManager.getRedoAction(),
                                             KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                                                    InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK),
                                             JComponent.WHEN_FOCUSED);
        textComponent.putClientProperty(UNDOMANAGER_PROPERTY,
                                        undoManager);
    }

    /**
     * Returns null when support was never added, was removed, or the property holds some other
     * type.
     */
    public static JSUndoManager getUndoManager(JTextComponent textComponent)
    {
        Object object = textComponent.getClientProperty(UNDOMANAGER_PROPERTY);
        if(object instanceof JSUndoManager)
        {
            return (JSUndoManager) object;
        }
        return null;
    }

    public static void removeUndoableSupport(JTextComponent textComponent)
    {
        JSUndoManager undoManager = getUndoManager(textComponent);
        if(undoManager != null)
        {
            // The listener is taken off whatever document the component holds now; a document
            // replaced since adding keeps its manager.
            textComponent.getDocument().removeUndoableEditListener(undoManager);
            // These key strokes must match the ones used in addUndoableSupport exactly, or the
            // bindings stay registered.
            textComponent.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                                                          InputEvent.CTRL_DOWN_MASK));
            textComponent.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                                                          InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
            textComponent.putClientProperty(UNDOMANAGER_PROPERTY,
                                            null);
        }
    }

    /**
     * Builds its undo and redo listeners once, bound to itself, so each getter returns the same
     * object on every call.
     */
    public static class JSUndoManager extends UndoManager
    {
        private UndoAction undoAction;
        private RedoAction redoAction;
        public JSUndoManager()
        {
            super();
            this.undoAction = new UndoAction(this);
            this.redoAction = new RedoAction(this);
        }

        public UndoAction getUndoAction()
        {
            return undoAction;
        }

        public RedoAction getRedoAction()
        {
            return redoAction;
        }
    }

    public static class UndoAction implements ActionListener
    {
        UndoManager undoManager;

        public UndoAction(UndoManager undoManager)
        {
            this.undoManager = undoManager;
        }

        public void actionPerformed(ActionEvent e)
        {
            // UndoManager.undo throws CannotUndoException when nothing is left to undo, so this
            // check turns such a key press into a no-op.
            if(undoManager.canUndo())
            {
                undoManager.undo();
            }
        }
    }

    public static class RedoAction implements ActionListener
    {
        UndoManager undoManager;

        public RedoAction(UndoManager undoManager)
        {
            this.undoManager = undoManager;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Same guard for redo, which throws CannotRedoException at the end of the edit
            // history.
            if(undoManager.canRedo())
            {
                undoManager.redo();
            }
        }
    }
}
