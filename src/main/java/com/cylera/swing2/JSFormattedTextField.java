/*
 * A JFormattedTextField subclass that forwards each constructor unchanged; the Format, formatter,
 * factory or initial value passed in decides how text is parsed and shown.
 */
package com.cylera.swing2;

import java.text.Format;

import javax.swing.JFormattedTextField;

public class JSFormattedTextField extends JFormattedTextField {
    public JSFormattedTextField() {
    }

    public JSFormattedTextField(AbstractFormatterFactory factory) {
        super(factory);
    }

    public JSFormattedTextField(AbstractFormatterFactory factory, Object currentValue) {
        super(factory, currentValue);
    }

    public JSFormattedTextField(Format format) {
        super(format);
    }

    public JSFormattedTextField(AbstractFormatter formatter) {
        super(formatter);
    }

    public JSFormattedTextField(Object value) {
        super(value);
    }
}
