/*
 * Draws the room root tree node through the base root renderer, with collapsed and expanded icons
 * taken from resources.
 */
package pl.norlato.application.gui.room.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseRootTreeRenderer;

public class RoomRootTreeRenderer extends BaseRootTreeRenderer {

    public RoomRootTreeRenderer(ResourceLoader resourceLoader) {
        super(resourceLoader.getIcon("roomRoot.treeRenderer.collapsed.icon"),
              resourceLoader.getIcon("roomRoot.treeRenderer.expanded.icon"), resourceLoader);
    }
}
