/*
 * A JPasswordField whose every constructor ends by calling the protected init() hook, which is
 * empty here. An override in a subclass runs before that subclass's own field initializers.
 */
package com.cylera.swing2;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class JSPasswordField extends JPasswordField {
    public JSPasswordField() {
        super();

        init();
    }

    public JSPasswordField(int columns) {
        super(columns);

        init();
    }

    public JSPasswordField(Document doc, String txt, int columns) {
        super(doc, txt, columns);

        init();
    }

    public JSPasswordField(String text) {
        super(text);

        init();
    }

    public JSPasswordField(String text, int columns) {
        super(text, columns);

        init();
    }

    protected void init() {
    }
}
