/*
 * Service editor panel that builds one sub-panel per aspect of a service and lists them as key
 * nodes in a navigation tree. The price list and disable-for-document panels exist only when their
 * Module flags are on, and every method skips them while they are null. Each initFor mode method
 * runs the base version first, forwards the object to the sub-panels, then records it as the
 * current service. Find mode replaces the key tree with a reduced one.
 */
package pl.norlato.application.gui.service.service;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IAbstractProduct;
import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.comp.BaseAttributesPanel;
import pl.norlato.application.gui.comp.BaseParameterPanel;
import pl.norlato.application.gui.comp.BaseStdPanel;
import pl.norlato.application.gui.comp.DisableForDocumentPanel;
import pl.norlato.application.gui.priceList.priceListData.PriceListDataProductPanel;

public class ServicePanel extends ListPanel {
	
	private BaseStdPanel serviceStdPanel;
	private ServiceParentPanel serviceParentPanel;
	private ServiceSalePanel serviceSalePanel;
	private BaseParameterPanel parameterPanel;
	private BaseAttributesPanel attributesPanel;
	/**
	 * Null unless the price list module was on at construction; callers such as ServiceDialog
	 * check for null before use.
	 */
	private PriceListDataProductPanel priceListDataProductPanel;
	/**
	 * Null unless the disable-for-document function was on at construction.
	 */
	private DisableForDocumentPanel disableForDocumentPanel;
	private ServiceImagesPanel serviceImagesPanel;
    /**
     * Set last by each initFor method. ServiceDialog reads it back as the service to store or to
     * search with.
     */
    private IService service;

