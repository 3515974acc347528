/*
 * A component UI that reports no baseline.
 */
package com.cylera.swing2.plaf;

import javax.swing.plaf.ComponentUI;

public class DatePickerUI extends ComponentUI {

    /**
     * Always returns -1, Swing's value for a component without a baseline, whatever size is
     * passed.
     */
    public int getBaseline(int width, int height) {
        return -1;
    }
}
