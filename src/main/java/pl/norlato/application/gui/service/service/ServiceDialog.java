/*
 * Dialog for previewing, creating, editing and finding a single service, built on the shared list
 * dialog around one ServicePanel. Each showDialogFor method loads or creates the service through
 * the service DAO, hands it to the base dialog, and returns resultService, which only okAction
 * assigns. okAction checks the code and name for duplicates, then stores the service, its images
 * and its price list data. resetAction rebuilds the panel from the kept service.
 */
package pl.norlato.application.gui.service.service;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;
import java.util.List;

import melrovel.pl.norlato.data.priceList.IPriceListData;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IServiceDAO;

public class ServiceDialog extends PENFListDialog {
	
	/**
	 * The object the dialog was opened with in new or edit mode. Edit and reset build fresh copies
	 * from it, so it must be set before resetAction runs outside find mode.
	 */
	private IService service;
	/**
	 * Filled only by okAction: in find mode it holds the panel's service, otherwise the object
	 * returned by storeService.
	 */
	private IService resultService;
    /**
     * Field initializers run after the superclass constructor, so the panel already exists when
     * each constructor passes it to initPENFListDialog.
     */
    private ServicePanel servicePanel = new ServicePanel(this, getAppMain());

    /* constructor / factory methods */

    public static ServiceDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // Picks the constructor by parent type. A parent that is neither a Dialog nor a Frame
        // falls back to the constructor that takes only the application.
        if (parentComponent instanceof Dialog) {
            return new ServiceDialog((Dialog) parentComponent, appMain);
        } else if (parentComponent instanceof Frame) {
            return new ServiceDialog((Frame) parentComponent, appMain);
        } else {
            return new ServiceDialog(appMain);
        }
    }

    protected ServiceDialog(AppMain appMain) throws Exception {
        super(appMain, "service.dialog");
        initPENFListDialog(servicePanel);
    }

    protected ServiceDialog(Frame frame, AppMain appMain) throws Exception {
        super(frame, appMain, "service.dialog");
        initPENFListDialog(servicePanel);
    }

    protected ServiceDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "service.dialog");
        initPENFListDialog(servicePanel);
    }

    /* showDialogFor... */
    
    /**
     * shows dialog for preview
     * 
     * @param service
     * @throws Exception
     */
    public void showDialogForPreview(IService service) throws Exception {
        // The service is reloaded by id, so the preview shows the stored data rather than the
        // passed object.
        super.showDialogForPreview(DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceByID(service.getId()));
    }

    /**
     * shows dialog for new
     * 
     * @throws Exception
     */
    public IService showDialogForNew() throws Exception {
    	// A new service started without a chosen group is created for the service root group.
    	IServiceGroup serviceGroup = DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceRoot();
        return showDialogForNew(serviceGroup);
    }

    /**
     * shows dialog for new service
     * 
     * @param service
     */
    public IService showDialogForNew(IService service) {
    	this.service = service;
        super.showDialogForNew(this.service);
        return resultService;
    }
    
    /**
     * shows dialog for new serviceGroup
     * 
     * @param serviceGroup
     */
    public IService showDialogForNew(IServiceGroup serviceGroup) throws Exception {
        return showDialogForNew(DAOManager.sharedInstance(getAppMain()).getServiceDAO().createServiceInstance(serviceGroup));
    }

    /**
     * shows dialog for edit
     * 
     * @param service
     * @throws Exception
     */
    public IService showDialogForEdit(IService service) throws Exception {
        // Reloads the service from storage and gives the panel a copy. this.service keeps the
        // loaded original, so resetAction can restore it.
        this.service = DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceByID(service.getId());
        super.showDialogForEdit(this.service.createCopy());
        return resultService;
    }
    
    /**
	 * showDialogForFind
	 */
    public IService showDialogForFind() throws Exception {
        // Find mode starts from a blank instance created with a null group, which serves as the
        // search sample.
        service = DAOManager.sharedInstance(getAppMain()).getServiceDAO().createServiceInstance(null);
        super.showDialogForFind(service);
        return resultService;
    }

    
	/* getter / setter */

    /**
     * Returns the servicePanel.
     */
    public ServicePanel getServicePanel() {
        return servicePanel;
    }

	public IService getService() {
        return servicePanel.getService();
    }

    /* overwritten methods from PENFListDialog */

    protected void valueObjectChanged() {
        // Any change in the panel enables the OK action.
        okAction.setEnabled(true);
    }

    /**
     * okAction
     */
    protected void okAction() throws Exception {
        // In find mode the panel's service is only returned as the search sample; nothing is
        // stored.
        if (isForFind) {
        	resultService = getService();
        } else if(servicePanel.isEnabled()) {
        	IServiceDAO serviceDAO = DAOManager.sharedInstance(getAppMain()).getServiceDAO();
        	IService service = getService();
            if(service.getCode() != null) {
            	// Another object already uses this code when the result is non-empty and does not
            	// contain this service's id. Declining the confirmation returns early and leaves
            	// the dialog open.
            	Collection collection = serviceDAO.getAbstractObjectsByCode(service.getCode());
            	if(collection != null && collection.size() > 0 &&
            	   !serviceDAO.containsAbstractObject(collection, service.getId())) {
            		if(!getAppMain().showConfirm(this, getResourceLoader().getText("code.unique.question"))) {
            			return; //wybral NIE, widok zostaje bez zmian
            		}
            	}
            }
        	// The same duplicate check is made for the name, even after the user has confirmed a
        	// duplicate code.
        	Collection collection = serviceDAO.getAbstractEntityCMByName(service.getName());
        	if(collection != null && collection.size() > 0 &&
             	   !serviceDAO.containsAbstractEntityCM(collection, service.getId())) {
        		if(!getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question"))) {
        			return; //wybral NIE, widok zostaje bez zmian
        		}
        	}
            // Images and price list data are saved only after this call, keyed by the stored
            // object and its id.
            resultService = serviceDAO.storeService(service);
            if(servicePanel.getServiceImagesPanel().isDataFileChanged()) {
            	DAOManager.sharedInstance(getAppMain()).getDataFileDAO().setImageDataFiles(
            			resultService.getId(), servicePanel.getServiceImagesPanel().getImagesDataSer());
            }
            // Runs only when the price list module is on, the panel exists and its table has
            // changed.
            if(Module.isPriceList() && servicePanel.getPriceListDataProductPanel() != null &&
              		 servicePanel.getPriceListDataProductPanel().getPriceListDataTablePanel().isChanged()) {
              try {
              	List<IPriceListData> priceListDataList = servicePanel.getPriceListDataProductPanel().getPriceListDataTablePanel().
              	  getPriceListDataTableModel().getPriceListDataList();
                  DAOManager.sharedInstance(getAppMain()).getPriceListDAO().storePriceListDataList(resultService, priceListDataList);              	  
              } catch(Exception ex) {
       	    	 ex.printStackTrace();
       		     getAppMain().showException(getParentComponent(), ex);
              }
            }
        }
        // Reached on every path except a declined confirmation.
        dispose();
    }

    /**
     * resetAction
     */
    protected void resetAction() throws Exception {
        // Find mode resets to a fresh blank sample. Other modes show a new copy of service again,
        // which drops any unsaved edits.
        if (isForFind) {
            // initPanels
            super.showDialogForFind(DAOManager.sharedInstance(getAppMain()).getServiceDAO().createServiceInstance(null));
        } else {
            // re-initPanels
            super.showDialogForEdit(service.createCopy());
        }
    }

}