	public ServicePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        serviceStdPanel = new BaseStdPanel(getParentComponent(), getAppMain(), true, null, "service.name");
        serviceParentPanel = new ServiceParentPanel(getParentComponent(), getAppMain());
        serviceSalePanel = new ServiceSalePanel(getParentComponent(), getAppMain());
        // The Module flags are read only here, so a panel that was not built stays absent for the
        // life of this object.
        if(Module.isPriceList()) {
        	priceListDataProductPanel = new PriceListDataProductPanel(getParentComponent(), getAppMain());
        }
        parameterPanel = new BaseParameterPanel(getParentComponent(), getAppMain(), "service");
        attributesPanel = new BaseAttributesPanel(getParentComponent(), getAppMain(), "service");
        if(Module.isDisableForDocumentFunc()) {
        	// Registers document types 11 and 15 before init() completes the panel.
        	disableForDocumentPanel = new DisableForDocumentPanel(getParentComponent(), getAppMain()).
             addDocumentType(11).
             addDocumentType(15).
             init();
        }
        serviceImagesPanel = new ServiceImagesPanel(getParentComponent(), getAppMain());
        
        
		// Nodes appear in the key tree in the order they are added here. Optional nodes are added
		// only when their panel was built.
		addKeyNode(new KeyNode(getResourceLoader().getText("serviceStd.panel.keyNode.title"), serviceStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("serviceParent.panel.keyNode.title"), serviceParentPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("serviceSale.panel.keyNode.title"), serviceSalePanel));
		if(priceListDataProductPanel != null) {
			addKeyNode(new KeyNode(getResourceLoader().getText("priceList.panel.keyNode.title"), priceListDataProductPanel));		
		}
		addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("attributes.panel.keyNode.title"), attributesPanel));
		if(disableForDocumentPanel != null) {
			addKeyNode(new KeyNode(getResourceLoader().getText("disableForDocument.panel.keyNode.title"), disableForDocumentPanel));
		}
		addKeyNode(new KeyNode(getResourceLoader().getText("serviceImage1.panel.keyNode.title"), serviceImagesPanel));
    }

	public BaseStdPanel getServiceStdPanel() {
		return serviceStdPanel;
	}
	public ServiceParentPanel getServiceParentPanel() {
		return serviceParentPanel;
	}
	public ServiceSalePanel getServiceSalePanel() {
		return serviceSalePanel;
	}
	public PriceListDataProductPanel getPriceListDataProductPanel() {
		return priceListDataProductPanel;
	}
	public BaseParameterPanel getParameterPanel() {
		return parameterPanel;
	}
	public BaseAttributesPanel getAttributesPanel() {
		return attributesPanel;
	}
	public DisableForDocumentPanel getDisableForDocumentPanel() {
		return disableForDocumentPanel;
	}
	public ServiceImagesPanel getServiceImagesPanel() {
		return serviceImagesPanel;
	}
	public IService getService() {
		return service;
	}
	public void setService(IService service) {
		this.service = service;
	}
	
    /**
     * Refreshes every sub-panel that exists, in the same order as the key nodes.
     */
    public void updateComponent() {
        serviceStdPanel.updateComponent();
        serviceParentPanel.updateComponent();
        serviceSalePanel.updateComponent();
        if(priceListDataProductPanel != null) {
            priceListDataProductPanel.updateComponent();
        }
        parameterPanel.updateComponent();
        attributesPanel.updateComponent();
        if(disableForDocumentPanel != null) {
        	disableForDocumentPanel.updateComponent();
        }
        serviceImagesPanel.updateComponent();
    }

    /* for... *******************************************************************************/

    protected void initForPreview(Object object) {
    	// The object must be an IService, and also an IAbstractProduct when the price list panel
    	// exists; otherwise the casts throw ClassCastException.
    	super.initForPreview(object);
    	serviceStdPanel.initForPreview((IService)object);
    	serviceParentPanel.initForPreview((IService)object);
    	serviceSalePanel.initForPreview((IService)object);
        if (priceListDataProductPanel != null) {
        	priceListDataProductPanel.initForPreview(((IAbstractProduct)object));
        }
        parameterPanel.initForPreview(object);
        attributesPanel.initForPreview(object);
        if(disableForDocumentPanel != null) {
        	disableForDocumentPanel.initForPreview(object);
        }
        serviceImagesPanel.initForPreview((IService)object);
        // Recorded only after every sub-panel has accepted the object.
        setService((IService)object);
    }

    protected void initForEdit(Object object) {
    	// In ServiceDialog's edit flow, the object here is a copy, so edits made in the sub-panels
    	// do not touch the loaded original.
    	super.initForEdit(object);
    	serviceStdPanel.initForEdit((IService)object);
    	serviceParentPanel.initForEdit((IService)object);
    	serviceSalePanel.initForEdit((IService)object);
    	if (priceListDataProductPanel != null) {
        	priceListDataProductPanel.initForEdit(((IAbstractProduct)object));
        }
        parameterPanel.initForEdit(object);
        attributesPanel.initForEdit(object);
        if(disableForDocumentPanel != null) {
        	disableForDocumentPanel.initForEdit(object);
        }
        serviceImagesPanel.initForEdit((IService)object);
        setService((IService)object);
    }

    /**
     * initForNew
     *
     * @param object
     */
    protected void initForNew(Object object) {
    	// The object is the blank instance the DAO created for the chosen group, and it goes
    	// through the same sub-panel order as preview and edit.
    	super.initForNew(object);
        serviceStdPanel.initForNew((IService)object);
        serviceParentPanel.initForNew((IService)object);
        serviceSalePanel.initForNew((IService)object);
        if (priceListDataProductPanel != null) {
        	priceListDataProductPanel.initForNew(((IAbstractProduct)object));
        }
        parameterPanel.initForNew(object);
        attributesPanel.initForNew(object);
        if(disableForDocumentPanel != null) {
        	disableForDocumentPanel.initForNew(object);
        }
        serviceImagesPanel.initForNew((IService)object);
        setService((IService)object);
    }

	/*
	 * Find mode shows only the standard and parameter key nodes.
	 */
	public void initForFind(Object object) {
		// Only the std, parent, sale, parameter and images panels are initialized; the price list,
		// attributes and disable panels are left as they were.
		super.initForFind(object);
		serviceStdPanel.initForFind((IService)object);
		serviceParentPanel.initForFind((IService)object);
		serviceSalePanel.initForFind((IService)object);
		parameterPanel.initForFind(object);
		serviceImagesPanel.initForFind((IService)object);
		// A new model replaces the whole key tree, dropping every node that the constructor added.
		keyTreeModel = new KeyTreeModel();
		keyTree.setModel(keyTreeModel);
		addKeyNode(new KeyNode(getResourceLoader().getText("serviceStd.panel.keyNode.title"), serviceStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("parameters.panel.keyNode.title"), parameterPanel));
		setService((IService)object);
		// The selection is cleared, then row 0, the std node added first, is selected.
		keyTree.clearSelection();
		keyTree.setSelectionRow(0);
	}

}
