/*
 * Combines the service tree renderers into one hashed renderer. The constructor builds a root, a
 * service and a group renderer and registers each against its node class in the base. Global nodes
 * get a plain Swing DefaultTreeCellRenderer. The getters return the same registered instances, so
 * changes made through them affect what the tree draws.
 */
package pl.norlato.application.gui.service.renderers;

import com.cylera.swing.ResourceLoader;

import javax.swing.tree.DefaultTreeCellRenderer;

import pl.norlato.application.gui.renderers.AppHashedTreeRenderer;
import pl.norlato.application.model.service.ServiceGlobalTreeTableNode;
import pl.norlato.application.model.service.ServiceGroupTreeTableNode;
import pl.norlato.application.model.service.ServiceRootTreeTableNode;
import pl.norlato.application.model.service.ServiceTreeTableNode;

public class GlobalServiceTreeRenderer extends AppHashedTreeRenderer {
    private ServiceRootTreeRenderer serviceRootTreeRenderer;
    private ServiceTreeRenderer serviceTreeRenderer;
    private ServiceGroupTreeRenderer serviceGroupTreeRenderer;
	
	/**
	 * Defaults to the normal mode, so setForTimePeriod is not called.
	 */
	public GlobalServiceTreeRenderer(ResourceLoader resourceLoader) {
		this(resourceLoader, false);
	}

    public GlobalServiceTreeRenderer(ResourceLoader resourceLoader, boolean isForTimePeriod) {
    	serviceRootTreeRenderer = new ServiceRootTreeRenderer(resourceLoader);
    	serviceTreeRenderer = new ServiceTreeRenderer(resourceLoader);
        serviceGroupTreeRenderer = new ServiceGroupTreeRenderer(resourceLoader);
        addTreeRenderer(ServiceRootTreeTableNode.class, serviceRootTreeRenderer);
        addTreeRenderer(ServiceTreeTableNode.class, serviceTreeRenderer);
        addTreeRenderer(ServiceGroupTreeTableNode.class, serviceGroupTreeRenderer);
        // Global nodes get no custom icons, only the standard Swing tree look.
        addTreeRenderer(ServiceGlobalTreeTableNode.class,
        				new DefaultTreeCellRenderer());
        // Applied only after every renderer above has been registered.
        if(isForTimePeriod) {
        	setForTimePeriod();
        }
    }
    
	public ServiceRootTreeRenderer getServiceRootTreeRenderer() {
		return serviceRootTreeRenderer;
	}

	public ServiceTreeRenderer getServiceTreeRenderer() {
		return serviceTreeRenderer;
	}

	public ServiceGroupTreeRenderer getServiceGroupTreeRenderer() {
		return serviceGroupTreeRenderer;
	}
    
}
