/*
 * Wraps the service tree table panel in a dialog used either to browse the tree or to pick one
 * service or one service group. Each show method prepares the dialog, loads the panel with the
 * matching model type, then shows it. The choose variants store the item to preselect and cast the
 * returned object, giving null when it has another type. Preselection is queued on the event
 * thread from afterFirstShown.
 */
package pl.norlato.application.gui.service;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.application.model.service.ServiceTreeTableModel;

public class ServiceTreeTableDialog extends PreviewBigDialog {

    private IService initialSelectedService = null;
    private IServiceGroup initialSelectedServiceGroup = null;

    private ServiceTreeTablePanel serviceTreeTablePanel;

    /**
     * Picks the owner constructor from the parent's type. A parent that is neither a Dialog nor a
     * Frame, including null, gives a dialog with no owner.
     */
    public static ServiceTreeTableDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new ServiceTreeTableDialog((Dialog)parentComponent, appMain);
        } else
        if (parentComponent instanceof Frame) {
            return new ServiceTreeTableDialog((Frame)parentComponent, appMain);
        } else {
            return new ServiceTreeTableDialog(appMain);
        }
    }

    protected ServiceTreeTableDialog(AppMain appMain) throws Exception {
        super(appMain, "serviceTreeTable.dialog");
        serviceTreeTablePanel = new ServiceTreeTablePanel(this, appMain);
    }

    protected ServiceTreeTableDialog(Frame owner, AppMain appMain) throws Exception {
        super(owner, appMain, "serviceTreeTable.dialog");
        serviceTreeTablePanel = new ServiceTreeTablePanel(this, appMain);
    }

    protected ServiceTreeTableDialog(Dialog owner, AppMain appMain) throws Exception {
        super(owner, appMain, "serviceTreeTable.dialog");
        serviceTreeTablePanel = new ServiceTreeTablePanel(this, appMain);
    }


    /**
     * Each stored item is looked up only if set. If both are set and the group lookup succeeds,
     * the group selection is the one left, because it runs second.
     */
    @Override
    protected synchronized void afterFirstShown() {
        super.afterFirstShown();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (initialSelectedService != null) {
                    serviceTreeTablePanel.getServiceTreeTable().findService(initialSelectedService);
                }
                if (initialSelectedServiceGroup != null) {
                    serviceTreeTablePanel.getServiceTreeTable().findServiceGroup(initialSelectedServiceGroup);
                }
            }
        });
    }


    @Override
    public void showPreviewDialog() throws Exception {
        initPreviewDialog(serviceTreeTablePanel);
        serviceTreeTablePanel.initDataType(ServiceTreeTableModel.TYPE_CONFIG);
        super.showPreviewDialog();
    }

    /**
     * The preselection is stored before the dialog opens, so the queued lookup in afterFirstShown
     * can read it.
     */
    public IService showChooseServiceDialog(IService initialSelectedService) throws Exception {
        this.initialSelectedService = initialSelectedService;

        initChooseDialog(serviceTreeTablePanel);
        serviceTreeTablePanel.initDataType(ServiceTreeTableModel.TYPE_CHOOSE_SERVICE);
        Object result = super.showChooseDialog();
        // Any result that is not a service, including null, gives null.
        if (result instanceof IService) return (IService)result;
        return null;
    }

    public IServiceGroup showChooseServiceGroupDialog(IServiceGroup initialSelectedServiceGroup) throws Exception {
        this.initialSelectedServiceGroup = initialSelectedServiceGroup;

        initChooseDialog(serviceTreeTablePanel);
        serviceTreeTablePanel.initDataType(ServiceTreeTableModel.TYPE_CHOOSE_SERVICE_GROUP);
        Object result = super.showChooseDialog();
        if (result instanceof IServiceGroup) return (IServiceGroup)result;
        return null;
    }

}
