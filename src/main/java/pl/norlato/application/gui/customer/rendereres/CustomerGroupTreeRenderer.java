/*
 * Renders customer group nodes in trees with a collapsed and an expanded icon loaded from
 * resources.
 */
package pl.norlato.application.gui.customer.rendereres;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseGroupTreeRenderer;

/**
 * Class for rendering the tree groups.
 */
public class CustomerGroupTreeRenderer extends BaseGroupTreeRenderer
{

    //********************************
    //***** CustomerGroupTreeRenderer *****
    //********************************

    public CustomerGroupTreeRenderer(ResourceLoader resourceLoader)
    {
        // The collapsed and expanded icons are looked up once, at construction, and passed with
        // the loader to the base tree renderer.
        super(resourceLoader.getIcon("customerGroup.treeRenderer.collapsed.icon"),
                resourceLoader.getIcon("customerGroup.treeRenderer.expanded.icon"),
                resourceLoader);
    }
}
