/*
 * Combines the standard and parent subpanels, plus a disable-for-document subpanel when
 * Module.isDisableForDocumentFunc() is true, as key nodes of one ListPanel. Each init method runs
 * the base step and hands the same group object to every subpanel. It then keeps that object as
 * serviceGroup, so edits made in any subpanel land on the single instance that getServiceGroup
 * returns.
 */
package pl.norlato.application.gui.service.serviceGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.comp.DisableForDocumentPanel;

public class ServiceGroupPanel extends ListPanel {

    /**
     * getParentComponent works here because field initializers run after the super constructor has
     * finished.
     */
    private ServiceGroupStdPanel serviceGroupStdPanel = new ServiceGroupStdPanel(getParentComponent(), getAppMain());
    private ServiceGroupParentPanel serviceGroupParentPanel = new ServiceGroupParentPanel(getParentComponent(), getAppMain());
    private DisableForDocumentPanel disableForDocumentPanel;
    private IServiceGroup serviceGroup;

    public ServiceGroupPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        if (Module.isDisableForDocumentFunc()) {
            // Stays null when the module flag is off, and every later use checks for that.
            disableForDocumentPanel = new DisableForDocumentPanel(getParentComponent(), getAppMain()).addDocumentType(
                    11).addDocumentType(
                    15).init();
        }
        addKeyNode(new KeyNode(getResourceLoader().getText("serviceGroupStd.panel.keyNode.title"), serviceGroupStdPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("serviceGroupParent.panel.keyNode.title"), serviceGroupParentPanel));
        // The optional node is registered only when its panel exists, which keeps the null field
        // out of the key nodes.
        if (disableForDocumentPanel != null) {
            addKeyNode(new KeyNode(getResourceLoader().getText("disableForDocument.panel.keyNode.title"), disableForDocumentPanel));
        }
    }

    public IServiceGroup getServiceGroup() {
        return serviceGroup;
    }

    public void setServiceGroup(IServiceGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    protected void initForPreview(Object object) {
        super.initForPreview(object);
        // The casts throw ClassCastException for anything but an IServiceGroup, while the
        // disable-for-document panel receives the object uncast.
        serviceGroupStdPanel.initForPreview((IServiceGroup) object);
        serviceGroupParentPanel.initForPreview((IServiceGroup) object);
        if (disableForDocumentPanel != null) {
            disableForDocumentPanel.initForPreview(object);
        }
        // Kept so that getServiceGroup, which the dialog's okAction reads, returns the object that
        // all subpanels edit.
        setServiceGroup((IServiceGroup) object);
    }

    protected void initForEdit(Object object) {
        super.initForEdit(object);
        serviceGroupStdPanel.initForEdit((IServiceGroup) object);
        serviceGroupParentPanel.initForEdit((IServiceGroup) object);
        if (disableForDocumentPanel != null) {
            disableForDocumentPanel.initForEdit(object);
        }
        setServiceGroup((IServiceGroup) object);
    }

    protected void initForNew(Object object) {
        super.initForNew(object);
        serviceGroupStdPanel.initForNew((IServiceGroup) object);
        serviceGroupParentPanel.initForNew((IServiceGroup) object);
        if (disableForDocumentPanel != null) {
            disableForDocumentPanel.initForNew(object);
        }
        setServiceGroup((IServiceGroup) object);
    }

}
