/*
 * Renders list rows for plain customers and for customer, root and group tree nodes by turning
 * each value into display text and choosing an icon to match. Customers show their name; roots and
 * groups show their name followed by their leaf count in brackets. Any other value falls back to
 * the plain DefaultListCellRenderer output with no icon. A bigView flag set at construction
 * switches the text to 16-point bold.
 */
package pl.norlato.application.gui.customer.rendereres;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.model.customer.CustomerGroupTreeTableNode;
import pl.norlato.application.model.customer.CustomerRootTreeTableNode;
import pl.norlato.application.model.customer.CustomerTreeTableNode;

/**
 * Class for rendering customers, customer groups and customer roots in a list.
 * Overwrites the getListCellRendererComponent method to fill list rows with data.
 */
@SuppressWarnings({"unchecked"})
public class CustomerListRenderer extends DefaultListCellRenderer
{
    private ResourceLoader resourceLoader;
    // The root and group icons reuse the expanded tree-renderer icons, so list rows match expanded
    // tree nodes.
    private Icon customerRootIcon;
    private Icon customerGroupIcon;
    private Icon customerIcon;

    // Fixed at construction; when true, each rendered row uses a 16-point bold font.
    private boolean bigView = false;

    public CustomerListRenderer(ResourceLoader resourceLoader)
    {
        // The one-argument form renders at normal size.
        this(resourceLoader, false);
    }

    public CustomerListRenderer(ResourceLoader resourceLoader, boolean bigView)
    {
        this.resourceLoader = resourceLoader;
        this.bigView = bigView;

        this.customerRootIcon = this.getResourceLoader().getIcon("customerRoot.treeRenderer.expanded.icon");
        this.customerGroupIcon = this.getResourceLoader().getIcon("customerGroup.treeRenderer.expanded.icon");
        this.customerIcon = this.getResourceLoader().getIcon("customer.listRenderer.icon");
    }

    public ResourceLoader getResourceLoader()
    {
        return this.resourceLoader;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus)
    {
        // value may be ICustomer, CustomerTreeTableNode, CustomerRootTreeTableNode or CustomerGroupTreeTableNode
        if (value instanceof ICustomer)
        {
            // The value is replaced by the name before the superclass call, so the superclass
            // displays the name rather than the object's toString.
            ICustomer customer = (ICustomer) value;
            value = customer.getName();

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // The icon is set after the superclass call, because DefaultListCellRenderer clears
            // the icon for any value that is not an Icon.
            setIcon(this.customerIcon);
        }
        else if (value instanceof CustomerTreeTableNode)
        {
            CustomerTreeTableNode treeComboNode = (CustomerTreeTableNode) value;

            ICustomer customer = treeComboNode.getCustomer();
            // A tree node renders exactly like the customer it wraps.
            value = customer.getName();

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            setIcon(this.customerIcon);
        }
        else if (value instanceof CustomerRootTreeTableNode)
        {
            CustomerRootTreeTableNode treeComboNode = (CustomerRootTreeTableNode) value;

            ICustomerGroup customerGroup = treeComboNode.getCustomerGroup();
            // Groups and roots show their leaf count; for example, a group named Retail whose
            // getLeafCount returns 3 is shown as "Retail [3]".
            value = customerGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            setIcon(this.customerRootIcon);
        }
        else if (value instanceof CustomerGroupTreeTableNode)
        {
            CustomerGroupTreeTableNode treeComboNode = (CustomerGroupTreeTableNode) value;

            ICustomerGroup customerGroup = treeComboNode.getCustomerGroup();
            value = customerGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            setIcon(this.customerGroupIcon);
        }
        else
        {
            // The icon is cleared so that an icon set for a previous row does not carry over,
            // since this one renderer paints every row.
            this.setIcon(null);
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }

        if (this.bigView)
        {
            // The superclass resets the font from the list on every call, so this bold font is
            // derived from that fresh font and does not build up across rows.
            this.setFont(getFont().deriveFont(Font.BOLD, 16));
        }

        return this;
    }
}
