/*
 * Runs the listener once, after delay milliseconds, on the Swing event thread, using a
 * non-repeating javax.swing.Timer.
 */
package com.cylera.common.swing;

import java.awt.event.ActionListener;

import javax.swing.Timer;

public class TimerUtil {
    public static void invokeLater(int delay, ActionListener l) {
        Timer timer = new Timer(delay, l);
        timer.setCoalesce(true);
        timer.setRepeats(false);
        timer.start();
    }
}
