/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which the JDK ships only on
 * Windows (and no longer as an accessible API since Java 9). A plain stand-in: the Metal look and
 * feel under the Windows name.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * isSupportedLookAndFeel comes from Metal here and is true on any system, unlike the Windows look
 * and feel, which is supported only on Windows.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {

    public String getName() {
        return "Windows";
    }

    public String getID() {
        return "Windows";
    }

    public String getDescription() {
        return "Stand-in for the Windows look and feel";
    }
}
