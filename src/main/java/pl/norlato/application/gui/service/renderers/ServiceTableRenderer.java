/*
 * Bold table cell renderer that shows one fixed service icon. The icon is looked up once in the
 * constructor and set on the renderer, and the loader is kept so it can be read through its
 * getter.
 */
package pl.norlato.application.gui.service.renderers;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.BaseBoldTableRenderer;

import javax.swing.Icon;

public class ServiceTableRenderer extends BaseBoldTableRenderer {

    private ResourceLoader resourceLoader;
    private Icon serviceIcon;

    public ServiceTableRenderer(ResourceLoader resourceLoader) {
        super();
        this.resourceLoader = resourceLoader;
        serviceIcon = 
        	getResourceLoader().getIcon("service.treeRenderer.icon");
        setIcon(serviceIcon);
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }
    
}
