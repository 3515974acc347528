package com.cylera.swing2.plaf;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalMenuBarUI;

/**
 * MenuBarUI with a bottom separator line and the menu background color.
 */
public class JSMenuBarUI extends MetalMenuBarUI {

    public JSMenuBarUI() {}

    /**
     * Returns a new instance of this L&F class for each client.
     *
     * @return the UI object
     */
    public static ComponentUI createUI(JComponent c) {
        // Each menu bar gets its own instance, since the UI keeps per-bar state in its fields.
        return new JSMenuBarUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
    }

    @Override
    protected void installDefaults() {
        // super runs first so the border and background set here replace the ones it installs.
        super.installDefaults();

        // Set the border and background
        Border bb = BorderFactory.createCompoundBorder(
        BorderFactory.createMatteBorder(0, 0,1,0,JSLookAndFeel.getControl().darker()),
        BorderFactory.createEmptyBorder(2,1,1,1));
        // The result is a 1 px bottom line in a darker control color, with 2 px padding above and
        // 1 px on the other sides. These are plain Border and Color values, not UIResource
        // instances.
        this.menuBar.setBorder(bb);
        this.menuBar.setBackground(JSLookAndFeel.getMenuBackground());
    }

}
