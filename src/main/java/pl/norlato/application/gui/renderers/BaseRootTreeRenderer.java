/*
 * Variant of the group renderer for the root, with the same icons and font handling but a yellow
 * foreground.
 */
package pl.norlato.application.gui.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Color;

import javax.swing.ImageIcon;

public class BaseRootTreeRenderer extends BaseGroupTreeRenderer {
    public BaseRootTreeRenderer(ImageIcon groupCollapsedIcon, ImageIcon groupExpandedIcon,
                                ResourceLoader resourceLoader) {
        super(groupCollapsedIcon, groupExpandedIcon, resourceLoader);
        // This must come after the super call, because the group constructor has just set white.
        setForegroundColor(Color.yellow);
    }
}
