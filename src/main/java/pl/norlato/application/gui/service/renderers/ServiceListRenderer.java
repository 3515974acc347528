/*
 * Renders services and service tree nodes as list entries. Each known value type is turned into
 * display text, the base Swing renderer draws that text, and a type-specific icon is then set.
 * Services show their name, and root and group nodes show the group name with their leaf count. An
 * optional big view switches every cell to a bold 16 point font.
 */
package pl.norlato.application.gui.service.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.model.service.ServiceGroupTreeTableNode;
import pl.norlato.application.model.service.ServiceRootTreeTableNode;
import pl.norlato.application.model.service.ServiceTreeTableNode;

public class ServiceListRenderer extends DefaultListCellRenderer {
	
    private ResourceLoader resourceLoader;
	private Icon serviceRootIcon;
	private Icon serviceGroupIcon;
	private Icon serviceIcon;
    /**
     * Set once in the constructor; when true, every rendered cell gets the enlarged bold font.
     */
    private boolean bigView = false;

    public ServiceListRenderer(ResourceLoader resourceLoader) {
        this(resourceLoader, false);
    }

    /**
     * The icons are loaded once here, so each render call only assigns an icon that is already
     * loaded.
     */
    public ServiceListRenderer(ResourceLoader resourceLoader, boolean bigView) {
        super();
        this.resourceLoader = resourceLoader;
        this.bigView = bigView;
		serviceRootIcon = getResourceLoader().getIcon("serviceRoot.treeRenderer.expanded.icon");
		serviceGroupIcon = getResourceLoader().getIcon("serviceGroup.treeRenderer.expanded.icon");
		serviceIcon = getResourceLoader().getIcon("service.listRenderer.icon");
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * In each branch the icon is set after the base call, because DefaultListCellRenderer clears
     * the icon for any value that is not an Icon. Setting it first would lose it.
     */
    public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus) {

        // The value is replaced by the service name so the base renderer shows the name rather
        // than the object's toString text.
        if (value instanceof IService) {
            IService service = (IService) value;
            value = service.getName();
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(serviceIcon);
		} else if (value instanceof ServiceTreeTableNode) {
            ServiceTreeTableNode treeComboNode = (ServiceTreeTableNode) value;
            IService service = treeComboNode.getService();
            value = service.getName();
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(serviceIcon);
        } else if (value instanceof ServiceRootTreeTableNode) {
            ServiceRootTreeTableNode treeComboNode = (ServiceRootTreeTableNode) value;
            IServiceGroup serviceGroup = 
            	treeComboNode.getServiceGroup();
            // For example, a group named Cleaning with 3 leaves is shown as Cleaning [3].
            value = serviceGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(serviceRootIcon);			
		} else if (value instanceof ServiceGroupTreeTableNode) {
            ServiceGroupTreeTableNode treeComboNode = (ServiceGroupTreeTableNode) value;
            IServiceGroup serviceGroup = 
            	treeComboNode.getServiceGroup();
            value = serviceGroup.getName() + " [" + treeComboNode.getLeafCount() + "]";
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setIcon(serviceGroupIcon);
        } else {
            // Any other value falls back to its plain toString text with no icon.
            setIcon(null);
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
        if (bigView) {
            // The base call resets the font from the list on each render, so deriving the bold
            // font here does not compound across cells.
            setFont(getFont().deriveFont(Font.BOLD, 16));
        }
        return this;
    }
    
}
