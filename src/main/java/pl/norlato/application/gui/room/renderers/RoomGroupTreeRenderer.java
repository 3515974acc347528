/*
 * Draws room-group tree nodes through the base group renderer, with separate icons for the
 * collapsed and expanded states.
 */
package pl.norlato.application.gui.room.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseGroupTreeRenderer;

public class RoomGroupTreeRenderer extends BaseGroupTreeRenderer {

    public RoomGroupTreeRenderer(ResourceLoader resourceLoader) {
        // The collapsed icon is passed first and the expanded icon second.
        super(resourceLoader.getIcon("roomGroup.treeRenderer.collapsed.icon"),
              resourceLoader.getIcon("roomGroup.treeRenderer.expanded.icon"), resourceLoader);
    }
}
