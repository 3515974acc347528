/*
 * A JProgressBar subclass that forwards each constructor unchanged; when no orientation or bounds
 * are given, the bar is horizontal and runs from 0 to 100.
 */
package com.cylera.swing2;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

public class JSProgressBar extends JProgressBar {
    public JSProgressBar() {
        super();
    }

    public JSProgressBar(int orient) {
        super(orient);
    }

    public JSProgressBar(int min, int max) {
        super(min, max);
    }

    public JSProgressBar(int orient, int min, int max) {
        super(orient, min, max);
    }

    public JSProgressBar(BoundedRangeModel newModel) {
        super(newModel);
    }
}
