/*
 * A text area whose constructors all finish with init, which installs a context menu and an undo
 * manager through ContextMenuUtil.
 */
package com.cylera.swing2;

import com.cylera.swing2.contextMenu.ContextMenuUtil;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class JSTextArea extends JTextArea {

    public JSTextArea() {
        super();
        init();
    }

    public JSTextArea(String text) {
        super(text);
        init();
    }

    public JSTextArea(int rows, int columns) {
        super(rows, columns);
        init();
    }

    public JSTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
        init();
    }

    public JSTextArea(Document doc) {
        super(doc);
        init();
    }

    public JSTextArea(Document doc, String text, int rows, int columns) {
        super(doc, text, rows, columns);
        init();
    }

    /**
     * Called from each constructor, so an override runs before the subclass's own field
     * initialisers.
     */
    protected void init() {
        ContextMenuUtil.installContextMenuAndUndoManager(this);
    }
}
