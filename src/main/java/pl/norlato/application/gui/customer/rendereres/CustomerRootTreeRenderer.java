/*
 * Renders customer tree root nodes with a collapsed and an expanded root icon loaded from
 * resources.
 */
package pl.norlato.application.gui.customer.rendereres;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseRootTreeRenderer;

/**
 * Class for rendering the Customer Tree Roots.
 */
public class CustomerRootTreeRenderer extends BaseRootTreeRenderer
{

    //********************************
    //***** CustomerRootTreeRenderer *****
    //********************************

	public CustomerRootTreeRenderer(ResourceLoader resourceLoader) {
		// Both root icons are loaded once here and given, with the loader, to the base root
		// renderer.
		super(
			resourceLoader.getIcon("customerRoot.treeRenderer.collapsed.icon"),
			resourceLoader.getIcon("customerRoot.treeRenderer.expanded.icon"),
			resourceLoader);
	}
}
