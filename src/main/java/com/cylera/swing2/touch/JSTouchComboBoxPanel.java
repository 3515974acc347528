package com.cylera.swing2.touch;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSComboBox;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * Wraps a JComboBox. Clicks and the keyboard act on its editor component.
 */
public class JSTouchComboBoxPanel extends JSAbstractTouchPanel {
    /**
     * Constructs a <code>JSTouchComboBoxPanel</code> with a new <code>JSComboBox</code>.
     */
    public JSTouchComboBoxPanel(ResourceLoader resourceLoader) {
        this(new JSComboBox(), resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchComboBoxPanel</code> with the laptop keyboard type
     * and with <code>comboBox</code> as the contained component.
     * @param comboBox A combobox to be wrapped by the panel.
     */
    public JSTouchComboBoxPanel(JComboBox comboBox, ResourceLoader resourceLoader) {
        super(comboBox, resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchComboBoxPanel</code> with a keyboard type of <code>type</code>
     * and with <code>comboBox</code> as the contained component.
     * @param comboBox A combobox to be wrapped by the panel.
     */
    public JSTouchComboBoxPanel(JComboBox comboBox, int type, ResourceLoader resourceLoader) {
        super(comboBox, type, resourceLoader);
    }

    /**
     * Returns the container <code>JComboBox</code> for this <code>JSTouchComboBoxPanel</code>.
     * @return A combobox which is associated with the panel.
     */
    public JComboBox getComboBox() {
        // The cast assumes the registered component is a JComboBox, which every constructor here
        // guarantees.
        return (JComboBox) getComponent();
    }

    /**
     * See {@link JSAbstractTouchPanel#getValueObject() JSAbstractTouchPanel.getValueObject()}.
     */
    @Override
    public Object getValueObject() {
        return getComboBox().getSelectedItem();
    }

    /**
     * See {@link JSAbstractTouchPanel#setValueObject(Object) JSAbstractTouchPanel.setValueObject()}.
     */
    @Override
    public void setValueObject(Object value) {
        // A String from the keyboard is also put in the editor as typed text. Every value is then
        // selected, so getValueObject returns it (a non-editable combo box takes only its items).
        if (value instanceof String)
            getComboBox().getEditor().setItem(value);
        getComboBox().setSelectedItem(value);
    }

    @Override
    protected Component getGUIComponent() {
        // The mouse listener attaches to the editor's component so that double-clicks on the text
        // open the keyboard. This is read from the combo box each time, so it must return the same
        // object at register and unregister time.
        return getComboBox().getEditor().getEditorComponent();
    }
}
