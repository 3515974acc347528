package com.cylera.swing.balloon;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.Icon;
import javax.swing.Timer;

/**
 * A extended version of the {@link FocusBalloonTip}
 * Is the Balloon displayed when the attached component gains focus. When the
 * attached component loses focus, the Balloon will be hidden after a period of
 * time (DEFAULT_HIDE_TIME)
 */
public class TimeFocusBalloonTip extends FocusBalloonTip {
    /**
     * Hide delay in milliseconds. It is read when an adapter is created, so changes affect only
     * adapters created afterwards.
     */
    public static int DEFAULT_HIDE_TIME = 1000;
    // not used: the timed adapter is kept in the base field
    protected FocusBalloonTip.FocusAdapter focusAdapter;

    public TimeFocusBalloonTip(){
    }

    public TimeFocusBalloonTip(int balloonType) {
        super(balloonType);
    }

    public TimeFocusBalloonTip(Component attachedComponent) {
        super(attachedComponent);
    }

    public TimeFocusBalloonTip(Component attachedComponent, int balloonType) {
        super(attachedComponent, balloonType);
    }

    public TimeFocusBalloonTip(Component attachedComponent, String text, Icon icon) {
        super(attachedComponent, text, icon);
    }

    public TimeFocusBalloonTip(Component attachedComponent, String text, Icon icon, int balloonType) {
        super(attachedComponent, text, icon, balloonType);
    }

    public TimeFocusBalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg) {
        super(attachedComponent, text, icon, bg, fg);
    }

    public TimeFocusBalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg, int balloonType) {
        super(attachedComponent, text, icon, bg, fg, balloonType);
    }

    /**
     * This keeps the timed adapter in the base focusAdapter field, the one that removeFocusAdapter
     * and the Temp accessors reach. It runs from the base constructor's setAttachedComponent.
     */
    @Override
    public FocusBalloonTip.FocusAdapter getFocusAdapter(){
        if (super.focusAdapter == null) {
            super.focusAdapter = new TimeFocusAdapter();
        }
        return super.focusAdapter;
    };
    // Nested Classes

    //Class for the FocusListener, to hide and show the Balloon
    private class TimeFocusAdapter extends FocusBalloonTip.FocusAdapter implements ActionListener {
        Timer timer = null;
        public TimeFocusAdapter() {
            super();
            // One-shot timer: it fires once, DEFAULT_HIDE_TIME ms after focus is lost.
            timer = new Timer(DEFAULT_HIDE_TIME, this);
            timer.setRepeats(false);
        }

        public void focusGained(FocusEvent e) {
            timer.stop();
            // With null text the balloon is never shown on focus gain.
            if(label.getText() != null)
                super.focusGained(e);
        }

        public void focusLost(FocusEvent e) {
            // While the component is showing, the hide is delayed; otherwise the balloon is hidden
            // at once.
            if (TimeFocusBalloonTip.this.getAttachedComponent().isShowing())
                timer.start();
            else
                TimeFocusBalloonTip.this.setVisible(false);
        }

        public void actionPerformed(ActionEvent e) {
            TimeFocusBalloonTip.this.setVisible(false);
        }

    }
}
