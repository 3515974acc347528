package com.cylera.swing2.touch;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSpinner;
import com.cylera.swing2.touch.comp.AbstractKeyboardPanel;
import com.cylera.swing2.util.SpinnerUtil;

import java.awt.Component;

import javax.swing.JSpinner;

/**
 * Wraps a JSpinner. It defaults to the numeric keyboard, unlike the other panels.
 */
public class JSTouchSpinnerPanel extends JSAbstractTouchPanel {
    /**
     * Constructs a <code>JSTouchSpinnerPanel</code> with a new <code>JSSpinner</code>.
     */
    public JSTouchSpinnerPanel(ResourceLoader resourceLoader) {
        this(new JSSpinner(), resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchSpinnerPanel</code> with <code>spinner</code> and with the numeric keyboard type.
     * @param spinner The <code>JSpinner</code> containing component.
     */
    public JSTouchSpinnerPanel(JSpinner spinner, ResourceLoader resourceLoader) {
        super(spinner, AbstractKeyboardPanel.NUMERIC_KEYBOARD, resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchSpinnerPanel</code> with <code>spinner</code> and with a keyboard type of <code>type</code>.
     * @param spinner The <code>JSpinner</code> containing component.
     * @param  type The keyboard type to use (0 for the laptop keyboard, 1 for the numeric keyboard).
     */
    public JSTouchSpinnerPanel(JSpinner spinner, int type, ResourceLoader resourceLoader) {
        super(spinner, type, resourceLoader);
    }

    /**
     * Returns the <code>JSpinner</code> spinner.
     * @return The container <code>JSpinner</code>.
     */
    public JSpinner getSpinner() {
        return (JSpinner) getComponent();
    }

    /**
     * See {@link JSAbstractTouchPanel#getValueObject() JSAbstractTouchPanel.getValueObject()}.
     */
    @Override
    public Object getValueObject() {
        return getSpinner().getValue();
    }

    /**
     * See {@link JSAbstractTouchPanel#setValueObject(Object) JSAbstractTouchPanel.setValueObject()}.
     */
    @Override
    public void setValueObject(Object value) {
        // The value is passed straight to the spinner model, which decides whether it accepts it.
        getSpinner().setValue(value);
    }

    @Override
    protected Component getGUIComponent() {
        // The listener goes on the spinner's text field, because the JSpinner container itself
        // does not get clicks on the text.
        return SpinnerUtil.getTextField(getSpinner());
    }
}
