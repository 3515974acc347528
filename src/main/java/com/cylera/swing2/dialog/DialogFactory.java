/*
 * Creates JDialogs owned by the nearest Frame or Dialog that contains a given component, or with
 * no owner when none is found. The owner is found by walking up the parent chain. Its type then
 * chooses the JDialog constructor, called either directly or through reflection on a dialog
 * subclass the caller supplies.
 */
package com.cylera.swing2.dialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogFactory {
    /**
     * Returns null, so a null component, or a chain with no Frame or Dialog, ends in a dialog with
     * no owner.
     */
    public static Frame getRootFrame() throws HeadlessException {
        return null;
    }

    /**
     * Only Frames count here. Above the given component, the search is handed to JOptionPane,
     * which returns its own shared root frame instead of null when it finds no Frame.
     */
    public static Frame getFrameForComponent(Component parentComponent)
            throws HeadlessException {
        if (parentComponent == null)
            return getRootFrame();
        if (parentComponent instanceof Frame)
            return (Frame) parentComponent;
        else
            return JOptionPane.getFrameForComponent(parentComponent.getParent());
    }

    /**
     * Recurses through getParent until a Frame or Dialog is found. For example, a button in a
     * panel inside a JDialog returns that JDialog.
     */
    public static Window getWindowForComponent(Component parentComponent)
            throws HeadlessException {
        if (parentComponent == null)
            return getRootFrame();
        if (parentComponent instanceof Frame || parentComponent instanceof Dialog)
            return (Window) parentComponent;
        else
            return getWindowForComponent(parentComponent.getParent());
    }

    public static JDialog createDialog(Component parentComponent, String title, boolean modal)
            throws HeadlessException {
        // The owner's type picks the constructor. With no owner, the no-argument JDialog is used,
        // and its title and modality are set afterwards.
        Window window = getWindowForComponent(parentComponent);
        JDialog dialog;
        if (window instanceof Frame)
            dialog = new JDialog((Frame) window, title, modal);
        else if (window instanceof Dialog)
            dialog = new JDialog((Dialog) window, title, modal);
        else {
            dialog = new JDialog();
            dialog.setTitle(title);
            dialog.setModal(modal);
        }
        return dialog;
    }

    /**
     * The constructors are chosen by their parameter types, so dialogClass must declare public
     * no-argument, Frame and Dialog constructors as needed.
     */
    public static JDialog createDialog(Component parentComponent, Class dialogClass)
            throws HeadlessException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // A missing matching constructor surfaces as InstantiationException. An exception thrown
        // inside the constructor arrives wrapped in InvocationTargetException.
        Window window = getWindowForComponent(parentComponent);
        JDialog dialog;
        if (window instanceof Frame)
            dialog = (JDialog) findConstructor(dialogClass, Frame.class).newInstance(window);
        else if (window instanceof Dialog)
            dialog = (JDialog) findConstructor(dialogClass, Dialog.class).newInstance(window);
        else
            dialog = (JDialog) findConstructor(dialogClass).newInstance();
        return dialog;
    }

    private static Constructor findConstructor(Class dialogClass, Class... parameterTypes)
            throws InstantiationException {
        try {
            // getConstructor finds only public constructors whose parameter types match exactly.
            // For example, a class that declares only a (Window) constructor is not found for
            // Frame.class.
            return dialogClass.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            // A missing constructor is rethrown as InstantiationException, with the lookup failure
            // kept as its cause.
            InstantiationException ie = new InstantiationException(e.getMessage());
            ie.initCause(e);
            throw ie;
        }
    }
}
