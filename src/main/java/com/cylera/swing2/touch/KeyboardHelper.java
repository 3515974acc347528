/*
 * Opens an on-screen keyboard dialog for a Swing input component and returns the dialog's result.
 * showDialog finds the window holding the component, wraps the component in a matching
 * KeyboardComponent adapter, picks a keyboard panel for the requested type, gives that panel to
 * the dialog and then shows it. Each factory method returns null for a component class or type it
 * does not handle.
 */
package com.cylera.swing2.touch;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.dialog.DialogFactory;
import com.cylera.swing2.touch.comp.AbstractComponentKeyboardPanel;
import com.cylera.swing2.touch.comp.AbstractKeyboardPanel;
import com.cylera.swing2.touch.comp.KeyboardComboBox;
import com.cylera.swing2.touch.comp.KeyboardComponent;
import com.cylera.swing2.touch.comp.KeyboardDialog;
import com.cylera.swing2.touch.comp.KeyboardNumberSpinner;
import com.cylera.swing2.touch.comp.KeyboardPasswordField;
import com.cylera.swing2.touch.comp.KeyboardTextArea;
import com.cylera.swing2.touch.comp.KeyboardTextField;
import com.cylera.swing2.touch.comp.LaptopComponentKeyboardPanel;
import com.cylera.swing2.touch.comp.NumericComponentKeyboardPanel;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class KeyboardHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private KeyboardHelper() {
    }

    /**
     * The caller in JSAbstractTouchPanel treats a null return as no input and leaves the
     * component's value unchanged.
     */
    public static Object showDialog(Component component, int type, ResourceLoader resourceLoader) throws Exception {
        // Launch the keyboard dialog and return its result
        KeyboardDialog dialog = new KeyboardDialog(DialogFactory.getWindowForComponent(component), resourceLoader);
        // The adapter is built before the panel because the panel is constructed around it.
        KeyboardComponent keyboardComponent = getKeyboardComponent(component);
        AbstractComponentKeyboardPanel componentKeyboardPanel = getComponentKeyboardPanel(keyboardComponent, type);
        dialog.init(componentKeyboardPanel);
        return dialog.showDialog();
    }

    /**
     * Returns the keyboard panel for <code>type</code>: 1 gives the numeric keyboard, 0 the laptop keyboard, anything else <code>null</code>.
     */
    public static AbstractComponentKeyboardPanel getComponentKeyboardPanel(KeyboardComponent keyboardComponent, int type) {
        if (type == AbstractKeyboardPanel.NUMERIC_KEYBOARD) {
            return new NumericComponentKeyboardPanel(keyboardComponent);
        } else if (type == AbstractKeyboardPanel.LAPTOP_KEYBOARD) {
            return new LaptopComponentKeyboardPanel(keyboardComponent);
        } else {
            return null;
        }

    }

    public static KeyboardComponent getKeyboardComponent(Component component) {

        // JPasswordField is a subclass of JTextField, so it must be tested first; in the other
        // order a password field would get the plain text-field adapter.
        if (component instanceof JPasswordField) {
            return new KeyboardPasswordField((JPasswordField) component);
        } else if (component instanceof JTextField) {
            return new KeyboardTextField((JTextField) component);
        } else if (component instanceof JTextArea) {
            return new KeyboardTextArea((JTextArea) component);
        } else if (component instanceof JSNumberSpinner) {
            // Only JSNumberSpinner gets a spinner adapter; any other component class falls through
            // to null.
            return new KeyboardNumberSpinner((JSNumberSpinner) component);
        } else if (component instanceof JComboBox) {
            return new KeyboardComboBox((JComboBox) component);
        } else {
            return null;
        }
    }
}
