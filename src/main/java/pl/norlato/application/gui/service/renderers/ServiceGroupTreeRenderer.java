/*
 * Tree renderer for group nodes. It loads its collapsed and expanded icons by key from the
 * resource loader and passes both, with the loader, to the base group renderer.
 */
package pl.norlato.application.gui.service.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseGroupTreeRenderer;

public class ServiceGroupTreeRenderer extends BaseGroupTreeRenderer {
	
	public ServiceGroupTreeRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader.getIcon("serviceGroup.treeRenderer.collapsed.icon"),
			  resourceLoader.getIcon("serviceGroup.treeRenderer.expanded.icon"), 
			  resourceLoader);
	}
    
}
