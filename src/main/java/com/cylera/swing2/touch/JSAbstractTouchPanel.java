package com.cylera.swing2.touch;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.action.SAbstractAction;
import com.cylera.swing2.touch.comp.AbstractKeyboardPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

import resources.soluSwing2.SoluSwing2Res;

/**
 * The <code>JSAbstractTouchPanel</code> is an abstract touch panel which contains a registered component and a keyboard button.
 * The <code>getComponent()</code> method returns the "container" component.
 */
public abstract class JSAbstractTouchPanel extends JSPanel {

    protected KeyboardAction keyboardAction;
    protected JSSmallIconButton keyboardButton;

    protected Component component;

    private int type = AbstractKeyboardPanel.LAPTOP_KEYBOARD;
    protected MouseDelegate mouseDelegate = new MouseDelegate();

    private ActionEvent actionEvent;

    private ResourceLoader resourceLoader;

    /**
     * Defaults to keyboard type 0, the laptop keyboard.
     */
    public JSAbstractTouchPanel(Component component, ResourceLoader resourceLoader) {
        this(component, AbstractKeyboardPanel.LAPTOP_KEYBOARD, resourceLoader);
    }

    public JSAbstractTouchPanel(Component component, int type, ResourceLoader resourceLoader) {
        // The type and the keyboard button are set up before registerComponent runs. A subclass
        // that overrides registerComponent and uses this constructor gets its override called
        // before its own fields are assigned.
        this(type, resourceLoader);
        registerComponent(component);
    }

    /**
     * Constructs a <code>JSAbstractTouchPanel</code> with <code>type</code> as the keyboard type.
     * The "container" component needs to be registered <b>manually</b> once created.
     * @param type The keyboard type to use (0 for the laptop keyboard, 1 for the numeric keyboard).
     */
    public JSAbstractTouchPanel(int type, ResourceLoader resourceLoader) {
        // BorderLayout places the keyboard button EAST and the registered component CENTER.
        super(new BorderLayout());
        this.type = type;
        this.resourceLoader = resourceLoader;
        keyboardAction = new KeyboardAction();

        keyboardButton = new JSSmallIconButton(keyboardAction);
        // Not focusable, so pressing the button does not take focus away from the edited
        // component.
        keyboardButton.setFocusable(false);

        add(keyboardButton, BorderLayout.EAST);
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Unregisters the current "container" component and registers <code>component</code> as the new "container" component.
     * @param component the new "container" component for the panel.
     */
    protected void registerComponent(Component component) {
        // Removes the previous component and its mouse listener first, so only one component is
        // ever in CENTER and listening.
        unregisterComponent();
        this.component = component;
        if (component != null) {
            add(component, BorderLayout.CENTER);
            // The double-click listener goes on getGUIComponent(), which subclasses may point at
            // an inner editor. This must be the same component that unregisterComponent later
            // removes the listener from.
            getGUIComponent().addMouseListener(mouseDelegate);
            // The new component follows the panel's current enabled state.
            component.setEnabled(isEnabled());
        }
    }

    /**
     * Unregisters the current "container" component.
     */
    protected synchronized void unregisterComponent() {
        // getGUIComponent() is resolved while component is still set, because subclasses derive it
        // from the component. Clearing component first would detach the listener from the wrong
        // component or fail.
        if (getComponent() != null) {
            getGUIComponent().removeMouseListener(mouseDelegate);
            remove(getComponent());
            component = null;
        }
    }

    /**
     * Returns the "button" which launches the keyboard if pressed.
     * @return The "button" which launches the keyboard if pressed.
     */
    public JSSmallIconButton getKeyboardButton() {
        return keyboardButton;
    }

    /**
     * Returns the "container" component.
     * @return the "container" component.
     */
    public Component getComponent() {
        return component;
    }

    /**
     * Target for the mouse listener and for focus. Subclasses override this to return the inner
     * editor that actually receives clicks.
     */
    protected Component getGUIComponent() {
        return getComponent();
    }

    /**
     * Returns the keyboard type.
     * @return the type
     */
    public int getType() {
        return type;
    }

    @Override
    public void requestFocus() {
        // Focus goes to the inner editor when a component is registered, and to the panel itself
        // otherwise.
        if (getComponent() != null)
            getGUIComponent().requestFocus();
        else
            super.requestFocus();
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        if (getComponent() != null)
            getComponent().setEnabled(b);
        // Disabling also blocks the double-click path, because MouseDelegate checks
        // keyboardAction.isEnabled().
        keyboardAction.setEnabled(b);
        // The keyboard button is hidden, not just greyed out, while the panel is disabled.
        keyboardButton.setVisible(b);
    }

    /**
     * Returns the "value" associated with the container component.
     * @return The "value" associated with the container component.
     */
    public abstract Object getValueObject();

    /**
     * Sets the "value" of the container component, this method is called by the <code>JSAbstractTouchPanel</code> when the keyboard returns a result.
     * @param value the new value
     */
    public abstract void setValueObject(Object value);

    /**
     * Launches the keyboard via the KeyboardHelper class.
     * @throws Exception
     */
    protected void keyboardAction() throws Exception {
        // A null result is treated as cancelled: the value is left unchanged and no event is
        // fired.
        Object result = KeyboardHelper.showDialog(getComponent(), getType(), getResourceLoader());
        if (result != null) {
            setValueObject(result);
            fireActionPerformed();
        }
    }

    /**
     * Adds an <code>ActionListener</code> to the panel.
     *
     * @param actionListener The <code>ActionListener</code> to pass events to.
     */
    public void addActionListener(ActionListener actionListener) {
        listenerList.add(ActionListener.class, actionListener);
    }

    /**
     * Removes an <code>ActionListener</code> from the panel.
     *
     * @param actionListener The <code>ActionListener</code> to remove.
     */
    public void removeActionListener(ActionListener actionListener) {
        listenerList.remove(ActionListener.class, actionListener);
    }

    /**
     * Listeners are stored in pairs of class and instance, so the loop steps by 2 and reads the
     * instance at i + 1. They are notified last-added first.
     */
    protected void fireActionPerformed() {
        // Guaranteed to return a non-null arr.
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying those that are interested in this event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Every firing reuses one ActionEvent with the command "touchKeyboard", so listeners
            // should not keep it or expect a new instance each time.
            if (listeners[i] == ActionListener.class) {
                // Lazily create the event.
                if (actionEvent == null)
                    actionEvent = new ActionEvent(this, ActionEvent.ACTION_FIRST, "touchKeyboard");

                ((ActionListener) listeners[i + 1]).actionPerformed(actionEvent);
            }
        }
    }

    private class MouseDelegate extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // Only double-clicks open the keyboard. The event is consumed so other listeners that
            // check isConsumed() can ignore it.
            if (e.getClickCount() > 1) {
                e.consume();
                try {
                    if (keyboardAction.isEnabled())
                        keyboardAction();
                } catch (Exception e1) {
                    // Failures from the keyboard dialog are printed and swallowed, so they never
                    // reach the event dispatch thread.
                    e1.printStackTrace();
                }
            }
        }
    }

    public class KeyboardAction extends SAbstractAction {

        public KeyboardAction() {
            // Empty text, so the button shows only the icon. The icon is loaded relative to the
            // SoluSwing2Res class.
            super("", new ImageIcon(SoluSwing2Res.class.getResource("keyboard15.png")));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                keyboardAction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
