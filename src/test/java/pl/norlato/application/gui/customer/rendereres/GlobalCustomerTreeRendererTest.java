package pl.norlato.application.gui.customer.rendereres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.treetable.DefaultTreeTableColorer;
import com.cylera.swing2.treetable.TreeTableColorer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;

import melrovel.pl.norlato.data.hibernate.customer.Customer;

import org.junit.Test;

import pl.norlato.application.model.customer.CustomerTreeTableNode;

/**
 * The customer tree draws each node with the renderer registered for its class; the colours the
 * tree table gives the global renderer reach the node renderers, and in the time-period view the
 * node renderers draw in black.
 */
public class GlobalCustomerTreeRendererTest {

    @Test
    public void nodesUseTheirRendererAndTheTableColours() throws Exception {
        ResourceLoader resourceLoader = new ResourceLoader("resources/AppCustomer_pl.properties");
        Customer customer = Customer.createInstance(null);
        customer.setSurname("Kowalski");
        CustomerTreeTableNode node = CustomerTreeTableNode.createInstance(customer);

        GlobalCustomerTreeRenderer renderer = new GlobalCustomerTreeRenderer(resourceLoader);
        TreeTableColorer colorer = DefaultTreeTableColorer.sharedInstance();
        renderer.setTreeTableColorer(colorer);
        assertSame(colorer, renderer.getCustomerTreeRenderer().getTreeTableColorer());
        assertSame(colorer, renderer.getCustomerGroupTreeRenderer().getTreeTableColorer());

        Component component = renderer.getTreeCellRendererComponent(new JTree(), node, false, false, true, 0, false);
        assertSame(renderer.getCustomerTreeRenderer(), component);
        assertEquals(Font.BOLD, component.getFont().getStyle() & Font.BOLD);

        GlobalCustomerTreeRenderer timePeriodRenderer = new GlobalCustomerTreeRenderer(resourceLoader, true);
        assertEquals(Color.black, timePeriodRenderer.getCustomerRootTreeRenderer().getForegroundColor());
        assertEquals(Color.black, timePeriodRenderer.getCustomerGroupTreeRenderer().getForegroundColor());
    }
}
