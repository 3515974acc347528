/*
 * File chooser delegate that uses the Metal file chooser unchanged, only adding the factory method
 * Swing calls to create it.
 */
package com.cylera.swing2.plaf;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class JSFileChooserUI extends MetalFileChooserUI {

    /**
     * Casts without checking, so it works only for JFileChooser instances; any other component
     * throws ClassCastException.
     */
    public static ComponentUI createUI(JComponent x) {
        return new JSFileChooserUI((JFileChooser)x);
    }

    public JSFileChooserUI(JFileChooser filechooser) {
        super(filechooser);
    }



}
