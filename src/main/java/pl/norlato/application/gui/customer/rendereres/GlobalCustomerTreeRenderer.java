/*
 * Picks a cell renderer by tree-node class for customer trees. The constructor builds the root,
 * customer and group renderers and registers each with addTreeRenderer against its node class. The
 * global node gets a plain DefaultTreeCellRenderer. An optional flag applies the time-period mode
 * after all the renderers are registered.
 */
package pl.norlato.application.gui.customer.rendereres;

import com.cylera.swing.ResourceLoader;

import javax.swing.tree.DefaultTreeCellRenderer;

import pl.norlato.application.gui.renderers.AppHashedTreeRenderer;
import pl.norlato.application.model.customer.CustomerGlobalTreeTableNode;
import pl.norlato.application.model.customer.CustomerGroupTreeTableNode;
import pl.norlato.application.model.customer.CustomerRootTreeTableNode;
import pl.norlato.application.model.customer.CustomerTreeTableNode;

/**
 * Global Tree Node renderer
 */

public class GlobalCustomerTreeRenderer extends AppHashedTreeRenderer
{
    /**
     * These renderers are kept in fields as well as registered, so callers can reach them through
     * the getters.
     */
    protected CustomerRootTreeRenderer customerRootTreeRenderer;
    protected CustomerTreeRenderer customerTreeRenderer;
    protected CustomerGroupTreeRenderer customerGroupTreeRenderer;

    public GlobalCustomerTreeRenderer(ResourceLoader resourceLoader)
    {
        // The one-argument constructor leaves time-period mode off.
        this(resourceLoader, false);
    }

    public GlobalCustomerTreeRenderer(ResourceLoader resourceLoader, boolean isForTimePeriod)
    {
        super();
        this.customerRootTreeRenderer = new CustomerRootTreeRenderer(resourceLoader);
        this.customerTreeRenderer = new CustomerTreeRenderer(resourceLoader);
        this.customerGroupTreeRenderer = new CustomerGroupTreeRenderer(resourceLoader);

        this.addTreeRenderer(CustomerRootTreeTableNode.class, this.customerRootTreeRenderer);
        this.addTreeRenderer(CustomerTreeTableNode.class, this.customerTreeRenderer);
        this.addTreeRenderer(CustomerGroupTreeTableNode.class, this.customerGroupTreeRenderer);
        // The global node is registered with a new plain Swing renderer and gets no customer
        // icons.
        this.addTreeRenderer(CustomerGlobalTreeTableNode.class, new DefaultTreeCellRenderer());

        if (isForTimePeriod)
        {
            // Time-period mode is turned on only after the four registrations above.
            this.setForTimePeriod();
        }
    }

    public CustomerRootTreeRenderer getCustomerRootTreeRenderer()
    {
        return this.customerRootTreeRenderer;
    }

    public CustomerTreeRenderer getCustomerTreeRenderer()
    {
        return this.customerTreeRenderer;
    }

    public CustomerGroupTreeRenderer getCustomerGroupTreeRenderer()
    {
        return this.customerGroupTreeRenderer;
    }
}
