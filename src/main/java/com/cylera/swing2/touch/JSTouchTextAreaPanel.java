package com.cylera.swing2.touch;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.JSTextArea;
import com.cylera.swing2.touch.comp.AbstractKeyboardPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTextArea;

/**
 * The registered component is a scroll pane around the text area, while getComponent() returns the
 * text area itself.
 */
public class JSTouchTextAreaPanel extends JSAbstractTouchPanel {

    /**
     *  The wrapped text area; the registered component is the scroll pane around it.
     */
    private JTextArea textArea;

    /**
     * Constructs a <code>JSTouchTextAreaPanel</code> with a new <code>JSTextArea</code>.
     */
    public JSTouchTextAreaPanel(ResourceLoader resourceLoader) {
        this(new JSTextArea(), resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchTextAreaPanel</code> with <code>textArea</code> as the container <code>JTextArea</code> and with the laptop keyboard type.
     * @param textArea A textArea to be wrapped by the panel.
     */
    public JSTouchTextAreaPanel(JTextArea textArea, ResourceLoader resourceLoader) {
        this(textArea, AbstractKeyboardPanel.LAPTOP_KEYBOARD, resourceLoader);
    }

    /**
     * Constructs a <code>JSTouchTextAreaPanel</code> with <code>textArea</code> as the container <code>JTextArea</code> and with a keyboard type of <code>type</code>.
     * @param textArea A textArea to be wrapped by the panel.
     * @param  type The keyboard type to use (0 for the laptop keyboard, 1 for the numeric keyboard).
     */
    public JSTouchTextAreaPanel(JTextArea textArea, int type, ResourceLoader resourceLoader) {
        // Calls the constructor that does not register a component, because registerComponent
        // below needs textArea, which is not assigned yet during super().
        super(type, resourceLoader);
        this.textArea = textArea;

        // The layout is replaced with GridBagLayout so the button can sit at the top right. The
        // button is then removed and re-added with GridBag constraints, since its
        // BorderLayout.EAST placement no longer applies.
        setLayout(new GridBagLayout());

        remove(getKeyboardButton());
        add(getKeyboardButton(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The scroll pane, not the bare text area, becomes the registered component and fills cell
        // (0,0).
        registerComponent(new JSScrollPane(textArea));
        setOpaque(false);
    }

    /**
     * Registers <code>component</code> as the "container" component and sets the enablements.
     * @param component the new "container" component for the panel.
     */
    @Override
    protected void registerComponent(Component component) {
        unregisterComponent();
        this.component = component;
        if (component != null) {
            // Weights of 1.0 let the scroll pane take all extra space, while the button in cell
            // (1,0) keeps its preferred size.
            add(component, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            // getGUIComponent() resolves to the text area, so the listener sits on the text area,
            // not on the scroll pane.
            getGUIComponent().addMouseListener(mouseDelegate);
            component.setEnabled(isEnabled());
            // The scroll pane does not pass its enabled state to its view, so the text area is set
            // as well.
            textArea.setEnabled(isEnabled());
        }
    }

    /**
     * Unregisters the current "container" component.
     */
    @Override
    protected synchronized void unregisterComponent() {
        // Uses the component field directly. getComponent() always returns the text area, so it
        // could not tell whether a scroll pane is registered.
        if (component != null) {
            getGUIComponent().removeMouseListener(mouseDelegate);
            remove(component);
            component = null;
        }
    }

    /**
     * Returns the wrapped text area.
     * @return the wrapped text area.
     */
    @Override
    public Component getComponent() {
        // Returns the text area, so the keyboard dialog edits the text area rather than the scroll
        // pane.
        return textArea;
    }

    /**
     * Returns the wrapped <code>JTextArea</code>.
     * @return the containing <code>JTextArea</code>.
     */
    public JTextArea getTextArea() {
        return (JTextArea) getComponent();
    }

    /**
     * See {@link JSAbstractTouchPanel#getValueObject() JSAbstractTouchPanel.getValueObject()}.
     */
    @Override
    public Object getValueObject() {
        return getTextArea().getText();
    }

    /**
     * See {@link JSAbstractTouchPanel#setValueObject(Object) JSAbstractTouchPanel.setValueObject()}.
     */
    @Override
    public void setValueObject(Object value) {

        // Accepts only a String or null. Any other type throws IllegalArgumentException.
        if (value instanceof String)
            getTextArea().setText((String) value);
        else if (value == null)
            getTextArea().setText(null);
        else
            throw new IllegalArgumentException("Illegal argument value : " + value);
    }
}
