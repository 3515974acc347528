/*
 * A JLabel subclass that forwards each constructor to JLabel unchanged; horizontalAlignment takes
 * the SwingConstants values JLabel accepts.
 */
package com.cylera.swing2;

import javax.swing.Icon;
import javax.swing.JLabel;

public class JSLabel extends JLabel {
    public JSLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }

    public JSLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public JSLabel(String text) {
        super(text);
    }

    public JSLabel(Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
    }

    public JSLabel(Icon image) {
        super(image);
    }

    public JSLabel() {
    }
}
