/*
 * Renders single customer nodes in trees with one customer icon from resources.
 */
package pl.norlato.application.gui.customer.rendereres;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseObjectTreeRenderer;

/**
 * Class for rendering the Customer.
 */
public class CustomerTreeRenderer extends BaseObjectTreeRenderer
{

    //********************************
    //***** CustomerTreeRenderer *********
    //********************************

	public CustomerTreeRenderer(ResourceLoader resourceLoader) {
	    // The single icon is loaded once and passed with the loader to the base object renderer.
	    super(resourceLoader.getIcon("customer.treeRenderer.icon"), resourceLoader);
	}
}
