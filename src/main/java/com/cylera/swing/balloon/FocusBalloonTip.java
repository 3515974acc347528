/*
 * Shows the balloon while its attached component has keyboard focus and hides it when focus is
 * lost, using a FocusAdapter registered on that component. getFocusAdapter creates the adapter
 * once, and subclasses may override it to supply a different one. setAttachedComponent moves that
 * same instance from the old component to the new one, then lets the base class do its
 * layered-pane setup.
 */
package com.cylera.swing.balloon;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Icon;

/**
 * A extended version of the {@link BalloonTip}
 * Is the Balloon displayed when the attached component gains focus and hidden
 * when the attached component lose focus
 */
public class FocusBalloonTip extends BalloonTip {
    /**
     * It stays null until getFocusAdapter runs, and the Temp accessors read or replace it directly
     * without creating one.
     */
    protected FocusAdapter focusAdapter = null;

    public FocusBalloonTip(){
    }
    public FocusBalloonTip(int balloonType) {
        super(balloonType);
    }
    /**
     * This implicitly calls BalloonTip(), so the balloon is ROUNDED_TYPE, then attaches through
     * the overriding setAttachedComponent.
     */
    public FocusBalloonTip(Component attachedComponent) {
        this.setAttachedComponent(attachedComponent);
    }
    public FocusBalloonTip(Component attachedComponent, int balloonType) {
        super(balloonType);
        this.setAttachedComponent(attachedComponent);
    }
    public FocusBalloonTip(Component attachedComponent, String text, Icon icon) {
        this(attachedComponent);
        this.setText(text);
        this.setIcon(icon);
    }
    public FocusBalloonTip(Component attachedComponent, String text, Icon icon, int balloonType) {
        this(attachedComponent, balloonType);
        this.setText(text);
        this.setIcon(icon);
    }
    public FocusBalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg) {
        this(attachedComponent, text, icon);
        this.setBackground(bg);
        this.setForeground(fg);
    }
    public FocusBalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg, int balloonType) {
        this(attachedComponent, text, icon, balloonType);
        this.setBackground(bg);
        this.setForeground(fg);
    }

    @Override
    protected void setAttachedComponent(Component attachedComponent) {
        if (this.attachedComponent != null) {
            // The adapter removed is the same instance that was added, which removeFocusListener
            // needs in order to find it.
            this.attachedComponent.removeFocusListener(getFocusAdapter());
        }

        if (attachedComponent != null) {
            attachedComponent.addFocusListener(getFocusAdapter());
        }
        super.setAttachedComponent(attachedComponent);
    }
    public void addFocusAdapter() {
        if (attachedComponent != null)
            attachedComponent.addFocusListener(getFocusAdapter());
    }
    public void removeFocusAdapter() {
        // Does nothing if no adapter has been created yet, instead of creating one only to remove
        // it.
        if (focusAdapter != null && attachedComponent != null)
            attachedComponent.removeFocusListener(focusAdapter);
    }
    public FocusAdapter getFocusAdapterTemp() {
        return focusAdapter;
    }
    public void setFocusAdapterTemp(FocusAdapter focusAdapterTemp) {
        // Replacing the adapter while one is registered leaves the old one on the component,
        // because removal uses the current field.
        this.focusAdapter = focusAdapterTemp;
    }
    public FocusAdapter getFocusAdapter(){
        if (focusAdapter == null) {
            focusAdapter = new FocusAdapter();
        }
        return focusAdapter;
    };

    // Nested Classes
    //Class for the FocusListener, to hide and show the Balloon
    protected class FocusAdapter implements FocusListener {
        public void focusGained(FocusEvent e) {
            // setVisible(true) computes the location before the balloon appears.
            setVisible(true);
        }
        public void focusLost(FocusEvent e) {
            setVisible(false);
        }
    }

}
