/*
 * Renders object nodes with one icon for the closed, open and leaf states; a null icon keeps the
 * inherited icons, and the resource loader is only stored for its getter.
 */
package pl.norlato.application.gui.renderers;

import com.cylera.swing.ResourceLoader;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class BaseObjectTreeRenderer extends BaseBoldTreeRenderer {

    private ResourceLoader resourceLoader;
    protected Icon icon;

    public BaseObjectTreeRenderer(ImageIcon icon, ResourceLoader resourceLoader) {
        super();
        this.resourceLoader = resourceLoader;
        this.icon = icon;


        if (icon != null) {
            setClosedIcon(icon);
            setOpenIcon(icon);
            setLeafIcon(icon);
        }
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }
}
