/*
 * Tree renderer for root nodes. The constructor fetches a collapsed and an expanded icon by key
 * and passes them, with the loader, to the base root renderer.
 */
package pl.norlato.application.gui.service.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseRootTreeRenderer;

public class ServiceRootTreeRenderer extends BaseRootTreeRenderer {
	
	public ServiceRootTreeRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader.getIcon("articleRoot.treeRenderer.collapsed.icon"),
			  resourceLoader.getIcon("articleRoot.treeRenderer.expanded.icon"),
			  resourceLoader);
	}
    
}
