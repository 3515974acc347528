/*
 * Tree renderer for single service nodes, built from one icon fetched by key together with the
 * resource loader.
 */
package pl.norlato.application.gui.service.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseObjectTreeRenderer;

public class ServiceTreeRenderer extends BaseObjectTreeRenderer {
	
	public ServiceTreeRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader.getIcon("service.treeRenderer.icon"), resourceLoader);
	}
    
}
