/*
 * Shows one service group for preview, editing or creation inside a ServiceGroupPanel. Each show
 * method loads or creates the group through the service DAO and passes it to the matching
 * base-class call, and the edit and new methods then return resultServiceGroup. okAction alone
 * stores the group and sets that result, while serviceGroup keeps the starting instance for
 * resetAction.
 */
package pl.norlato.application.gui.service.serviceGroup;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IServiceDAO;

public class ServiceGroupDialog extends PENFListDialog {

    private IServiceGroup serviceGroup;

    private IServiceGroup resultServiceGroup;

    /**
     * Initialized after the super constructor and before either constructor body, so the panel
     * exists when it is passed to initPENFListDialog.
     */
    private ServiceGroupPanel serviceGroupPanel = new ServiceGroupPanel(this, getAppMain());

    public static ServiceGroupDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
        // Only a Dialog parent is passed on; any other component, null included, uses the
        // constructor without a parent.
        if (parentComponent instanceof Dialog) {
            return new ServiceGroupDialog((Dialog) parentComponent, appMain);
        }
        else {
            return new ServiceGroupDialog(appMain);
        }
    }

    protected ServiceGroupDialog(AppMain appMain) throws Exception {
        super(appMain, "serviceGroup.dialog");
        initPENFListDialog(serviceGroupPanel);
    }

    protected ServiceGroupDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "serviceGroup.dialog");
        initPENFListDialog(serviceGroupPanel);
    }

    public void showDialogForPreview(IServiceGroup serviceGroup) throws Exception {
        super.showDialogForPreview(DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceGroupByID(serviceGroup.getId()));
    }

    public IServiceGroup showDialogForEdit(IServiceGroup serviceGroup) throws Exception {
        this.serviceGroup = DAOManager.sharedInstance(getAppMain()).getServiceDAO().getServiceGroupByID(serviceGroup.getId());
        // The base class edits the object from createCopy, so the reloaded instance stays as
        // loaded for resetAction. The return value is null unless okAction stored a group.
        super.showDialogForEdit(this.serviceGroup.createCopy());
        return resultServiceGroup;
    }

    public IServiceGroup showDialogForNew(IServiceGroup parentServiceGroup) throws Exception {
        this.serviceGroup = DAOManager.sharedInstance(getAppMain()).getServiceDAO().createServiceGroupInstance(parentServiceGroup);
        super.showDialogForNew(this.serviceGroup);
        return resultServiceGroup;
    }

    public IServiceGroup getServiceGroup() {
        return serviceGroupPanel.getServiceGroup();
    }

    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        // A disabled panel, as in preview, stores nothing and the dialog just closes.
        if (serviceGroupPanel.isEnabled()) {
            IServiceDAO serviceDAO = DAOManager.sharedInstance(getAppMain()).getServiceDAO();
            IServiceGroup serviceGroup = getServiceGroup();
            Collection collection = serviceDAO.getAbstractEntityCMByName(serviceGroup.getName());
            // An entity with the same name but another ID asks for confirmation, and declining
            // returns before dispose, which leaves the dialog open with the edits intact.
            if (collection != null && collection.size() > 0
                    && !serviceDAO.containsAbstractEntityCM(collection, serviceGroup.getId())) {
                if (!getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question"))) {
                    return;
                }
            }
            resultServiceGroup = serviceDAO.storeServiceGroup(serviceGroup);
        }
        dispose();
    }

    protected void resetAction() throws Exception {
        super.showDialogForEdit(serviceGroup.createCopy());
    }
}
