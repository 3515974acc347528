package com.cylera.swing2.touch;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSTextField;

import javax.swing.JTextField;

/**
 * Wraps a JTextField and exchanges its value as a String.
 */
public class JSTouchTextFieldPanel extends JSAbstractTouchPanel {

    /**
     * Constructs a <code>JSTouchTextFieldPanel</code> with a new <code>JSTextField</code>.
     */
    public JSTouchTextFieldPanel(ResourceLoader resourceLoader) {
        this(new JSTextField(), resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchTextFieldPanel</code> with <code>textField</code> as the contained component and with the laptop keyboard type.
     * @param textField A textField to be wrapped by the panel.
     */
    public JSTouchTextFieldPanel(JTextField textField, ResourceLoader resourceLoader) {
        super(textField, resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchTextFieldPanel</code> with <code>textField</code> as the contained component and with a keyboard type of <code>type</code>.
     * @param textField A textField to be wrapped by the panel.
     * @param  type The keyboard type to use (0 for the laptop keyboard, 1 for the numeric keyboard).
     */
    public JSTouchTextFieldPanel(JTextField textField, int type, ResourceLoader resourceLoader) {
        super(textField, type, resourceLoader);
    }

    /**
     * Returns the wrapped <code>JTextField</code>.
     * @return the containing <code>JTextField</code>.
     */
    public JTextField getTextField() {
        // The cast assumes the registered component is a JTextField, which every constructor here
        // guarantees.
        return (JTextField) getComponent();
    }

    /**
     * See {@link JSAbstractTouchPanel#getValueObject() JSAbstractTouchPanel.getValueObject()}.
     */
    @Override
    public Object getValueObject() {
        return getTextField().getText();
    }

    /**
     * See {@link JSAbstractTouchPanel#setValueObject(Object) JSAbstractTouchPanel.setValueObject()}.
     */
    @Override
    public void setValueObject(Object value) {
        // Accepts only a String or null. Any other type throws IllegalArgumentException, so
        // keyboard results for this panel must be text.
        if (value instanceof String)
            getTextField().setText((String) value);
        else if (value == null)
            getTextField().setText(null);
        else
            throw new IllegalArgumentException("Illegal argument value : " + value);
    }
}
