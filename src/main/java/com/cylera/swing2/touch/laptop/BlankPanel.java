/*
 * Empty spacer panel whose preferred size is the given width by one pixel high, defaulting to 60
 * wide.
 */
package com.cylera.swing2.touch.laptop;

import com.cylera.swing2.JSPanel;

import java.awt.Dimension;

public class BlankPanel extends JSPanel
{
    public BlankPanel() {
        this(60);
    }

    public BlankPanel(int size) {
        setPreferredSize(new Dimension(size, 1));
    }

}
