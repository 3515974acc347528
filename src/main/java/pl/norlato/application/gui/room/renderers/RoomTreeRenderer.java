/*
 * Draws individual room tree leaves through the base object renderer, with the single room icon.
 */
package pl.norlato.application.gui.room.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseObjectTreeRenderer;

public class RoomTreeRenderer extends BaseObjectTreeRenderer {

    public RoomTreeRenderer(ResourceLoader resourceLoader) {
        super(resourceLoader.getIcon("room.treeRenderer.icon"), resourceLoader);
    }
}
