/*
 * Renders customer cells in a table through the bold base table renderer, using a customer icon
 * loaded from resources when the renderer is created.
 */
package pl.norlato.application.gui.customer.rendereres;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.BaseBoldTableRenderer;

import javax.swing.Icon;

/**
 * Class for rendering the Customer.
 * Extends the <code>BaseBoldTableRenderer</code> class.
 */
public class CustomerTableRenderer extends BaseBoldTableRenderer
{

    //********************************
    //***** Local variables **********
    //********************************

    private ResourceLoader resourceLoader;
    private Icon customerIcon;


    //******************************
    //***** Public interface *******
    //******************************

    public CustomerTableRenderer(ResourceLoader resourceLoader)
    {
        super();

        this.resourceLoader = resourceLoader;
        // Uses the same resource key as CustomerTreeRenderer, so table and tree show the same
        // customer icon.
        this.customerIcon = getResourceLoader().getIcon("customer.treeRenderer.icon");

        // The icon is set once on the renderer here, not for each cell.
        this.setIcon(this.customerIcon);
    }

    public ResourceLoader getResourceLoader()
    {
        return this.resourceLoader;
    }
}
