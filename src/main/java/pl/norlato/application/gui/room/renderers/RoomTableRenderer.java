/*
 * Bold table cell renderer that shows the room tree icon in every cell it paints. The icon is set
 * once when the renderer is built.
 */
package pl.norlato.application.gui.room.renderers;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.BaseBoldTableRenderer;

import javax.swing.Icon;

public class RoomTableRenderer extends BaseBoldTableRenderer {
    private ResourceLoader resourceLoader;

    private Icon roomIcon;

    public RoomTableRenderer(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
        roomIcon = getResourceLoader().getIcon("room.treeRenderer.icon");
        // Set here in the constructor only; no cell-specific logic changes it later.
        setIcon(roomIcon);
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }
}
