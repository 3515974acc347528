package com.cylera.swing2.touch;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSPasswordField;

import javax.swing.JPasswordField;

/**
 * Wraps a JPasswordField and exchanges its value as a char array or a String.
 */
public class JSTouchPasswordPanel extends JSAbstractTouchPanel {
    /**
     * Constructs a <code>JSTouchPasswordPanel</code> with a new <code>JSPasswordField</code>.
     */
    public JSTouchPasswordPanel(ResourceLoader resourceLoader) {
        this(new JSPasswordField(), resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchPasswordPanel</code> with <code>passwordField</code> as the contained component and with the laptop keyboard type.
     * @param passwordField A passwordField to be wrapped by the panel.
     */
    public JSTouchPasswordPanel(JPasswordField passwordField, ResourceLoader resourceLoader) {
        super(passwordField, resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchPasswordPanel</code> with <code>passwordField</code> as the contained component and with a keyboard type of <code>type</code>.
     * @param passwordField A passwordField to be wrapped by the panel.
     * @param  type The keyboard type to use (0 for the laptop keyboard, 1 for the numeric keyboard).
     * @param resourceLoader The resource loader to use for the display of labels on the keyboard.
     */
    public JSTouchPasswordPanel(JPasswordField passwordField, int type, ResourceLoader resourceLoader) {
        super(passwordField, type, resourceLoader);
    }

    /**
     * Returns the wrapped <code>JPasswordField</code>.
     * @return the containing <code>JPasswordField</code>.
     */
    public JPasswordField getPasswordField() {
        return (JPasswordField) getComponent();
    }

    /**
     * See {@link JSAbstractTouchPanel#getValueObject() JSAbstractTouchPanel.getValueObject()}
     */
    @Override
    public Object getValueObject() {
        // Returns the char[] from getPassword(), not a String. Callers must handle a char array.
        return getPasswordField().getPassword();
    }

    /**
     * See {@link JSAbstractTouchPanel#setValueObject(Object) JSAbstractTouchPanel.setValueObject()}
     */
    @Override
    public void setValueObject(Object value) {
        // Accepts a String, a char[] or null. Any other type is rejected with
        // IllegalArgumentException, so the keyboard result must be one of these. A char[] is
        // turned into a String before it is set.
        if (value instanceof String)
            getPasswordField().setText((String) value);
        else if (value instanceof char[])
            getPasswordField().setText(new String((char[]) value));
        else if (value == null)
            getPasswordField().setText(null);
        else
            throw new IllegalArgumentException("Illegal argument value : " + value);
    }
}
