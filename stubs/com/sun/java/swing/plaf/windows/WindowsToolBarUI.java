/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsToolBarUI, which the JDK ships only on
 * Windows (and no longer as an accessible API since Java 9): the basic tool bar UI.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

public class WindowsToolBarUI extends BasicToolBarUI {

    public static ComponentUI createUI(JComponent c) {
        return new WindowsToolBarUI();
    }
}
